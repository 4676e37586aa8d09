/*
 * Writes a value with SPHelp's encrypted write, then checks that the encrypted read returns it and
 * the plain read under the same key gives an empty string.
 */
package thc.utils.sputils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import thc.utils.baseapp.AppManager;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SPHelpTest {

    @Test
    public void encryptedEntryReadsBackOnlyThroughTheEncryptedRead() {
        AppManager.getInstance().init(RuntimeEnvironment.getApplication());
        SPHelp sp = new SPHelp();
        // The value mixes Chinese characters with ASCII, so the round trip covers multi-byte text.
        sp.writeByEncryption("password", "密码 pass1");

        assertEquals("密码 pass1", sp.readStrinByEncryption("password"));
        assertEquals("", sp.readString("password"));
    }
}
