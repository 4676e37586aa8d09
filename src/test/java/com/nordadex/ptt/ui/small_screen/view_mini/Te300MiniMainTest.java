package com.nordadex.ptt.ui.small_screen.view_mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.TerminalStandIn;
import com.nordadex.ptt.VideoParty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * uiType 26 (TELO_TE300): its PTT and channel keys by broadcast, the network type and the clock
 * following the device's network and minute tick, drawn as the start draws.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Te300MiniMainTest {

    @Test
    public void screenShowsTheGroupTheTalkTheNextGroupWhoSpeaksTheNetworkAndTheClock() throws Exception {
        AppHost host = new AppHost("TELO_TE300");
        SmallMiniMainActivity main = host.startWithWrittenAccount(SmallMiniMainActivity.class, "alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        TextView type = main.findViewById(R.id.viewMiniNetworkType);
        TextView clock = main.findViewById(R.id.viewMiniOperator);
        String started = clock.getText().toString();
        // from the start: the mobile data the device starts on
        assertTrue(host.runUntil(() -> "4G".contentEquals(type.getText()), 5000));
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol(3/3)"), 30000));
        host.printScreen(main);
        assertTrue(host.pttTalks(() -> host.broadcast(new Intent("android.intent.action.PTT.down")),
                () -> host.broadcast(new Intent("android.intent.action.PTT.up")), () -> AppHost.texts(screen)));

        // the channel key down: the group after the current one in alice's list
        host.broadcast(new Intent("android.intent.action.CHANNELDOWN"));
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Night shift(2/2)"), 5000));
        // carol talks there: alice hears her and sees her name
        assertEquals(0, ShadowPocActivity.talk("carol", 12, 1000));
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Carol"), 5000));
        host.printScreen(main);

        // the device's network: Wi-Fi, none, mobile data again
        String[] shown = {"WIFI", "", "4G"};
        int[] networks = {ConnectivityManager.TYPE_WIFI, -1, ConnectivityManager.TYPE_MOBILE};
        for (int i = 0; i < networks.length; i++) {
            host.network(networks[i]);
            String expected = shown[i];
            assertTrue(expected, host.runUntil(() -> expected.contentEquals(type.getText()), 5000));
        }
        // the clock moves on with the minute's tick (it shows the time synced at the login, a few
        // seconds behind the device's, so the first tick may still show the same minute)
        assertTrue(host.runUntil(() -> !started.contentEquals(clock.getText()), 125000));
        host.printScreen(main);
        // the device has no video: bob's video call is answered as not supported
        VideoParty bob = TerminalStandIn.terminal(host.broker().address(), "1002", "Bob", "north-ops").video(host.janus().url());
        bob.call("alice", "terminal");
        assertTrue(host.runUntil(() -> !bob.received("cancel").isEmpty(), 10000));
        assertEquals("Devices not supported", bob.received("cancel").get(0).getJSONObject("data").getString("reason"));
    }
}
