package com.nordadex.ptt.ui.small_screen.view;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.nordadex.ptt.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** PNC 370 (uiType 29, the PNC 370 receiver): the key events of PTT (142), the first side key short (131: contacts) and the second held (132: members). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Pnc370KeysTest {

    @Test
    public void pttAndSideKeys() throws Exception {
        AppHost host = new AppHost("PNC 370");
        SmallMainActivity2 main = host.startWithWrittenAccount(SmallMainActivity2.class, "alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        assertTrue(host.pttTalks(() -> host.broadcast(key(0, 142)),
                () -> host.broadcast(key(1, 142)), () -> AppHost.texts(screen)));

        // 131 short: the contacts; BACK to the main screen
        host.broadcast(key(0, 131));
        host.broadcast(key(1, 131));
        assertTrue(host.runUntil(() -> host.top() != main && AppHost.texts(host.top().getWindow().getDecorView()).contains("Guard Li"), 5000));
        host.back();
        assertTrue(host.runUntil(() -> host.top() == main, 5000));

        // 132 held: Patrol's members
        host.broadcast(key(0, 132));
        host.run(1500);
        host.broadcast(key(1, 132));
        assertTrue(host.runUntil(() -> host.top() != main && AppHost.texts(host.top().getWindow().getDecorView()).contains("Bob"), 5000));
    }

    /** the key event as the device's key service broadcasts it (action 0 down, 1 up) */
    private static Intent key(int action, int keycode) {
        return new Intent("com.meigsmart.meigkeyaccessibility.onkeyevent").putExtra("action", action).putExtra("keycode", keycode);
    }
}
