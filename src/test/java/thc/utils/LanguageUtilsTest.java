/*
 * Checks that choosing Chinese saves that choice, turns off the automatic setting and switches the
 * context's locale, and that choosing automatic turns the setting back on.
 */
package thc.utils;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import thc.utils.baseapp.AppManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LanguageUtilsTest {

    @Test
    public void chosenLanguageIsSavedAndApplied() {
        Context app = RuntimeEnvironment.getApplication();
        // AppManager gets the application before LanguageUtils is used, and a fresh application
        // starts with the automatic language.
        AppManager.getInstance().init(RuntimeEnvironment.getApplication());
        assertTrue(LanguageUtils.isAppLanguageAuto());

        LanguageUtils.updateLanguageZH(app);
        assertEquals(LanguageUtils.getZHLanguageStr(), LanguageUtils.readAppLanguage());
        assertFalse(LanguageUtils.isAppLanguageAuto());
        // The locale is checked on the context's resources as well, not only through the saved
        // value.
        assertEquals("zh", app.getResources().getConfiguration().locale.getLanguage());

        LanguageUtils.updateLanguageAuto(app);
        assertTrue(LanguageUtils.isAppLanguageAuto());
    }
}
