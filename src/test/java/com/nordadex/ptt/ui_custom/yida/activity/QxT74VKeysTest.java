/*
 * Starts the app as the QX T7 4V model logged in as alice and checks its unipro.hotkey broadcasts
 * in turn: first PTT down and up through host.pttTalks, then the vb key and the sos key. Each of
 * those two is pressed short, as down then up, and then held, as down then long. After each vb
 * press the test backs out, so the next press starts from the main screen. The short sos press is
 * checked through text spoken by SpeechSynthesizer, and the held one through the DispatcherStandIn
 * for alice receiving something under 1301.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.baidu.tts.client.SpeechSynthesizer;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * QX T7 4V (uiType 23, its own key receiver): PTT, the function key short for the search screen and
 * held for the group's members, SOS short speaks the status and held reaches the dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class QxT74VKeysTest {

    @Test
    public void pttFunctionKeyAndSos() throws Exception {
        AppHost host = new AppHost("QX T7 4V");
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        assertTrue(host.pttTalks(() -> host.broadcast(new Intent("unipro.hotkey.ptt.down")),
                () -> host.broadcast(new Intent("unipro.hotkey.ptt.up")), () -> AppHost.texts(screen)));

        // the function key short: the search screen
        host.broadcast(new Intent("unipro.hotkey.vb.down"));
        host.broadcast(new Intent("unipro.hotkey.vb.up"));
        assertTrue(host.runUntil(() -> host.top() instanceof YiDaFindGrpOrMemberActivity, 5000));
        host.back();
        // Waiting for the main screen on top keeps the held press below from starting over the
        // search screen.
        assertTrue(host.runUntil(() -> host.top() == main, 5000));
        // held: Patrol's members
        host.broadcast(new Intent("unipro.hotkey.vb.down"));
        host.broadcast(new Intent("unipro.hotkey.vb.long"));
        assertTrue(host.runUntil(() -> host.top() instanceof YiDaMemberListActivity
                && AppHost.texts(host.top().getWindow().getDecorView()).contains("Bob"), 5000));
        host.printScreen(host.top());
        // The vb up is sent only after the member list has been checked, so the key stays held
        // throughout that check.
        host.broadcast(new Intent("unipro.hotkey.vb.up"));
        host.back();

        // SOS short: the status spoken; held: her dispatcher has her SOS
        host.broadcast(new Intent("unipro.hotkey.sos.down"));
        host.broadcast(new Intent("unipro.hotkey.sos.up"));
        // The spoken text must contain both alice's display name and her group's name.
        assertTrue(host.runUntil(() -> SpeechSynthesizer.getInstance().spoken().stream().anyMatch(t -> t.contains("Alice") && t.contains("Patrol")), 5000));
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        host.broadcast(new Intent("unipro.hotkey.sos.down"));
        host.broadcast(new Intent("unipro.hotkey.sos.long"));
        assertTrue(host.runUntil(() -> !desk.received(1301).isEmpty(), 10000));
        // The sos up is sent only after the dispatcher has the SOS, so the held key is released
        // last.
        host.broadcast(new Intent("unipro.hotkey.sos.up"));
    }
}
