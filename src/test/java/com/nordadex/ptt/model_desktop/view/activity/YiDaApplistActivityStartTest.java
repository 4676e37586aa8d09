/*
 * Runs the whole app on an H1 host, installs apps, opens the more-apps entry from the law-device
 * main screen, and inspects the pager that opens. The first test checks paging and that tapping an
 * icon launches another app. The second checks that the open list follows installs and removals,
 * and that reopening it shows the apps that remain.
 */
package com.nordadex.ptt.model_desktop.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawDevMainActivity;
import com.nordadex.ptt.ui_custom.lawdevices.fragment.LawDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;
import java.util.List;

/**
 * The law recorder's (H1) list of the device's other apps, from its start: twelve a page, and an
 * app opened by a tap; the open list follows the apps installed and removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class YiDaApplistActivityStartTest {

    @Test
    public void theDevicesAppsAreListedTwelveAPageAndOpen() throws Exception {
        AppHost host = new AppHost("H1");
        // Thirteen apps give a full first page of twelve and a second page with one.
        for (int i = 1; i <= 13; i++) {
            host.installApp("com.example.app" + i, "App " + i);
        }
        LawDevMainActivity main = LawDevice.start(host);
        LawDevice.open(host, main, R.string.title_attach_more_app);
        YiDaApplistActivity apps = host.awaitScreen(YiDaApplistActivity.class, 5000);
        assertNotNull(apps);
        ViewPager pages = apps.findViewById(R.id.viewPager);
        // Both the page count and the twelve labels on the first page are awaited, since the page
        // views fill after the adapter is set.
        assertTrue(host.runUntil(() -> pages.getAdapter() != null && pages.getAdapter().getCount() == 2
                && AppHost.texts(pages.getChildAt(0)).size() == 12, 10000));
        View first = pages.getChildAt(0);
        System.out.println("page 1: " + AppHost.texts(first));
        assertEquals(2, ((LinearLayout) apps.findViewById(R.id.viewIndicatorGrp)).getChildCount());

        // Showing the second page makes the pager create its view, after which it has two children
        // and the second holds one label.
        pages.setCurrentItem(1);
        assertTrue(host.runUntil(() -> pages.getChildCount() == 2 && AppHost.texts(pages.getChildAt(1)).size() == 1, 5000));
        System.out.println("page 2: " + AppHost.texts(pages.getChildAt(1)));

        GridView grid = first.findViewById(R.id.viewAppGrid);
        // The third icon opens com.example.app11, which fits labels ordered as text: App 1, App
        // 10, App 11 come first, so index 2 is App 11.
        host.tap(grid.getChildAt(2).findViewById(R.id.viewAppIcon));
        List<Intent> opened = host.otherApps();
        // One tap must give exactly one recorded launch.
        assertEquals(1, opened.size());
        System.out.println("opened: " + opened.get(0).getComponent());
        assertEquals("com.example.app11/.MainActivity", opened.get(0).getComponent().flattenToShortString());
    }

    @Test
    public void theOpenListShowsAnAppInstalledAndDropsOneRemoved() throws Exception {
        AppHost host = new AppHost("H1");
        host.installApp("com.example.maps", "Maps");
        host.installApp("com.example.notes", "Notes");
        LawDevice.open(host, LawDevice.start(host), R.string.title_attach_more_app);
        ViewPager pages = host.awaitScreen(YiDaApplistActivity.class, 5000).findViewById(R.id.viewPager);
        // texts collects the labels across the pager; two apps fit on one page.
        assertTrue(host.runUntil(() -> AppHost.texts(pages).equals(Arrays.asList("Maps", "Notes")), 10000));

        // Installing while the list is open must update it without reopening the screen.
        host.installApp("com.example.radio", "Radio");
        assertTrue(host.runUntil(() -> AppHost.texts(pages).equals(Arrays.asList("Maps", "Notes", "Radio")), 10000));
        // Removing Maps drops it and keeps the remaining labels in order.
        host.removeApp("com.example.maps");
        assertTrue(host.runUntil(() -> AppHost.texts(pages).equals(Arrays.asList("Notes", "Radio")), 10000));

        // opened again after the removal: the list has the apps left
        host.back();
        LawDevMainActivity main = host.awaitScreen(LawDevMainActivity.class, 5000);
        LawDevice.open(host, main, R.string.title_attach_more_app);
        ViewPager again = host.awaitScreen(YiDaApplistActivity.class, 5000).findViewById(R.id.viewPager);
        assertTrue(host.runUntil(() -> AppHost.texts(again).equals(Arrays.asList("Notes", "Radio")), 10000));
    }
}
