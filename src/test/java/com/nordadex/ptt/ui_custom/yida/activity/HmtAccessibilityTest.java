package com.nordadex.ptt.ui_custom.yida.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * HMT (uiType 23, its key receiver): the prompt to turn on the key accessibility service, whose
 * confirm opens the system's accessibility settings; the PTT key as the service hands it on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HmtAccessibilityTest {

    @Test
    public void accessibilityPromptAndPttKey() throws Exception {
        AppHost host = new AppHost("HMT");
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> host.find(main.getString(R.string.accessibility_service_open_key)) != null, 10000));
        host.tap(main.getString(R.string.confirm));
        assertTrue(host.runUntil(() -> host.systemIntents().stream().anyMatch(i -> Settings.ACTION_ACCESSIBILITY_SETTINGS.equals(i.getAction()))
                || host.otherApps().stream().anyMatch(i -> Settings.ACTION_ACCESSIBILITY_SETTINGS.equals(i.getAction())), 5000));

        assertTrue(host.pttTalks(() -> host.broadcast(key(KeyEvent.ACTION_DOWN)), () -> host.broadcast(key(KeyEvent.ACTION_UP)),
                () -> AppHost.texts(screen)));
    }

    /** the key event of HMT's PTT key (224) as the device's accessibility service hands it on */
    private static Intent key(int action) {
        return new Intent("com.android.action.wlstal.AccessibilityService.KeyEven").putExtra("KeyEvent", new KeyEvent(action, 224));
    }
}
