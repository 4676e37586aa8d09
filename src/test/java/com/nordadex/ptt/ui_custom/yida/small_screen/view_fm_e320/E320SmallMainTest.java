package com.nordadex.ptt.ui_custom.yida.small_screen.view_fm_e320;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.nordadex.ptt.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** uiType 31 (E320): its PTT key by broadcast, its function key P1 to the group list, the keypad to choose. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class E320SmallMainTest {

    @Test
    public void pttKeyTalksAndTheGroupKeyOpensTheGroupsToChoose() throws Exception {
        AppHost host = new AppHost("E320");
        SmallMainActivity main = host.startWithWrittenAccount(SmallMainActivity.class, "alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        host.printScreen(main);
        assertTrue(host.pttTalks(() -> host.broadcast(new Intent("alk.hotkey.ptt.down")),
                () -> host.broadcast(new Intent("alk.hotkey.ptt.up")), () -> AppHost.texts(screen)));

        // P1 opens the groups, down to the next one, OK joins it
        host.broadcast(new Intent("alk.hotkey.p1.up"));
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Night shift"), 5000));
        host.printScreen(main);
        host.run(2500); // the list takes the keypad 2 s after it opens
        host.pressKey(KeyEvent.KEYCODE_DPAD_DOWN);
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Night shift") && !AppHost.texts(screen).contains("Patrol"), 5000));
        host.printScreen(main);
    }
}
