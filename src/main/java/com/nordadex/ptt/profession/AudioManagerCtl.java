/*
 * Wraps the Android AudioManager to switch between normal and in-communication audio modes, to set
 * and read stream volumes, and to keep the PTT SDK's echo-cancellation gain in step with media
 * volume. Each instance fetches AudioManager from the Context in its constructor. getInstance and
 * build both create a new instance on every call rather than sharing one. release nulls the
 * manager, so methods that go through getAudioManager must not be called after it. Both mode
 * switches turn speakerphone and Bluetooth SCO off and then log a snapshot of the resulting audio
 * state.
 */
package com.nordadex.ptt.profession;

import android.content.Context;
import android.media.AudioManager;

import com.nordadex.ptt.poc_sdkoperation.GWPttOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

public class AudioManagerCtl {
    /**
     * Obtained from the Context in the constructor and set to null by release.
     */
    AudioManager audioManager;

    private void log(final String log) {
        LogHelpSDKOpt.logAndroidDebug("=AudioManagerCtl==" + log);
    }

    /**
     * Not a singleton: each call builds a fresh wrapper around the system service.
     */
    public static AudioManagerCtl getInstance(Context context) {
        return build(context);
    }

    public static AudioManagerCtl build(Context context) {
        return new AudioManagerCtl(context);
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    public AudioManagerCtl(Context context) {
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void requestAudioFocus() {

    }

    public void release() {
        audioManager = null;
    }

    /**
     * Sets MODE_IN_COMMUNICATION with speakerphone off and Bluetooth SCO stopped and flagged off,
     * then logs the resulting state.
     */
    public void changeModelCall() {
        log("changeToNorm");
        final AudioManager audioManager = getAudioManager();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(false);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);

        printAudio();
    }

    /**
     * Same routing resets as changeModelCall, but the mode is set to MODE_NORMAL.
     */
    public void changeModelNorm() {
        log("changeModelNorm");
        final AudioManager audioManager = getAudioManager();

        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(false);
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);

        printAudio();
    }


    public boolean ihassModelNorm() {
        return getAudioManager().getMode() == AudioManager.MODE_NORMAL;
    }

    /**
     * Treats both MODE_IN_COMMUNICATION and MODE_IN_CALL as call mode.
     */
    public boolean ihassModelCall() {
        return getAudioManager().getMode() == AudioManager.MODE_IN_COMMUNICATION
                || getAudioManager().getMode() == AudioManager.MODE_IN_CALL;
    }

    public void setSpeakerphoneOn(boolean on) {
        log("=setSpeakerphoneOn==" + on);
        getAudioManager().setSpeakerphoneOn(on);
    }


    /**
     * A showUi of 1 makes the system show its volume panel; any other value sets the volume
     * silently. The requested volume, not the clamped one, is also forwarded as the
     * echo-cancellation gain.
     */
    public void setMediaVolume(int volume,int showUi) {
        if (showUi == 1) {
            setVolume(AudioManager.STREAM_MUSIC, volume, AudioManager.FLAG_SHOW_UI);
        }else {
            setVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }
        setPocAecGain(volume);
    }

    //设置为最合适的音量
    public void setMaxSuitVolume() {
        // Targets four fifths of the music stream's maximum using integer division. For example, a
        // maximum of 15 gives 15*4/5 = 12, which is set without showing UI.
        setMediaVolume(getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 4 / 5,0);
    }

    /**
     * Clamps the gain into 0..20 before narrowing it to short, so 25 becomes 20 and -3 becomes 0.
     * The result is then handed to the PTT SDK.
     */
    private void setPocAecGain(int gain) {
        short v = 0;
        if (gain > 20) {
            v = (short) 20;
        } else {
            if (gain < 0) {
                v = (short) 0;
            } else {
                v = (short) gain;
            }
        }
        GWPttOpt.getInstance().pRequestSetAecGain(v);

    }

    public int getMediaVolume() {
        return getVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxMediaVolume() {
        return getMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * Acts on STREAM_RING, lowering it by one step while showing the volume UI and playing a
     * feedback sound. The value goes straight to setStreamVolume without the clamping that
     * setVolume does.
     */
    public void setMinusOneMediaVolume() {
        AudioManager audioManager = getAudioManager();
        audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamVolume(AudioManager.STREAM_RING) - 1, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * Raises STREAM_RING by one step with the same flags and the same lack of clamping as the
     * method above.
     */
    public void setAddOneMediaVolume() {
        AudioManager audioManager = getAudioManager();
        audioManager.setStreamVolume(AudioManager.STREAM_RING, audioManager.getStreamVolume(AudioManager.STREAM_RING) + 1, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);

    }


    /**
     * Clamps the volume into 0..max for the given stream before setting it. For example, 20 on a
     * stream whose maximum is 15 becomes 15, and -2 becomes 0.
     */
    public void setVolume(int streamtype, int volume, int flag) {
        int max = getAudioManager().getStreamMaxVolume(streamtype);
        if (volume >= max) {
            volume = max;
        }
        if (volume < 0) {
            volume = 0;
        }
        getAudioManager().setStreamVolume(streamtype, volume, flag);
    }

    private int getVolume(int streamtype) {
        return getAudioManager().getStreamVolume(streamtype);
    }

    private int getMaxVolume(int streamtype) {
        return getAudioManager().getStreamMaxVolume(streamtype);
    }

    /**
     * Reads music volume, mode, ringer mode and the Bluetooth, wired headset and speaker routing
     * flags, and logs them as a single multi-line debug entry.
     */
    private void printAudio() {
        final AudioManager audioManager = getAudioManager();
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int mode = audioManager.getMode();
        int ringermode = audioManager.getRingerMode();
        boolean isBluetoothScoAvailableOffCall = audioManager.isBluetoothScoAvailableOffCall();
        boolean isBluetoothScoOn = audioManager.isBluetoothScoOn();
        boolean isBluetoothA2dpOn = audioManager.isBluetoothA2dpOn();
        boolean isWiredHeadsetOn = audioManager.isWiredHeadsetOn();
        boolean isSpeakerphoneOn = audioManager.isSpeakerphoneOn();


        StringBuffer sb = new StringBuffer();
        sb.append("volume:").append(volume).append("\n");
        sb.append("getMode:").append(mode).append("\n");
        sb.append("getRingerMode:").append(ringermode).append("\n");
        sb.append("isBluetoothScoAvailableOffCall:").append(isBluetoothScoAvailableOffCall).append("\n");
        sb.append("isBluetoothScoOn:").append(isBluetoothScoOn).append("\n");
        sb.append("isBluetoothA2dpOn:").append(isBluetoothA2dpOn).append("\n");
        sb.append("isWiredHeadsetOn:").append(isWiredHeadsetOn).append("\n");
        sb.append("isSpeakerphoneOn:").append(isSpeakerphoneOn).append("\n");

        log(sb.toString());
        sb.setLength(0);
    }


}
