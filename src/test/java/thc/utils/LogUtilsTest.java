/*
 * Turns on LogUtils' file output in a temporary folder with prefix sdk, a warn-level filter and
 * two kept days, logs one info and one error line, then checks the file's content and the cleanup
 * of old files. The configuration is shared, so an after-method sets it back.
 */
package thc.utils;

import android.app.Application;
import android.util.Log;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogUtilsTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @After
    public void resetConfig() {
        // Turns file logging off and widens the filter again so these settings do not carry into
        // other tests.
        LogUtils.getConfig().setLog2FileSwitch(false).setDir(null).setFileFilter(Log.VERBOSE).setSaveDays(-1);
    }

    @Test
    public void fileGetsLevelsFromItsFilterAndOldDaysAreDeleted() throws Exception {
        File old = temp.newFile("sdk_2000-01-01.txt");
        File other = temp.newFile("other_2000-01-01.txt");
        LogUtils.getConfig().setLog2FileSwitch(true).setDir(temp.getRoot().getPath()).setFilePrefix("sdk")
                .setFileFilter(Log.WARN).setSaveDays(2).setLogHeadSwitch(false).setBorderSwitch(false);

        LogUtils.i("low level line");
        LogUtils.e("high level line");

        // Today's file is found by its prefix with the preset old file left out, so the test never
        // builds the dated name itself.
        File[] today = temp.getRoot().listFiles((dir, name) -> name.startsWith("sdk_") && !name.equals(old.getName()));
        String text = new String(Files.readAllBytes(today[0].toPath()), "UTF-8");
        assertTrue(text.contains("high level line"));
        assertFalse(text.contains("low level line"));
        // The file dated 2000-01-01 is far older than the two kept days, so it is deleted, while
        // the file with another prefix stays.
        assertFalse(old.exists());
        assertTrue(other.exists());
    }
}
