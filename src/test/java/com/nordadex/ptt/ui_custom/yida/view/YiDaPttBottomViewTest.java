package com.nordadex.ptt.ui_custom.yida.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class YiDaPttBottomViewTest {

    @Test
    public void pressTalksReleaseIdlesAndAHeldMicIsRefused() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        TextView state = main.findViewById(R.id.viewSpeakState);
        View ptt = main.findViewById(R.id.viewPtt);
        assertTrue(host.runUntil(() -> "Patrol".equals(((TextView) main.findViewById(R.id.viewSpeakGroup)).getText().toString()), 20000));

        host.press(ptt);
        assertTrue(host.runUntil(() -> main.getString(R.string.local_equipment_speak).equals(state.getText().toString()), 10000));
        long pcm = ShadowPocActivity.pcmReceived();
        assertTrue(host.runUntil(() -> ShadowPocActivity.pcmReceived() > pcm + 3200, 10000));
        host.release(ptt);
        assertTrue(host.runUntil(() -> main.getString(R.string.hint_Idle_waiting).equals(state.getText().toString()), 10000));

        // carol holds Night shift's mic: alice makes it her working group and presses
        host.tap(main.findViewById(R.id.viewTabContacts));
        assertTrue(host.runUntil(() -> AppHost.withText(main.getWindow().getDecorView(), "Night shift") != null, 10000));
        host.longPress(AppHost.withText(main.getWindow().getDecorView(), "Night shift"));
        host.tap(AppHost.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.set_work)));
        assertTrue(host.runUntil(() -> "Night shift".equals(((TextView) main.findViewById(R.id.viewSpeakGroup)).getText().toString()), 10000));
        long before = ShadowPocActivity.pcmReceived();
        host.press(ptt);
        assertTrue(host.runUntil(() -> ShadowToast.getLatestToast() != null
                && AppHost.texts(ShadowToast.getLatestToast().getView()).contains(main.getString(R.string.hint_ptt_request_mic_failure)), 10000));
        assertTrue(host.runUntil(() -> "Carol".equals(state.getText().toString()), 10000));
        host.release(ptt);
        assertEquals(before, ShadowPocActivity.pcmReceived());
    }
}
