/*
 * Refuses the microphone permission before login, then holds the talk button. It checks that the
 * screen still shows local speaking and then returns to idle, while the engine receives no PCM
 * audio at all.
 */
package com.nordadex.ptt.poc_sdkoperation.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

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
public class PcmRecordThreadTest {

    @Test
    public void aRefusedMicrophoneSendsNoPcmWhileTheTalkIsGranted() throws Exception {
        AppHost host = new AppHost();
        // Refused before startLoggedIn, so the app starts without the record permission.
        host.refuse(Manifest.permission.RECORD_AUDIO);
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        TextView state = main.findViewById(R.id.viewSpeakState);
        View ptt = main.findViewById(R.id.viewPtt);

        host.press(ptt);
        assertTrue(host.runUntil(() -> main.getString(R.string.local_equipment_speak).equals(state.getText().toString()), 10000));
        // Holds the granted talk for a second, long enough for recorded frames to have arrived had
        // recording started.
        host.run(1000);
        host.release(ptt);
        assertTrue(host.runUntil(() -> main.getString(R.string.hint_Idle_waiting).equals(state.getText().toString()), 10000));
        // Zero frames is the pass condition: the talk was granted but the refused microphone sent
        // nothing.
        assertEquals(0, ShadowPocActivity.pcmReceived());
    }
}
