/*
 * Checks that push-to-talk speech is recorded and kept in the group chat. Once the speak group
 * reads Patrol, the app holds the talk button for 2.5 s and then 0.4 s, and the platform plays
 * 2000 ms of talk from bob in group 11. Recorded clips land under voice/record and heard ones
 * under voice/play. The group chat, opened from the contacts tab, must then list exactly two voice
 * records of 2 or 3 seconds, and tapping hers must push audio frames to the speaker.
 */
package com.nordadex.ptt.ui.contracts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ShadowSpeakerAudioTrack;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatGrpActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaGroupInfoActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;

import thc.utils.files.FileAppHelp;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class PttVoiceRecordTest {

    @Test
    public void talkOfASecondOrMoreIsKeptAsAVoiceRecordInTheGroupsChatAndPlays() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        View ptt = main.findViewById(R.id.viewPtt);
        // Talk starts only after the speak group view reads Patrol, within 20 s.
        assertTrue(host.runUntil(() -> "Patrol".equals(((TextView) main.findViewById(R.id.viewSpeakGroup)).getText().toString()), 20000));

        host.press(ptt);
        host.run(2500);
        host.release(ptt);
        host.run(1500);
        host.press(ptt); // too short to keep
        host.run(400);
        host.release(ptt);
        // The 4 s run that follows gives bob's 2000 ms of talk time to be received and written.
        assertEquals(0, ShadowPocActivity.talk("bob", 11, 2000));
        host.run(4000);
        File voice = new File(FileAppHelp.getInstance().getFileSavePath("voice/"));
        // the clips: hers under voice/record, bob's under voice/play
        assertTrue(Arrays.stream(new File(voice, "record").listFiles()).anyMatch(f -> f.length() >= 32000));
        assertTrue(Arrays.stream(new File(voice, "play").listFiles()).anyMatch(f -> f.length() >= 32000));

        host.tap(main.findViewById(R.id.viewTabContacts));
        assertTrue(host.runUntil(() -> host.find("Patrol") != null, 10000));
        host.tap("Patrol");
        // The group info screen's send-message item opens the group chat.
        host.tap(host.awaitScreen(YiDaGroupInfoActivity.class, 5000).findViewById(R.id.viewSndMsgItem));
        YiDaChatGrpActivity group = host.awaitScreen(YiDaChatGrpActivity.class, 5000);
        host.run(1000);
        View screen = group.getWindow().getDecorView();
        // hers as long as the mic was held (2 s, or 3 on a loaded machine), bob's 2 s
        assertTrue(host.runUntil(() -> AppHost.texts(screen).stream().filter(t -> t.matches("[23]\"")).count() == 2, 5000));
        assertTrue(AppHost.texts(screen).containsAll(Arrays.asList("Alice", "Bob")));
        // The frame count is taken before the tap, so only the frames written by this playback are
        // compared.
        long written = ShadowSpeakerAudioTrack.framesWritten();
        // Tapping the duration text of the first record starts its playback.
        host.tap(AppHost.texts(screen).stream().filter(t -> t.matches("[23]\"")).findFirst().get());
        // her record (the first) played out: 2 s or more, 16000 frames at 8 kHz
        assertTrue(host.runUntil(() -> ShadowSpeakerAudioTrack.framesWritten() >= written + 16000, 5000));
    }
}
