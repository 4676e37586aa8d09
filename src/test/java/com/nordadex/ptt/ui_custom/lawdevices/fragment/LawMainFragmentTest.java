package com.nordadex.ptt.ui_custom.lawdevices.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraManager;
import android.os.Environment;
import android.view.View;

import com.lovdream.devicemanager.DeviceManager;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawDevMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import thc.utils.files.FileAppHelp;

/**
 * The law recorder (H1) from its start: its keys record a video from the camera's frames with a
 * mark in it, take a photo, record a voice, and switch the infrared and the laser; its title's
 * lamp button the flashlight.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LawMainFragmentTest {
    private static final int VIDEO = 130, VOICE = 173, PHOTO = 27, MARK = 89, SOS = 284;

    @Test
    public void theRecorderKeysRecordAndSwitchTheLights() throws Exception {
        AppHost host = new AppHost("H1");
        LawDevMainActivity main = LawDevice.start(host);
        View screen = main.getWindow().getDecorView();
        String videoRecording = main.getString(R.string.hint_chat_videorecording);
        String voiceRecording = main.getString(R.string.hint_chat_voicerecording);

        // a video, marked while it runs: the part before the mark and the marked part (IMP_)
        LawDevice.press(host, VIDEO, 0);
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains(videoRecording), 10000));
        host.run(1500);
        LawDevice.press(host, MARK, 0);
        host.run(1500);
        LawDevice.press(host, VIDEO, 0);
        File videos = FileAppHelp.getInstance().getVideoSavePatchDir();
        assertTrue(host.runUntil(() -> !AppHost.texts(screen).contains(videoRecording) && names(videos).size() == 2, 10000));
        System.out.println("videos: " + names(videos));
        assertTrue(names(videos).get(0).matches("IMP_vid_.*\\.mp4"));
        assertTrue(names(videos).get(1).matches("vid_.*\\.mp4"));
        for (File video : videos.listFiles()) {
            assertTrue(video.length() > 0);
        }

        // a photo of the next frame, as a JPEG
        LawDevice.press(host, PHOTO, 0);
        File photos = FileAppHelp.getInstance().getPhotoSavePatchDir();
        // written: the app tells the media scanner of it once saved
        assertTrue(host.runUntil(() -> names(photos).size() == 1
                && ShadowMediaScannerConnection.getSavedPaths().stream().anyMatch(p -> p.endsWith(names(photos).get(0))), 10000));
        File photo = photos.listFiles()[0];
        System.out.println("photo: " + photo.getName() + " " + photo.length() + " bytes");
        assertEquals(0xFFD8, head(photo));

        // a voice recording (the recording keys take no second press within 1.5 s)
        host.run(1500);
        LawDevice.press(host, VOICE, 0);
        assertTrue(host.runUntil(() -> AppHost.texts(screen).contains(voiceRecording), 10000));
        host.run(1500);
        LawDevice.press(host, VOICE, 0);
        File voices = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        assertTrue(host.runUntil(() -> !AppHost.texts(screen).contains(voiceRecording), 10000));
        System.out.println("voices: " + names(voices));
        assertTrue(names(voices).get(0).matches("aud_.*\\.mp3"));
        assertTrue(voices.listFiles()[0].length() > 0);

        // the infrared (SOS key), the laser (mark key held) and the flashlight (the title's lamp)
        LawDevice.press(host, SOS, 0);
        assertTrue(DeviceManager.getInstance().isInfraredOpen());
        assertEquals(View.VISIBLE, main.findViewById(R.id.viewOpenIR).getVisibility());
        LawDevice.press(host, MARK, 1500);
        assertTrue(DeviceManager.getInstance().isLaserLightEnabled());
        host.tap(main.findViewById(R.id.viewLight));
        assertTrue(shadowOf(main.getSystemService(CameraManager.class)).getTorchMode("0"));
        System.out.println("title: " + AppHost.texts(main.findViewById(R.id.viewVideoTitle)));
    }

    private static List<String> names(File dir) {
        String[] names = dir.list();
        return names == null ? List.of() : Arrays.stream(names).sorted().collect(Collectors.toList());
    }

    private static int head(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            return (in.read() << 8) | in.read();
        }
    }
}
