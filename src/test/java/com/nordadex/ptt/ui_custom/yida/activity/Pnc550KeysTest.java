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

/** PNC550 (uiType 23, the Hytera receiver): the key events of PTT (142) and of the side key (132: short spoken, held SOS). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Pnc550KeysTest {

    @Test
    public void pttSideKeySpokenAndSos() throws Exception {
        AppHost host = new AppHost("PNC550");
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        assertTrue(host.pttTalks(() -> host.broadcast(key(0, 142)), () -> host.broadcast(key(1, 142)), () -> AppHost.texts(screen)));

        // the side key short: alice, her group and the battery spoken; held: her dispatcher has her SOS
        host.broadcast(key(0, 132));
        host.broadcast(key(1, 132));
        assertTrue(host.runUntil(() -> SpeechSynthesizer.getInstance().spoken().stream().anyMatch(t -> t.contains("Alice") && t.contains("Patrol")), 5000));
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        host.broadcast(key(0, 132));
        host.run(1500);
        host.broadcast(key(1, 132));
        assertTrue(host.runUntil(() -> !desk.received(1301).isEmpty(), 10000));
    }

    /** the key event as the device's key service broadcasts it (action 0 down, 1 up) */
    private static Intent key(int action, int keycode) {
        return new Intent("com.meigsmart.meigkeyaccessibility.onkeyevent").putExtra("action", action).putExtra("keycode", keycode);
    }
}
