package com.nordadex.ptt.ui_custom.yida.ptt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * uiType 23 with a device key service (E700): the PTT key comes through the device's key
 * monitor, to the handler the main screen sets; it has no group key, so the group is chosen on
 * the contacts tab. Its SOS key, held, comes the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class E700KeyMonitorTest {

    @Test
    public void pttKeyOfTheKeyMonitorTalksAndTheGroupIsChosen() throws Exception {
        AppHost host = new AppHost("E700");
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> host.keyMonitor().handler() != null && AppHost.texts(screen).contains("Patrol"), 10000));
        host.printScreen(main);
        assertTrue(host.pttTalks(() -> host.keyMonitor().handler().onPTTKeyDown(),
                () -> host.keyMonitor().handler().onPTTKeyUp(), () -> AppHost.texts(screen)));

        // contacts, a long press on the group and "set as working group"
        host.tap(main.findViewById(R.id.viewTabContacts));
        host.longTap("Night shift");
        host.tap(main.getString(R.string.set_work));
        assertEquals(0, ShadowPocActivity.talk("carol", 12, 1000));
        assertTrue(host.runUntil(() -> AppHost.texts(screen).stream().anyMatch(t -> t.contains("Carol")), 5000));
        host.printScreen(main);

        // the SOS key held two seconds: her dispatcher has her SOS
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        host.keyMonitor().handler().onSOSKeyDown();
        host.run(2500);
        host.keyMonitor().handler().onSOSKeyUp();
        assertTrue(host.runUntil(() -> !desk.received(1301).isEmpty(), 10000));
    }
}
