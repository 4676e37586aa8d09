/*
 * Changes settings on a logged-in alice's settings screen and checks each one where it is read.
 * The power mode row flips the saved PowerMode and the power controller's mode and interval. The
 * volume screen's sliders set the music stream volume, the engine's AEC gain and its AGC word. The
 * video screen saves the chosen ratio and the USB camera switch. The video steps rely on
 * host.back() having returned from the volume screen to the settings screen.
 */
package com.nordadex.ptt.ui.common_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.media.AudioManager;
import android.view.View;

import com.example.poc_chat.ShadowPocActivity;
import com.gw.poc_sdk.chat.PocManager;
import com.nordadex.ptt.AppHost;
import com.nordadex.ptt.R;
import com.nordadex.ptt.config.ConfigManager;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatManager;
import com.nordadex.ptt.profession.power.PowerManagerCtl;
import com.nordadex.ptt.ui.view.SlideSwitch;
import com.nordadex.ptt.usb_camera.help.UsbVideoOtherHelp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SetFragmentTest {

    @Test
    public void powerModeVolumeVideoRatioAndUsbCameraAreSavedAndReadWhereTheyAreUsed() throws Exception {
        AppHost host = new AppHost();
        SetActivity settings = SettingsScreen.open(host, host.startLoggedIn("alice", "alice-pw"));

        // power mode: the switch's row
        boolean high = !((SlideSwitch) settings.findViewById(R.id.viewSlideSwitchPowerModel)).isOpen();
        // The expected value comes from the switch's state before the tap, so the check holds
        // whichever way the power mode was saved before. If the switch was off, one tap gives
        // PowerMode true, the normal mode and 8000; if it was on, the tap gives sleep mode and
        // 40000.
        host.tap(settings.findViewById(R.id.viewPowerModeItem));
        // The default passed is the opposite of the expected value, so a key that was never
        // written cannot pass.
        assertEquals(high, ConfigManager.readConfig("PowerMode", !high));
        assertEquals(high ? PowerManagerCtl.POWER_MODE_NORMAL : PowerManagerCtl.POWER_MODE_SLEEP, PowerManagerCtl.getINSTANCE().getCurrentPowerMode());
        assertEquals(high ? 8000 : 40000, PowerManagerCtl.getINSTANCE().powerStatusSwitch(settings));

        // volume: the media volume to its lowest, the voice gain to its highest
        host.tap(settings.findViewById(R.id.view_volume_set));
        FragmentContainerActivity volume = host.awaitScreen(FragmentContainerActivity.class, 5000);
        System.out.println("volume: " + AppHost.texts(volume.getWindow().getDecorView()));
        ShadowPocActivity engine = Shadow.extract(PocManager.getInstance());
        View media = volume.findViewById(R.id.viewSBVolumeControl);
        // A touch at x 0, halfway down, sets the media slider to its minimum; the engine's AEC
        // gain follows it down to 0.
        host.touchAt(media, 0, media.getHeight() / 2f);
        assertEquals(0, volume.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0, engine.aecGain());
        View gain = volume.findViewById(R.id.viewSBVoiceEnhance);
        host.touchAt(gain, gain.getWidth(), gain.getHeight() / 2f);
        assertEquals(20L, ConfigManager.readConfig("VoiceGain", -1L));
        // The middle field 10100 equals the 20 read back from VoiceGain.
        assertEquals(0b0000_10_10100_00000, engine.agc()); // speaker gain on, 20 dB
        host.back();

        // video: the ratio and the USB camera
        host.tap(settings.findViewById(R.id.viewVideoConfig));
        VideoConfigActivity video = host.awaitScreen(VideoConfigActivity.class, 5000);
        host.tap(video.findViewById(R.id.viewVideoRatioItem));
        Dialog ratios = ShadowDialog.getLatestDialog();
        System.out.println("ratios: " + AppHost.texts(ratios.getWindow().getDecorView()));
        host.tap(AppHost.withText(ratios.getWindow().getDecorView(), "320*240"));
        // Picking a ratio closes the dialog. The same value is then read by the video chat manager
        // and, as width 320, by the USB camera helper.
        assertFalse(ratios.isShowing());
        assertEquals("320*240", VideoChatManager.getDefaultVideoRatio());
        assertEquals(320, UsbVideoOtherHelp.getDefaultVideoRatioWidth());
        assertFalse(UsbVideoOtherHelp.isUseUsbCamera());
        host.tap(video.findViewById(R.id.viewUseUsbCameraSwitch));
        assertTrue(UsbVideoOtherHelp.isUseUsbCamera());
        System.out.println("video: " + AppHost.texts(video.getWindow().getDecorView()));
    }
}
