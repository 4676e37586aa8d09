package com.nordadex.ptt.ui_custom.lawdevices.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * uiType 28 (H1): the law device's screen opens even when the login fails; a touch on its user
 * opens the login. Its PTT key comes as a key event broadcast; it has no group key, so the group
 * is chosen on its intercom screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class H1LawDevMainTest {

    @Test
    public void logsInFromItsScreenTalksByKeyAndChoosesTheGroup() throws Exception {
        AppHost host = new AppHost("H1");
        host.serveHere();
        host.launch();
        LawDevMainActivity main = host.awaitScreen(LawDevMainActivity.class, 60000);
        assertNotNull(main);
        host.printScreen(main);
        host.tap(main.findViewById(R.id.viewUser));
        YiDaLoginActivity login = host.awaitScreen(YiDaLoginActivity.class, 10000);
        assertNotNull(login);
        host.logIn(login, "alice", "alice-pw");
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> host.top() == main && AppHost.texts(screen).contains("Patrol"), 30000));
        host.printScreen(main);
        assertTrue(host.pttTalks(() -> host.broadcast(new Intent("android.intent.action.KEY_EVENT").putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, 286))),
                () -> host.broadcast(new Intent("android.intent.action.KEY_EVENT").putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, 286))), () -> AppHost.texts(screen)));

        // intercom, then a long press on the group and "set as working group"
        host.tapItem(main.getString(R.string.title_poc_intercom));
        assertNotNull(host.awaitScreen(LawPocActivity.class, 5000));
        host.longTap("Night shift");
        host.tap(main.getString(R.string.set_work));
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Night shift"), 5000));
        assertEquals(0, ShadowPocActivity.talk("carol", 12, 1000));
        assertTrue(host.runUntil(() -> AppHost.texts(screen).stream().anyMatch(t -> t.contains("Carol")), 5000));
        host.printScreen(main);
    }
}
