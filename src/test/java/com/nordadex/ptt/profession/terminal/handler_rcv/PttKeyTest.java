/*
 * Drives the hardware talk key through its broadcast. Keycode 1 must start the device talking: the
 * audio engine's PCM count grows and the main screen shows the local-speaking text. Keycode 3 must
 * bring the screen back to idle and stop the count from growing. Only changes in the count are
 * compared, never absolute values.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PttKeyTest {

    @Test
    public void pttKeyDownTalksAndUpReleases() throws Exception {
        AppHost host = new AppHost();
        host.logIn(host.startToLoginScreen(), "alice", "alice-pw");
        YiDaMainActivity main = host.awaitScreen(YiDaMainActivity.class, 60000);
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        // pcmReceived() is read statically rather than per host, so only growth past this baseline
        // counts as audio from this key press.
        long before = ShadowPocActivity.pcmReceived();

        // down: the mic granted, its sound taken by the server, the screen saying this device talks
        host.broadcast(new Intent("com.android.action.wlstal.ptt").putExtra("keycode", 1));
        assertTrue(host.runUntil(() -> ShadowPocActivity.pcmReceived() > before
                && AppHost.texts(screen).contains(main.getString(R.string.local_equipment_speak)), 5000));

        // up: idle again, and the server takes no more of its sound
        host.broadcast(new Intent("com.android.action.wlstal.ptt").putExtra("keycode", 3));
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains(main.getString(R.string.hint_Idle_waiting)), 5000));
        // The 300 ms pause lets audio already in flight at release be counted before the reference
        // is read; the following second must then add nothing.
        host.run(300);
        long released = ShadowPocActivity.pcmReceived();
        host.run(1000);
        assertEquals(released, ShadowPocActivity.pcmReceived());
    }
}
