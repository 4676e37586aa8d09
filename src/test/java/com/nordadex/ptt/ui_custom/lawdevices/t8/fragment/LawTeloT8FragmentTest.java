package com.nordadex.ptt.ui_custom.lawdevices.t8.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.TerminalStandIn;
import com.nordadex.ptt.VideoParty;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatManager;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawDevMainActivity;
import com.nordadex.ptt.ui_custom.lawdevices.fragment.LawDevice;
import com.nordadex.ptt.ui_custom.lawdevices.t8.help.T8CameraHelp;
import com.nordadex.ptt.ui_custom.lawdevices.t8.view.LawT8VideoTitle;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatVideoActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The law recorder T8 from its start: its own main page; its keys (com.key.broadcast) take a
 * photo, a voice and a video, its PTT and SOS actions talk and call for help; the SOS key's short
 * press the infrared, the title's lamp the torch (sysfs files of the device, not written here),
 * and the camera turned over, which the page's camera switch then follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LawTeloT8FragmentTest {
    private static final int PTT = 142, VOICE = 139, VIDEO = 140, PHOTO = 27;

    @Test
    public void theT8RecordsTalksCallsForHelpAndSwitchesItsLights() throws Exception {
        AppHost host = new AppHost("T8");
        LawDevMainActivity main = LawDevice.start(host);
        View screen = main.getWindow().getDecorView();
        LawT8VideoTitle title = main.findViewById(R.id.viewVideoTitleT8);
        assertNotNull(title);
        host.printScreen(main);
        assertTrue(LawDevice.logIn(host, main));
        host.printScreen(main);

        // a photo, a voice and a video, each where the file manager lists them
        assertTrue(LawDevice.record(host, key -> press(host, key), PHOTO, VOICE, VIDEO));

        // talk with the PTT key and with the PTT action, then bob is heard in Patrol
        assertTrue(host.pttTalks(() -> key(host, PTT, true), () -> key(host, PTT, false), () -> AppHost.texts(screen)));
        host.run(1500);
        assertTrue(host.pttTalks(() -> host.broadcast(new Intent("android.intent.action.PTT.down")),
                () -> host.broadcast(new Intent("android.intent.action.PTT.up")), () -> AppHost.texts(screen)));
        assertEquals(0, ShadowPocActivity.talk("bob", 11, 1000));
        assertTrue(host.runUntil(() -> AppHost.texts(screen).stream().anyMatch(t -> t.contains("Bob")), 5000));
        host.printScreen(main);

        // SOS held: the dispatcher gets it; a short press: the infrared, whose file is the device's (not
        // written here), the picture in mono
        DispatcherStandIn desk = new DispatcherStandIn(host.broker().address(), "alice").start();
        host.broadcast(new Intent("android.intent.action.SOS.down"));
        host.run(1500);
        host.broadcast(new Intent("android.intent.action.SOS.up"));
        assertTrue(host.runUntil(() -> !desk.received(1301).isEmpty(), 10000));
        desk.stop();
        host.broadcast(new Intent("android.intent.action.SOS.down"));
        host.broadcast(new Intent("android.intent.action.SOS.up"));
        host.run(500);
        assertFalse(T8CameraHelp.getIROpen());
        LawTeloT8Fragment page = (LawTeloT8Fragment) main.getSupportFragmentManager().getFragments().get(0);
        assertEquals("mono", page.holderCallback.getCamera().getParameters().getColorEffect());

        // the torch from the title's lamp
        host.tap(main.findViewById(R.id.viewLight));
        assertTrue(title.isLightChangeHasOpen());

        // the camera turned over, then switched on the page: the video follows it upside down
        host.tilt(0, 0, -9.8f);
        assertFalse(T8CameraHelp.getInstance().isCameraBack());
        host.run(1500);
        host.tap(main.findViewById(R.id.viewSwitchCamera));
        assertEquals(180, VideoChatManager.getInstance().getiCameraDevice().getCameraRotation());
        host.tilt(0, 0, 9.8f);
        host.run(1500);
        host.tap(main.findViewById(R.id.viewSwitchCamera));
        assertEquals(0, VideoChatManager.getInstance().getiCameraDevice().getCameraRotation());
        host.printScreen(main);

        // bob's video call answered: the page's preview stops and its SDK camera is closed; the
        // device turned on its side meanwhile, the call goes on
        VideoParty bob = TerminalStandIn.terminal(host.broker().address(), "1002", "Bob", "north-ops").video(host.janus().url());
        bob.call("alice", "terminal");
        YiDaChatVideoActivity2 call = host.awaitScreen(YiDaChatVideoActivity2.class, 10000);
        assertNotNull(call);
        assertTrue(host.runUntil(() -> !bob.received("ringing").isEmpty(), 10000));
        host.tap(call.findViewById(R.id.viewAccept));
        TextView state = call.findViewById(R.id.viewVideoState);
        assertTrue(host.runUntil(() -> call.getString(R.string.hint_video_call_conn_ok).equals(state.getText().toString()), 10000));
        assertNull(VideoChatManager.getInstance().getiCameraDevice());
        host.tilt(9.8f, 0, 0);
        assertEquals(call.getString(R.string.hint_video_call_conn_ok), state.getText().toString());
        bob.hangUp("alice");
        assertTrue(host.runUntil(call::isDestroyed, 10000));
    }

    /** The key as the T8 broadcasts it: extra "down" true when pressed, false when let go. */
    private static void key(AppHost host, int keyCode, boolean down) {
        host.broadcast(new Intent("com.key.broadcast").putExtra("keyCode", keyCode).putExtra("down", down));
    }

    private static void press(AppHost host, int keyCode) {
        key(host, keyCode, true);
        key(host, keyCode, false);
    }
}
