/*
 * Checks the map screen reached from the main screen's shortcut panel. It places one marker per
 * member at that member's latest reported position, and its talk button sends audio only while
 * held. Positions are reported through the host platform before the screen opens. The map's
 * markers are read through Robolectric's shadow of the map.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.amap.api.maps.ShadowAMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class YiDaGrpLocationActivityTest {

    @Test
    public void shortcutMapShowsMembersAtTheirLastPositionsAndTalksToTheGroup() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        // Member 1002 reports twice, and its marker must sit at the second position, so only the
        // latest report counts.
        host.platform().reportPosition(1002, 31.20, 121.40);
        host.platform().reportPosition(1002, 31.23, 121.47);
        host.platform().reportPosition(1003, 31.25, 121.50);

        host.tap(main.findViewById(R.id.viewShortcut));
        host.tap(host.awaitScreen(YiDaAttachFunActivity.class, 5000).findViewById(R.id.viewBtnLocation));
        YiDaGrpLocationActivity screen = host.awaitScreen(YiDaGrpLocationActivity.class, 5000);
        ShadowAMap map = Shadow.extract(((TextureMapView) screen.findViewById(R.id.viewMapView)).getMap());
        // Two markers for the two reporting members, then keyed by title so the checks do not
        // depend on marker order.
        assertTrue(host.runUntil(() -> map.markers().size() == 2, 10000));
        Map<String, LatLng> at = new HashMap<>();
        for (Marker marker : map.markers()) {
            at.put(marker.getTitle(), marker.getPosition());
        }
        assertEquals(new LatLng(31.23, 121.47), at.get("Bob"));
        assertEquals(new LatLng(31.25, 121.50), at.get("Carol"));

        View ptt = screen.findViewById(R.id.viewLocGrpPtt);
        long heard = ShadowPocActivity.pcmReceived();
        host.press(ptt);
        assertTrue(host.runUntil(() -> ShadowPocActivity.pcmReceived() > heard, 5000));
        // The button is drawn selected while it is held.
        assertTrue(ptt.isSelected());
        host.release(ptt);
        // The 400 ms wait lets audio already in flight arrive before the after count is taken.
        host.run(400);
        long after = ShadowPocActivity.pcmReceived();
        host.run(1000);
        assertEquals(after, ShadowPocActivity.pcmReceived());
    }
}
