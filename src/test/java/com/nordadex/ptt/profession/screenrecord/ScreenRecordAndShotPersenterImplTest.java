/*
 * Runs a dispatch video call from a desk reached through a dispatcher client, then works the call
 * screen's controls. A camera-switch command from the desk moves the device from camera 0 to
 * camera 1. The screenshot button writes a JPEG whose corner pixel is light. Two taps on the
 * record button 1.5 s apart produce an MP4. Each saved file is located through the media-scanner
 * broadcasts the app sends, and each save is also confirmed by a toast built from three string
 * resources. Native graphics mode makes the decoded screenshot hold drawn pixels, which the corner
 * check depends on.
 */
package com.nordadex.ptt.profession.screenrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.DispatcherStandIn;
import com.nordadex.ptt.R;
import com.nordadex.ptt.VideoParty;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatVideoActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenRecordAndShotPersenterImplTest {

    @Test
    public void inADesksCallTheCameraSwitchesAndAScreenshotAndARecordingAreSaved() throws Exception {
        AppHost host = new AppHost();
        assertNotNull(host.startLoggedIn("alice", "alice-pw"));
        DispatcherStandIn desks = new DispatcherStandIn(host.broker().address(), "alice").start();
        VideoParty north = desks.video("desk-north", host.janus().url());
        north.call("alice", "dispatch");
        YiDaChatVideoActivity2 call = host.awaitScreen(YiDaChatVideoActivity2.class, 10000);
        assertNotNull(call);
        // This is the longest wait in the test; every later control check assumes the desk is
        // already viewing the device's stream.
        assertTrue(host.runUntil(() -> north.viewing() != null, 30000));

        // her back camera, then the front one the desk switches to
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        desks.sendCameraSwitch("desk-north", "alice", "front");
        assertTrue(host.runUntil(() -> ShadowCamera.getLastOpenedCameraId() == 1, 10000));

        host.tap(call.findViewById(R.id.viewScreenshots));
        assertTrue(host.runUntil(() -> saved(".jpeg") != null, 10000));
        assertEquals(call.getString(R.string.photo) + call.getString(R.string.save) + call.getString(R.string.succeed), AppHost.toast().get(0));
        // a JPEG of the screen in the device's screenshots
        assertEquals(new File(Environment.getExternalStorageDirectory(), "DCIM/Screenshots"), saved(".jpeg").getParentFile());
        BitmapFactory.Options jpeg = new BitmapFactory.Options();
        Bitmap shot = BitmapFactory.decodeFile(saved(".jpeg").getPath(), jpeg);
        assertEquals("image/jpeg", jpeg.outMimeType);
        int corner = shot.getPixel(0, 0); // the screen's light background, where an undrawn frame is black
        // Each channel must exceed 240 of 255, so near-white passes and an undrawn corner fails.
        // The failure message shows the pixel in hex, for example ff000000 for opaque black.
        assertTrue(Integer.toHexString(corner), Color.red(corner) > 240 && Color.green(corner) > 240 && Color.blue(corner) > 240);

        // the call's controls take one tap each 1.5 s; the recording runs as long
        host.run(1500);
        host.tap(call.findViewById(R.id.viewVideoRecord));
        // The record button's selected state is the recording indicator: true after the first tap,
        // false again after the second.
        assertTrue(host.runUntil(() -> call.findViewById(R.id.viewVideoRecord).isSelected(), 10000));
        host.run(1500);
        host.tap(call.findViewById(R.id.viewVideoRecord));
        assertTrue(host.runUntil(() -> saved(".mp4") != null && !call.findViewById(R.id.viewVideoRecord).isSelected(), 10000));
        assertEquals(call.getString(R.string.video) + call.getString(R.string.save) + call.getString(R.string.succeed), AppHost.toast().get(0));
        String mp4 = new String(Files.readAllBytes(saved(".mp4").toPath()), StandardCharsets.ISO_8859_1);
        // An MP4 file starts with a 4-byte box size followed by "ftyp", so startsWith at offset 4
        // checks the file-type box and its isom brand. "moov" shows the movie header was written.
        // ISO_8859_1 maps each byte to one char, so string offsets match byte offsets.
        assertTrue(mp4, mp4.startsWith("ftypisom", 4) && mp4.contains("moov"));
    }

    /** The saved file the device's media scanner was told of, by its ending; null when none. */
    private static File saved(String ending) {
        // Returns the first matching intent in the list the shadow returns, so if several saved
        // files share an ending, only the earliest listed is seen.
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction()) && intent.getData().getPath().endsWith(ending)) {
                return new File(intent.getData().getPath());
            }
        }
        return null;
    }
}
