/*
 * Starts an H1 law device logged in as alice, has a desk call her over video, and checks through
 * the view pager, the shadow camera and the janus room list that the call is taken with no call
 * screen. The pager position is the test's probe. Before and after the call a swipe moves it from
 * page 0 to 1, but during the call the same swipe leaves it on 0. Each swipe is therefore followed
 * by an assertion on getCurrentItem.
 */
package com.nordadex.ptt.ui_custom.lawdevices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.support.v4.view.ViewPager;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.VideoParty;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawDevMainActivity;
import com.nordadex.ptt.ui_custom.lawdevices.fragment.LawDevice;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatVideoActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowCamera;

/**
 * The law recorder (H1) answers a desk's video call in the background: no call screen, its pager
 * back on the recorder's page and held there, the law camera previewed and seen by the desk; the
 * call's end frees the pager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LawVideoManageTest {

    @Test
    public void aDesksCallIsAnsweredBehindTheRecorderScreen() throws Exception {
        AppHost host = new AppHost("H1");
        LawDevMainActivity main = LawDevice.start(host);
        LawDevice.logIn(host, main, "alice", "alice-pw", "Alice");
        DispatcherStandIn desks = new DispatcherStandIn(host.broker().address(), "alice").start();
        VideoParty north = desks.video("desk-north", host.janus().url());

        // the back camera chosen, the function page shown
        host.run(1500);
        // Switching the camera first makes id 0 the last one opened, so the later change to id 2
        // shows that the call reopened the camera.
        host.tap(main.findViewById(R.id.viewSwitchCamera));
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        ViewPager pager = main.findViewById(R.id.viewViewPager);
        swipe(host, pager);
        assertEquals(1, pager.getCurrentItem());

        north.call("alice", "dispatch");
        assertTrue(host.runUntil(() -> pager.getCurrentItem() == 0, 10000));
        assertTrue(host.runUntil(() -> ShadowCamera.getLastOpenedCameraId() == 2, 5000));
        assertTrue(main.findViewById(R.id.viewSurfaceViewLawDev).isShown());
        assertTrue(host.runUntil(() -> north.viewing() != null, 30000));
        // the accept (ack) 2 s after the ringing
        assertTrue(north.received("ack").get(0).getLongValue("timestamp") - north.received("ringing").get(0).getLongValue("timestamp") >= 2000);
        // The room is the number before the first slash of what the desk views, e.g. "1234/x"
        // gives 1234; it keys both the room lookup here and the check after the hang-up.
        long room = Long.parseLong(north.viewing().split("/")[0]);
        assertEquals("[1001 1001 publishing to 1]", String.valueOf(host.janus().rooms().get(room)));
        assertTrue(host.history().stream().noneMatch(a -> a instanceof YiDaChatVideoActivity2));
        host.printScreen(main);
        swipe(host, pager);
        assertEquals(0, pager.getCurrentItem());

        north.hangUp("alice");
        assertTrue(host.runUntil(() -> !host.janus().rooms().containsKey(room), 10000));
        host.run(2000); // the call ends at its timer's next second
        swipe(host, pager);
        assertEquals(1, pager.getCurrentItem());
    }

    /** A finger drawn from right to left across the pager. */
    private static void swipe(AppHost host, View pager) {
        long down = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        // Four points from 90% to 10% of the width at mid height; on a 1000 px wide pager that is
        // 900, 700, 400 and 100.
        float[] xs = {pager.getWidth() * 0.9f, pager.getWidth() * 0.7f, pager.getWidth() * 0.4f, pager.getWidth() * 0.1f};
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            // Every move shares the down time and advances 10 ms, with the up at 40 ms: a quick
            // fling that the pager settles from during the following second of host time.
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        host.run(1000);
    }
}
