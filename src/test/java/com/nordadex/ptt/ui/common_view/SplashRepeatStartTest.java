/*
 * Launches the app again while it is logged in and checks that exactly one SplashActivity is added
 * to the history and is finishing, and that the same main screen instance stays on top showing the
 * Patrol group.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashRepeatStartTest {

    @Test
    public void tappingTheIconWhileTheAppRunsClosesTheSplashAndBringsBackTheMainScreen() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        // The history size before the second launch is the index where the new splash entry must
        // appear.
        int started = host.history().size();

        host.launch();
        host.run(1000);
        assertEquals(started + 1, host.history().size());
        assertTrue(host.history().get(started) instanceof SplashActivity);
        assertTrue(host.history().get(started).isFinishing());
        assertSame(main, host.top());
        assertTrue(AppHost.texts(main.getWindow().getDecorView()).contains("Patrol"));
    }
}
