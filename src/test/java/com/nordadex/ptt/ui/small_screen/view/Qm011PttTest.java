/*
 * Starts the QM011 main screen with alice's written account and waits for her group, Patrol, to
 * show. It then drives the PTT key only through the qmstar.keyflag broadcasts, which pttTalks must
 * turn into a talk it can read from the screen's texts.
 */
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

/** QM011 (uiType 29, the IMStar receiver): its PTT key by broadcast. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Qm011PttTest {

    @Test
    public void pttKeyTalks() throws Exception {
        AppHost host = new AppHost("QM011");
        SmallMainActivity2 main = host.startWithWrittenAccount(SmallMainActivity2.class, "alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        // PTT is only tried once the group has shown; runUntil gives up after 10000 ms of run time
        // and returns false.
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        assertTrue(host.pttTalks(() -> host.broadcast(new Intent("qmstar.keyflag.ptt.down")),
                () -> host.broadcast(new Intent("qmstar.keyflag.ptt.up")), () -> AppHost.texts(screen)));
    }
}
