/*
 * Starts the RunboE72 build logged in as alice and checks two of its hardware inputs. First, the
 * Runbo key-down and key-up actions must make the app talk, checked through host.pttTalks. Then a
 * knob broadcast with channel 2 must switch the main screen from Patrol to the second group, Night
 * shift. The wait for Patrol comes first so that both checks start from the first group.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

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

/** RunboE72 (uiType 23, the Runbo receiver): its PTT key, and the knob turned to channel 2 joins the second group. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RunboE72KeysTest {

    @Test
    public void pttAndKnob() throws Exception {
        AppHost host = new AppHost("RunboE72");
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        View screen = main.getWindow().getDecorView();
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Patrol"), 10000));
        // Press and release are separate broadcasts with no extra, so the receiver tells them
        // apart by action name alone.
        assertTrue(host.pttTalks(() -> host.broadcast(new Intent("com.runbo.poc.key.down")),
                () -> host.broadcast(new Intent("com.runbo.poc.key.up")), () -> AppHost.texts(screen)));

        // the knob on channel 2: the second group
        host.broadcast(new Intent("com.runbo.knobkey.channel").putExtra("channel", 2));
        // The knob sends no key press, only the channel number as an int extra; seeing Night shift
        // on the screen proves channel 2 was mapped to the second group.
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains("Night shift"), 10000));
    }
}
