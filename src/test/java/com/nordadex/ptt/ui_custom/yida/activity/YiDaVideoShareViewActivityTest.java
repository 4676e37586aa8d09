package com.nordadex.ptt.ui_custom.yida.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.VideoParty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class YiDaVideoShareViewActivityTest {

    @Test
    public void aDesksSharedViewOpensTheViewScreenAndItsStopOrANetworkDropClosesIt() throws Exception {
        AppHost host = new AppHost();
        assertNotNull(host.startLoggedIn("alice", "alice-pw"));
        VideoParty north = new DispatcherStandIn(host.broker().address(), "alice").start().video("desk-north", host.janus().url());

        north.shareView("alice");
        YiDaVideoShareViewActivity view = host.awaitScreen(YiDaVideoShareViewActivity.class, 10000);
        assertNotNull(view);
        assertTrue(host.runUntil(() -> "Desk North".equals(((TextView) view.findViewById(R.id.viewName)).getText().toString())
                && view.getString(R.string.hint_video_call_conn_ok).equals(((TextView) view.findViewById(R.id.viewVideoState)).getText().toString()), 5000));
        // she views the desk's feed
        assertTrue(host.runUntil(() -> "[9001 desk-north publishing to 1]".equals(String.valueOf(host.janus().rooms().get(north.room()))), 20000));

        north.stopView("alice");
        assertTrue(host.runUntil(() -> view.isDestroyed() && !north.received("stopView").isEmpty(), 10000));

        // another shared view ends when the device's network drops (-1: none)
        north.shareView("alice");
        assertTrue(host.runUntil(() -> host.top() instanceof YiDaVideoShareViewActivity && host.top() != view, 10000));
        YiDaVideoShareViewActivity again = (YiDaVideoShareViewActivity) host.top();
        host.network(-1);
        assertTrue(host.runUntil(again::isDestroyed, 10000));
    }
}
