package com.nordadex.ptt.ui.small_screen.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.tts.client.SpeechSynthesizer;
import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** uiType 20 (VT-T7): its PTT key by broadcast, the group chosen on its keypad through the menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VtT7SmallMainTest {

    @Test
    public void pttKeyTalksAndTheKeypadChoosesTheGroup() throws Exception {
        AppHost host = new AppHost("VT-T7");
        SmallMainActivity2 main = host.startWithWrittenAccount(SmallMainActivity2.class, "alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        host.printScreen(main);
        assertTrue(host.pttTalks(() -> host.broadcast(new Intent("com.interphone.ptt.keydown")),
                () -> host.broadcast(new Intent("com.interphone.ptt.keyup")), () -> AppHost.texts(screen)));

        // OK opens the menu, OK on its first row (groups), down to the next group, OK joins it
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        host.run(1000); // the menu takes the keypad 0.5 s after it opens
        host.printScreen(host.top());
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        assertTrue(host.runUntil(() -> AppHost.texts(host.top().getWindow().getDecorView()).contains("Night shift"), 5000));
        host.printScreen(host.top());
        host.run(3000); // the list takes the keypad 2 s after it opens
        host.pressKey(KeyEvent.KEYCODE_DPAD_DOWN);
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        assertTrue(host.runUntil(() -> host.top() == main && AppHost.texts(screen).contains("Night shift"), 15000));
        host.printScreen(main);

        // a temporary call from another account is announced by its name as it starts and ends (the device speaks Chinese)
        assertEquals(0, ShadowPocActivity.call("carol", 2, "alice"));
        assertTrue(host.runUntil(() -> SpeechSynthesizer.getInstance().spoken().contains("进入临时呼叫"), 10000));
        assertEquals(0, ShadowPocActivity.hangUp("carol"));
        assertTrue(host.runUntil(() -> SpeechSynthesizer.getInstance().spoken().contains("退出临时呼叫"), 10000));
    }
}
