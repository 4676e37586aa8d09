package com.nordadex.ptt.usb_camera.HandMi.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.baidu.tts.client.SpeechSynthesizer;
import com.example.poc_chat.ShadowPocActivity;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.VideoParty;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.ui.common_view.BroadCastNoticeActivity;
import com.nordadex.ptt.ui.common_view.SetActivity;
import com.nordadex.ptt.ui.common_view.VideoConfigActivity;
import com.nordadex.ptt.ui.common_view.filemanager.FileManageActivity;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawPocActivity;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawSetActivity;
import com.nordadex.ptt.ui_custom.lawdevices.fragment.LawDevice;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatVideoActivity2;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaGrpLocationActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaMainActivity;
import com.nordadex.ptt.usb_camera.HandMi.activity.HandMiMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.stream.Collectors;

import thc.utils.StringUtil;

/**
 * The USB camera screen (default model) worked with the R510 Bluetooth remote: CAM records the
 * camera's frames to Movies/ptt, PHOTO saves the next frame under DCIM, SOS reaches the desks when
 * logged in, the headset's disconnect stops a recording; its function page's entries; a desk's
 * video call answered behind it. Logged out, SOS speaks the login prompt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HandMiMainFragmentTest {

    @Test
    public void theR510RecordsPhotographsAndCallsForHelp() throws Exception {
        AppHost host = new AppHost();
        YiDaMainActivity main = host.startLoggedIn("alice", "alice-pw");
        assertNotNull(main);
        DispatcherStandIn desks = new DispatcherStandIn(host.broker().address(), "alice").start();
        host.tap(main.findViewById(R.id.viewLeftUser));
        host.tap(host.awaitScreen(SetActivity.class, 5000).findViewById(R.id.viewVideoConfig));
        host.tap(host.awaitScreen(VideoConfigActivity.class, 5000).findViewById(R.id.viewUseUsbCameraSwitch));
        host.plugUsbCamera();
        HandMiMainActivity camera = host.awaitScreen(HandMiMainActivity.class, 10000);
        assertNotNull(camera);
        // the R510 actions are the app's own broadcasts: their one receiver takes none from other apps
        assertEquals(List.of(Context.RECEIVER_NOT_EXPORTED), shadowOf(camera.getApplication()).getRegisteredReceivers().stream()
                .filter(r -> r.intentFilter.hasAction("handmi.r510.action.sos")).map(r -> r.flags).collect(Collectors.toList()));
        host.run(3000);
        View screen = camera.getWindow().getDecorView();
        String recording = camera.getString(R.string.hint_chat_videorecording);

        // CAM twice: a recording of the camera's frames
        File movies = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "ptt");
        r510(host, "CAM");
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains(recording), 5000));
        host.run(3000);
        r510(host, "CAM");
        assertTrue(host.runUntil(() -> !AppHost.texts(screen).contains(recording), 5000));
        assertTrue(host.runUntil(() -> movies.list() != null && movies.list().length == 1 && movies.listFiles()[0].length() > 1000, 5000));
        System.out.println("movies: " + List.of(movies.list()) + " " + movies.listFiles()[0].length() + " bytes");
        assertTrue(movies.list()[0].matches("\\d{14}\\.mp4"));

        // PHOTO: the next frame as a JPEG
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        host.run(2500); // the app shows no toast within 2.3 s of the last
        r510(host, "PHOTO");
        assertTrue(host.runUntil(() -> AppHost.toast().contains(StringUtil.getString(R.string.take_photo_success)), 5000));
        File[] photos = dcim.listFiles((dir, name) -> name.matches("\\d{14}\\.jpg"));
        assertEquals(1, photos.length);
        assertEquals(0xFFD8, head(photos[0]));

        // SOS: the desks get 1301
        r510(host, "SOS");
        assertTrue(host.runUntil(() -> !desks.received(1301).isEmpty(), 10000));

        // the headset gone while recording: the recording stops
        r510(host, "CAM");
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains(recording), 5000));
        host.run(2000);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_DISCONNECTED);
        host.broadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED).putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED));
        assertTrue(host.runUntil(() -> !AppHost.texts(screen).contains(recording), 5000));
        assertTrue(host.runUntil(() -> movies.list().length == 2, 5000));

        // the function page's entries
        Class<?>[] screens = {LawPocActivity.class, BroadCastNoticeActivity.class, FileManageActivity.class, YiDaGrpLocationActivity.class, LawSetActivity.class};
        int[] names = {R.string.title_poc_intercom, R.string.title_PocGroupNoticeActivity, R.string.title_file_manager, R.string.btn_terminal_location, R.string.title_SysSetActivity};
        for (int i = 0; i < names.length; i++) {
            LawDevice.open(host, camera, names[i]);
            Activity opened = host.awaitScreen(screens[i].asSubclass(Activity.class), 5000);
            assertNotNull(camera.getString(names[i]), opened);
            host.printScreen(opened);
            host.back();
            assertTrue(host.runUntil(() -> host.top() == camera, 5000));
        }

        // a desk's video call: answered behind this screen, the desk viewing the USB camera
        VideoParty north = desks.video("desk-north", host.janus().url());
        north.call("alice", "dispatch");
        assertTrue(host.runUntil(() -> north.viewing() != null, 30000));
        long room = Long.parseLong(north.viewing().split("/")[0]);
        assertEquals("[1001 1001 publishing to 1]", String.valueOf(host.janus().rooms().get(room)));
        assertTrue(host.history().stream().noneMatch(a -> a instanceof YiDaChatVideoActivity2));
        assertTrue(host.top() == camera);
        north.hangUp("alice");
        assertTrue(host.runUntil(() -> !host.janus().rooms().containsKey(room), 10000));

        // kicked out: SOS speaks the login prompt, pressed once logged out (2 s later the app closes its screens)
        ShadowPocActivity.kickout(1);
        assertTrue(host.runUntil(() -> !GWLoginOpt.getInstance().hasLoginSuc(), 5000));
        r510(host, "SOS");
        assertTrue(host.runUntil(() -> SpeechSynthesizer.getInstance().spoken().contains(StringUtil.getString(R.string.hint_please_login)), 5000));
    }

    /** A key of the R510 remote pressed and released: the headset's vendor event, as the system broadcasts it. */
    private static void r510(AppHost host, String key) {
        for (int value : new int[]{1, 0}) {
            host.broadcast(new Intent(BluetoothHeadset.ACTION_VENDOR_SPECIFIC_HEADSET_EVENT)
                    .putExtra(BluetoothHeadset.EXTRA_VENDOR_SPECIFIC_HEADSET_EVENT_ARGS, new Object[]{key, value}));
        }
    }

    private static int head(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return (in.read() << 8) | in.read();
        }
    }
}
