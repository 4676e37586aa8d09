/*
 * Follows a location share from a one-to-one chat, reached through the contacts tab, the Patrol
 * group, its member list and Bob's info screen. A confirm in ShareLocActivity before any fix
 * closes the picker and sends nothing. A confirm after a GPS fix adds a chat row with the first
 * listed place. It also delivers a message whose JSON content carries that place, the map's centre
 * and a map shot URL. Tapping the row opens ShareLocShowActivity with one marker at that centre.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import com.amap.api.maps.AMap;
import com.amap.api.maps.ShadowAMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.TerminalStandIn;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;
import com.nordadex.ptt.profession.msg_signal.result.SignaLocationResult;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatFriendActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaGroupInfoActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMemberInfoActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMemberListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class ShareLocActivityTest {

    @Test
    public void placeSharedInAChatShowsInItsRowAndOpensOnItsMap() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        // A second terminal on the host's broker, so what the chat sends can be read from the
        // receiving side with received().
        TerminalStandIn bob = TerminalStandIn.terminal(host.broker().address(), "1002", "Bob", "north-ops");
        host.tap(main.findViewById(R.id.viewTabContacts));
        host.tap(AppHost.withText(main.findViewById(R.id.viewYiDaFrameLayout), "Patrol"));
        host.tap(host.awaitScreen(YiDaGroupInfoActivity.class, 5000).findViewById(R.id.viewMemberItem));
        // The member list fills asynchronously, so the run waits until Bob's name shows on the top
        // screen before it is tapped.
        host.runUntil(() -> AppHost.texts(host.top().getWindow().getDecorView()).contains("Bob"), 5000);
        host.tap(AppHost.withText(host.awaitScreen(YiDaMemberListActivity.class, 5000).getWindow().getDecorView(), "Bob"));
        host.tap(host.awaitScreen(YiDaMemberInfoActivity.class, 5000).findViewById(R.id.viewSndMsgItem));
        YiDaChatFriendActivity chat = host.awaitScreen(YiDaChatFriendActivity.class, 5000);
        View location = AppHost.withText(chat.findViewById(R.id.viewYiDaChatInputView), chat.getString(R.string.chat_imtype_location));
        host.tap(location);

        // Confirm before any place has come (no fix yet): the screen returns cancelled, without
        // a crash, and the chat sends nothing.
        ShareLocActivity early = host.awaitScreen(ShareLocActivity.class, 5000);
        assertTrue(AppHost.texts(early.findViewById(R.id.recyclerView_Loc)).isEmpty());
        host.tap(early.findViewById(R.id.viewTopConfirm));
        assertTrue(host.runUntil(early::isFinishing, 5000));
        assertEquals(chat, host.awaitScreen(YiDaChatFriendActivity.class, 5000));
        // A second of run time lets any send reach the broker before the check that nothing
        // arrived.
        host.run(1000);
        assertTrue(bob.received().isEmpty());
        host.tap(location);

        ShareLocActivity share = host.awaitScreen(ShareLocActivity.class, 5000);
        assertNotNull(share);
        // The place list stays empty until a fix arrives, so the wait for its first text must come
        // after this call.
        host.locate("gps", 31.2305, 121.4738);
        View places = share.findViewById(R.id.recyclerView_Loc);
        assertTrue(host.runUntil(() -> !AppHost.texts(places).isEmpty(), 5000));
        // The first listed place and the map's camera target at confirm time are the expected
        // values for the chat row, the sent message and the show screen.
        String place = AppHost.texts(places).get(0);
        AMap shareMap = ((TextureMapView) share.findViewById(R.id.viewMapView)).getMap();
        LatLng centre = shareMap.getCameraPosition().target;
        host.tap(share.findViewById(R.id.viewTopConfirm));

        assertEquals(chat, host.awaitScreen(YiDaChatFriendActivity.class, 5000));
        View rows = chat.findViewById(R.id.viewRecyclerView);
        assertTrue(host.runUntil(() -> AppHost.texts(rows).contains(place), 10000));
        assertTrue(host.runUntil(() -> !bob.received().isEmpty(), 10000));
        MsgIMContentBean sent = bob.received().get(0).getData();
        // The message type must be 1302, and the content parsed with fastjson must carry the same
        // place name and a latitude within 1e-6 of the centre.
        assertEquals(Integer.valueOf(1302), sent.getMsgType());
        SignaLocationResult.DataBean shared = JSONObject.parseObject(sent.getContent(), SignaLocationResult.DataBean.class);
        assertEquals(place, shared.getMapName());
        assertEquals(centre.latitude, shared.getLat(), 1e-6);
        assertTrue(bob.fetch(shared.getMapShotUrl()).length > 0);

        host.tap(rows.findViewById(R.id.viewFromMsgView));
        ShareLocShowActivity show = host.awaitScreen(ShareLocShowActivity.class, 5000);
        assertNotNull(show);
        assertEquals(place, ((android.widget.TextView) show.findViewById(R.id.viewShowLocAddr)).getText().toString());
        ShadowAMap showMap = Shadow.extract(((TextureMapView) show.findViewById(R.id.viewMapView)).getMap());
        // Markers are placed asynchronously on the show screen's map, so the wait is for exactly
        // one before its position is compared on both axes.
        assertTrue(host.runUntil(() -> showMap.markers().size() == 1, 5000));
        LatLng shown = showMap.markers().get(0).getPosition();
        assertEquals(centre.latitude, shown.latitude, 1e-6);
        assertEquals(centre.longitude, shown.longitude, 1e-6);
        bob.close();
    }
}
