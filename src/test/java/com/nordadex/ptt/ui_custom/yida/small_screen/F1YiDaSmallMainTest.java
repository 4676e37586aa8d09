package com.nordadex.ptt.ui_custom.yida.small_screen;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.small_screen.view.SmallMainActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** uiType 29 (F1): its PTT key by broadcast, its function key P3 to the group list, the keypad to choose, the battery icon. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class F1YiDaSmallMainTest {

    @Test
    public void pttKeyTalksAndTheGroupKeyOpensTheGroupsToChoose() throws Exception {
        AppHost host = new AppHost("F1");
        SmallMainActivity2 main = host.startWithWrittenAccount(SmallMainActivity2.class, "alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        host.printScreen(main);
        assertTrue(host.pttTalks(() -> host.broadcast(new Intent("unipro.hotkey.ptt.down")),
                () -> host.broadcast(new Intent("unipro.hotkey.ptt.up")), () -> AppHost.texts(screen)));

        // P3 (a short press) opens the groups, down to the next one, OK joins it
        host.broadcast(new Intent("unipro.hotkey.p3.down"));
        host.broadcast(new Intent("unipro.hotkey.p3.up"));
        assertTrue(host.runUntil(() -> AppHost.texts(host.top().getWindow().getDecorView()).contains("Night shift"), 5000));
        host.printScreen(host.top());
        host.run(2500); // the list takes the keypad 2 s after it opens
        host.pressKey(KeyEvent.KEYCODE_DPAD_DOWN);
        host.pressKey(KeyEvent.KEYCODE_ENTER);
        assertTrue(host.runUntil(() -> host.top() == main && AppHost.texts(screen).contains("Night shift"), 5000));
        host.printScreen(main);

        // the battery icon: 80 % off the charger, charging from 20 %, full on the charger, 8 % off it
        assertTrue(host.batteryIconFollows(main.findViewById(R.id.viewBatteryFlag), main.findViewById(R.id.viewBatteryCharging),
                R.mipmap.battery_3, R.mipmap.battery_4, R.mipmap.battery_0));
        host.printScreen(main);
    }
}
