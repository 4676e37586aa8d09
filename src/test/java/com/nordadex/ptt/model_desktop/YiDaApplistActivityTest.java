/*
 * Registers launcher activities with the shadow package manager and checks that the app list
 * activity pages them twelve at a time. There must be one indicator dot per page, with the first
 * selected. An install broadcast, delivered straight to the receiver, must rebuild the pager's
 * fragments. The test detects the rebuild when the first page's fragment stops being the same
 * object.
 */
package com.nordadex.ptt.model_desktop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nordadex.ptt.model_desktop.server_receive.ApkInstallReceive;
import com.nordadex.ptt.model_desktop.view.activity.YiDaApplistActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YiDaApplistActivityTest {

    /**
     * An app needs both a registered activity and a MAIN/LAUNCHER filter to match a query for
     * launchable activities.
     */
    private static void addLauncherApp(int index) {
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName component = new ComponentName("com.example.app" + index, "com.example.app" + index + ".Main");
        packageManager.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(component, filter);
    }

    /**
     * Gives up silently after ten seconds; the assertions that follow fail if the condition never
     * became true.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void listsLauncherAppsTwelveAPageWithOneDotPerPageAlsoAfterAnInstall() throws Exception {
        // Thirteen apps fill a first page of twelve and put one on a second page.
        for (int i = 0; i < 13; i++) {
            addLauncherApp(i);
        }
        ActivityController<YiDaApplistActivity> controller = Robolectric.buildActivity(YiDaApplistActivity.class).setup();
        YiDaApplistActivity activity = controller.get();
        LinearLayout dots = activity.findViewById(R.id.viewIndicatorGrp);
        ViewPager pager = activity.findViewById(R.id.viewPager);

        // The page count and the first grid are waited for, not assumed to exist as soon as setup
        // returns.
        waitFor(() -> pager.getAdapter().getCount() == 2 && activity.findViewById(R.id.viewAppGrid) != null);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        assertEquals(true, dots.getChildAt(0).isSelected());
        GridView grid = activity.findViewById(R.id.viewAppGrid);
        waitFor(() -> grid.getAdapter().getCount() == 12);
        assertEquals(12, grid.getAdapter().getCount());

        // An install reloads the list: 14 apps are still two pages, with two dots.
        Object firstPage = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
        // The package manager is updated before the broadcast, so the reload can find the new app.
        addLauncherApp(13);
        new ApkInstallReceive().onReceive(activity,
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.app13")));
        // A different fragment at index 0 shows the adapter was rebuilt; 14 apps still split as 12
        // and 2.
        waitFor(() -> ((FragmentPagerAdapter) pager.getAdapter()).getItem(0) != firstPage);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(2, dots.getChildCount());
        controller.destroy();
    }
}
