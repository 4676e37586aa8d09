/*
 * Checks that AppManager keeps its activity list in step with activity lifecycles: the most
 * recently resumed activity is on top, and a destroyed one leaves the list. It also covers
 * finishing by class and finishing all activities but one. The setup hands the application to
 * AppManager before each test, so activities built afterwards are tracked.
 */
package thc.utils.baseapp;

import android.app.Activity;
import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppManagerTest {

    /**
     * A second activity class, so that finishing by class can be told apart from plain Activity
     * instances.
     */
    public static class OtherActivity extends Activity {
    }

    @Before
    public void setUp() {
        AppManager.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void stackFollowsTheLifecycle() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<OtherActivity> second = Robolectric.buildActivity(OtherActivity.class).setup();
        assertSame(second.get(), AppManager.getInstance().getTopActivity());

        // Pausing and resuming the first activity again puts it on top, though it was created
        // first.
        first.pause().resume();
        assertSame(first.get(), AppManager.getInstance().getTopActivity());

        first.pause().stop().destroy();
        assertEquals(Arrays.asList((Activity) second.get()), AppManager.getActList());
    }

    @Test
    public void finishingLeavesTheChosenActivities() {
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        Activity other = Robolectric.buildActivity(OtherActivity.class).setup().get();
        Activity kept = Robolectric.buildActivity(Activity.class).setup().get();

        // Only instances of OtherActivity are finished; both plain Activity instances are left
        // running.
        AppManager.getInstance().finshAct(OtherActivity.class);
        assertTrue(other.isFinishing());
        assertFalse(plain.isFinishing());

        AppManager.getInstance().finshAllOther(kept);
        assertTrue(plain.isFinishing());
        assertFalse(kept.isFinishing());
        // The finished activities are gone from the list while only finishing, with no destroy run
        // in this test.
        assertEquals(Arrays.asList(kept), AppManager.getInstance().getActivityList());
    }
}
