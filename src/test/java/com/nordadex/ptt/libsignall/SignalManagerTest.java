/*
 * Logs in and opens the notice list through the shortcut and attach screens. It then stops and
 * restarts the broker, checks that the app reconnects and resubscribes, and checks that a notice
 * sent afterwards is shown. Broker log lines are the evidence: lines starting with uid 1001 record
 * that client's subscriptions.
 */
package com.nordadex.ptt.libsignall;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.common_view.BroadCastNoticeActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaAttachFunActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignalManagerTest {

    @Test
    public void afterTheBrokerStopsAndComesBackTheAppResubscribesAndANoticeArrives() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        host.tap(main.findViewById(R.id.viewShortcut));
        host.tap(host.awaitScreen(YiDaAttachFunActivity.class, 5000).findViewById(R.id.viewBtnNotify));
        // The notice screen's decor view is kept so its text can be searched after the broker
        // restart.
        View list = host.awaitScreen(BroadCastNoticeActivity.class, 5000).getWindow().getDecorView();
        // Confirms the client subscribed at least once before the broker is stopped.
        assertTrue(host.runUntil(() -> host.broker().log().stream().anyMatch(l -> l.startsWith("1001 ")), 10000));

        host.broker().stop();
        host.run(3000);
        // Only log lines after this index count as the new connection and subscription.
        int before = host.broker().log().size();
        host.broker().comeBack();
        // the app tries again after its reconnection time (60 s), then subscribes its topics anew
        assertTrue(host.runUntil(() -> {
            List<String> log = host.broker().log();
            List<String> since = log.subList(before, log.size());
            return since.stream().anyMatch(l -> l.startsWith("New client connected") && l.contains(" as 1001 "))
                    && since.stream().anyMatch(l -> l.startsWith("1001 ") && l.endsWith("/1001"));
        }, 90000));

        // The notice is sent only after resubscription, so its arrival shows the new subscription
        // delivers messages.
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        desk.sendNotice("desk-north", "alice", 1100, "Back online", "The link is up", null);
        assertTrue(host.runUntil(() -> AppHost.withText(list, "Back online") != null, 10000));
        desk.stop();
    }
}
