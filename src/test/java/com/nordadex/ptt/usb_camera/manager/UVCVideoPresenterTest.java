package com.nordadex.ptt.usb_camera.manager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dradelor.camera.CameraManager;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.TerminalStandIn;
import com.nordadex.ptt.VideoParty;
import com.nordadex.ptt.model_video.impl.ISoftCameraCallbackImpl;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatManager;
import com.nordadex.ptt.ui.common_view.SetActivity;
import com.nordadex.ptt.ui.common_view.VideoConfigActivity;
import com.nordadex.ptt.ui_custom.yida.activity.MemberScreen;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatVideoActivity2;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicInteger;

/** With the USB camera switched on and a camera plugged, a video call to bob sends the USB camera's frames. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class UVCVideoPresenterTest {

    @Test
    public void aCallTakesItsVideoFromThePluggedUsbCamera() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        VideoParty bob = TerminalStandIn.terminal(host.broker().address(), "1002", "Bob", "north-ops").video(host.janus().url());
        // the camera plugged before the USB camera is switched on: no USB camera screen (which takes
        // no Back and keeps calls from being placed) opens over the settings
        host.plugUsbCamera();
        host.tap(main.findViewById(R.id.viewLeftUser));
        host.tap(host.awaitScreen(SetActivity.class, 5000).findViewById(R.id.viewVideoConfig));
        host.tap(host.awaitScreen(VideoConfigActivity.class, 5000).findViewById(R.id.viewUseUsbCameraSwitch));
        for (int i = 0; i < 5 && host.top() != main; i++) {
            host.back();
            host.run(500);
        }

        host.tap(MemberScreen.open(host, main, "Bob").findViewById(R.id.viewAddContactsItem));
        YiDaChatVideoActivity2 call = host.awaitScreen(YiDaChatVideoActivity2.class, 10000);
        assertNotNull(call);
        TextView state = call.findViewById(R.id.viewVideoState);
        assertTrue(host.runUntil(() -> call.getString(R.string.hint_video_call_conn_ok).equals(state.getText().toString()), 30000));
        assertTrue(call.getVideoChatPresenter() instanceof UVCVideoPresenter);

        // the SDK's camera is the soft camera that the USB camera's frames are pushed into
        CameraManager.ICameraDevice device = VideoChatManager.getInstance().getiCameraDevice();
        AtomicInteger frames = new AtomicInteger();
        StringBuilder size = new StringBuilder();
        device.setCapturerDataCallback(new ISoftCameraCallbackImpl() {
            @Override
            public void onFrame(byte[] data, int width, int height, int degree, long timeNs) {
                frames.incrementAndGet();
                size.setLength(0);
                size.append(width).append('x').append(height);
            }
        });
        assertTrue(host.runUntil(() -> frames.get() >= 5, 10000));
        System.out.println("USB frames in the call: " + frames + " of " + size);
        // bob views her feed in her room
        long room = bob.received("call").get(0).getJSONObject("data").getLongValue("roomId");
        assertTrue(host.runUntil(() -> "[1001 1001 publishing to 1, 1002 1002 publishing to 1]".equals(String.valueOf(host.janus().rooms().get(room))), 15000));
    }
}
