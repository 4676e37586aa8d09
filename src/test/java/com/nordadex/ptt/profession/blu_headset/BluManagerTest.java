package com.nordadex.ptt.profession.blu_headset;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;

import com.nordadex.ptt.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BluManagerTest {

    @Test
    public void aHeadsetAndItsScoLinkTakeTheAudioAndGiveItBack() throws Exception {
        AppHost host = new AppHost();
        assertNotNull(host.startLoggedIn("alice", "alice-pw"));
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        host.bluetooth(false, false);
        assertFalse(audio.isBluetoothScoOn());

        // the adapter switches on and the headset connects: the app opens SCO to it
        host.bluetooth(true, true);
        assertTrue(audio.isBluetoothScoOn());
        // its audio link goes down: back to the device; up again: to the headset
        host.sco(true);
        assertTrue(audio.isBluetoothScoOn());
        host.sco(false);
        assertFalse(audio.isBluetoothScoOn());
        host.sco(true);
        assertTrue(audio.isBluetoothScoOn());

        // the headset goes: the app closes SCO
        host.bluetooth(true, false);
        assertFalse(audio.isBluetoothScoOn());
    }
}
