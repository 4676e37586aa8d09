/*
 * Starts an H1 device logged in as alice and feeds the broker and the platform with a desk notice
 * and a position. It then opens three entries of the function page in turn: the group notices, the
 * terminal location map, and the intercom with its contacts and dispatch rows. Each screen is
 * checked by waiting for the expected texts or map marker. Back returns to the function page
 * before the next entry is opened.
 */
package com.nordadex.ptt.ui_custom.lawdevices.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.amap.api.maps.ShadowAMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.common_view.BroadCastNoticeActivity;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawDevMainActivity;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawPocActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaGrpLocationActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMemberListActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaOrgDispatcherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadow.api.Shadow;

/**
 * The law recorder's (H1) function page, logged in as alice: the group notices with the desk's
 * notice, the terminal location's map of Patrol, and the intercom's contacts (Patrol's members)
 * and dispatch rows (the organisation's desks).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LAWFunFragmentTest {

    @Test
    public void theEntriesOpenNoticesMapContactsAndDesks() throws Exception {
        AppHost host = new AppHost("H1");
        LawDevMainActivity main = LawDevice.start(host);
        LawDevice.logIn(host, main, "alice", "alice-pw", "Alice");
        // the desk's notice once the app hears alice's topic on the broker
        assertTrue(host.runUntil(() -> host.broker().log().stream().anyMatch(l -> l.endsWith(" target/ptt/qos2/msg/1001")), 20000));
        DispatcherStandIn desks = new DispatcherStandIn(host.broker().address(), "alice").start();
        desks.sendNotice("desk-north", "alice", 1100, "Road closed", "Avoid the bridge", null);
        // The position is reported before the map opens, so the map can already hold the single
        // marker checked below, titled Bob at these coordinates.
        host.platform().reportPosition(1002, 31.23, 121.47);

        LawDevice.open(host, main, R.string.title_PocGroupNoticeActivity);
        View notices = host.awaitScreen(BroadCastNoticeActivity.class, 5000).getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.withText(notices, "Road closed") != null, 10000));
        host.printScreen(host.top());
        host.back();

        LawDevice.open(host, main, R.string.btn_terminal_location);
        YiDaGrpLocationActivity location = host.awaitScreen(YiDaGrpLocationActivity.class, 5000);
        assertNotNull(location);
        // The markers are read from the ShadowAMap extracted from the map view's AMap, not from
        // anything drawn on screen.
        ShadowAMap map = Shadow.extract(((TextureMapView) location.findViewById(R.id.viewMapView)).getMap());
        // Exactly one marker is awaited, so any extra marker makes the wait time out.
        assertTrue(host.runUntil(() -> map.markers().size() == 1, 10000));
        Marker bob = map.markers().get(0);
        assertEquals("Bob", bob.getTitle());
        // The marker must carry exactly the coordinates the platform was given above.
        assertEquals(new LatLng(31.23, 121.47), bob.getPosition());
        host.back();

        LawDevice.open(host, main, R.string.title_poc_intercom);
        LawPocActivity intercom = host.awaitScreen(LawPocActivity.class, 5000);
        // The contacts row opens the member list, and the wait ends only once both Bob and Carol
        // appear in it.
        host.tap(intercom.findViewById(R.id.viewContactsItem));
        View members = host.awaitScreen(YiDaMemberListActivity.class, 5000).getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.withText(members, "Bob") != null && AppHost.withText(members, "Carol") != null, 10000));
        host.printScreen(host.top());
        host.back();
        // After back, the intercom reference is reused for the dispatch row, so the intercom
        // screen opened above must still be the one shown.
        host.tap(intercom.findViewById(R.id.viewDispatchGroup));
        View desksList = host.awaitScreen(YiDaOrgDispatcherActivity.class, 5000).getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.withText(desksList, "Desk North") != null && AppHost.withText(desksList, "Desk South") != null, 10000));
        host.printScreen(host.top());
    }
}
