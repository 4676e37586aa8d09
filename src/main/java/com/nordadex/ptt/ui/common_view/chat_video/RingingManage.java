/*
 * Plays alert sounds and a looping call ringtone through one lazily built SoundPool, and drives
 * vibration through AppOrDeviceUtils. soundIdMap maps each key to its loaded sample id, and
 * streamIDMap maps each key to its latest stream id, so a sound can be stopped before it is
 * replayed or on hang-up. Because SoundPool.load finishes asynchronously, a play that returns
 * stream id 0 is remembered in pendingKey and pendingLoop. The load-complete listener replays it
 * once that sample is ready. Only one play can be pending at a time, and a later failed play
 * replaces it.
 */
package com.nordadex.ptt.ui.common_view.chat_video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.nordadex.ptt.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import thc.utils.AppOrDeviceUtils;
import thc.utils.baseapp.AppManager;

public class RingingManage {
    private final String KEY_alarm = "KEY_alarm";
    private final String KEY_call_atria = "KEY_call_atria";
    private final String KEY_timer = "KEY_timer";
    private final String KEY_water = "KEY_water";
    private final String KEY_pttDown = "KEY_pttDown";
    /**
     * Single shared instance, created on the first getInstance call under the class lock.
     */
    private static RingingManage ringingManage;
    private SoundPool soundPool;
    private HashMap<String, Integer> soundIdMap = null;
    private HashMap<String, Integer> streamIDMap = null;
    /**
     * Key of the last play that returned stream id 0; playVideoCloce and the load listener clear
     * it.
     */
    private String pendingKey;
    private boolean pendingLoop;


    public static RingingManage getInstance() {
        if (ringingManage == null) {
            synchronized (RingingManage.class) {
                if (ringingManage == null) {
                    ringingManage = new RingingManage();
                }
            }
        }
        return ringingManage;
    }

    /**
     * Lazily builds the pool and both maps on first use; every play path except playPttDown goes
     * through here.
     */
    private void check() {
        if (soundPool == null || soundIdMap == null) {
            loadSount();
        }
        if (streamIDMap == null) {
            streamIDMap = new HashMap<>();
        }
    }

    private Context getAppContext() {
        return AppManager.getApp();
    }


    @SuppressLint("NewApi")
    public void loadSount() {
        Context appContext = getAppContext();
        // SDK_INT above LOLLIPOP (API 21), meaning API 22 and later, uses the builder; older
        // devices use the constructor. Both allow 4 streams on the music stream.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            // 传入音频数量
            builder.setMaxStreams(4);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            // 设置音频流的合适的属性
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            // 加载一个AudioAttributes
            AudioAttributes attr = attrBuilder.build();
            builder.setAudioAttributes(attr);
            soundPool = builder.build();
        } else {
            // 第一个参数是可以支持的声音数量，第二个是声音类型，第三个是声音的品质
            soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        }
        // Registered before any load call so no completion is missed. Status 0 means success, and
        // only the sample behind pendingKey triggers a replay. pendingKey is copied and cleared
        // first, and playSound sets it again if the play still returns 0.
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            Integer pendingId = pendingKey == null ? null : soundIdMap.get(pendingKey);
            if (status == 0 && pendingId != null && pendingId == sampleId) {
                String key = pendingKey;
                pendingKey = null;
                playSound(key, pendingLoop);
            }
        });
        soundIdMap = new HashMap<>();
        streamIDMap = new HashMap<>();
        //第一个参数是Context，第二个参数是资源Id，第三个参数是优先级
        soundIdMap.put(KEY_alarm, soundPool.load(appContext, R.raw.alarm_new, 1));
        soundIdMap.put(KEY_call_atria, soundPool.load(appContext, R.raw.call_atria, 1));
        soundIdMap.put(KEY_timer, soundPool.load(appContext, R.raw.timer, 1));
        soundIdMap.put(KEY_water, soundPool.load(appContext, R.raw.water, 1));
        soundIdMap.put(KEY_pttDown, soundPool.load(appContext, R.raw.ptt_down, 1));
    }


    public void playWater() {
        openVideoVibratorOnlyOne(getAppContext());
        playSound(KEY_water, false);
    }

    public void playBusy() {
        openVideoVibratorOnlyOne(getAppContext());
        playSound(KEY_timer, false);
    }

    /**
     * The ringtone loops (-1) until playVideoCloce stops its stream.
     */
    public void playVideoCall() {
        openVideoVibratorShort(getAppContext());
        playSound(KEY_call_atria, true);
    }

    public void playVibratorOne() {
        openVideoVibratorOnlyOne(getAppContext());
    }

    /**
     * Clearing a pending ringtone matters: without it, a load that finishes after hang-up would
     * start the loop again.
     */
    public void playVideoCloce() {
        check();
        if (streamIDMap.containsKey(KEY_call_atria)) {
            soundPool.stop(streamIDMap.get(KEY_call_atria));
        }
        if (KEY_call_atria.equals(pendingKey)) {
            pendingKey = null;
        }
        closeVideoVibrator(getAppContext());
    }

    /**
     * Skips check(), so nothing plays until another call has loaded the pool. Any earlier ptt-down
     * stream is stopped so presses don't overlap, and both channels use volumeLeft.
     */
    public void playPttDown(float volumeLeft) {
        if (soundPool != null && soundIdMap != null) {
            System.out.println("=playPttDown==,volumeLeft:" + volumeLeft);
            if (streamIDMap.containsKey(KEY_pttDown)) {
                soundPool.stop(streamIDMap.get(KEY_pttDown));
            }
            streamIDMap.put(KEY_pttDown, soundPool.play(soundIdMap.get(KEY_pttDown), volumeLeft, volumeLeft, 1, 0, 1));
        }
    }

    /**
     * soundPool.play 参数：
     * 第一个参数：声音ID  第二个参数：左声道音量  第三个参数：右声道音量
     * 第四个参数：优先级
     * 第五个参数：是否循环播放(0不循环，-1循环)
     * 第六个参数：播放速度(1是正常)
     */
    //播放声音
    private void playSound(String key, boolean loop) {
        // Stopping first means a replayed key never stacks on its own earlier stream.
        stopSound(key);
        if (loop) {
            int streamID = soundPool.play(soundIdMap.get(key), 1, 1, 1, -1, 1);
            streamIDMap.put(key, streamID);
        } else {
            int streamID = soundPool.play(soundIdMap.get(key), 1, 1, 1, 0, 1);
            streamIDMap.put(key, streamID);
            // One second after any one-shot play, the busy-tone (KEY_timer) stream is stopped
            // whichever key was played. For example, playBusy's tone is cut at 1 s, and playWater
            // also triggers the same stop.
            Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        if (streamIDMap.containsKey(KEY_timer)) {
                            soundPool.stop(streamIDMap.get(KEY_timer));
                        }
                    });
        }
        // Stream id 0 means the play did not start, as on the first call right after loading.
        // Example: a first playVideoCall loads the pool, play returns 0, and pendingKey becomes
        // KEY_call_atria with pendingLoop true, so the listener starts the loop when call_atria
        // finishes loading.
        if (streamIDMap.get(key) == 0) {
            pendingKey = key;
            pendingLoop = loop;
        }
    }

    //停止声音
    private void stopSound(String key) {
        check();
        if (streamIDMap.containsKey(key)) {
            int streamid = streamIDMap.get(key);
            soundPool.stop(streamid);
        }
    }


    private void openVideoVibratorShort(Context context) {
        AppOrDeviceUtils.vibratorOpenOrClose(context, new long[]{1000, 1000}, true, true);
    }

    private void closeVideoVibrator(Context context) {
        AppOrDeviceUtils.vibratorOpenOrClose(context, new long[]{1000, 1000}, false, false);
    }

    private void openVideoVibratorDoubleOne(Context context) {
        AppOrDeviceUtils.vibratorOpenOrClose(context, new long[]{500, 500, 500, 500}, true, false);
    }

    private void openVideoVibratorOnlyOne(Context context) {
        openVideoVibratorOnlyOne(context, 300L);
    }

    /**
     * Vibrates with the pattern {timeMs, timeMs}; the private overload passes 300 ms.
     */
    public void openVideoVibratorOnlyOne(Context context, long timeMs) {
        AppOrDeviceUtils.vibratorOpenOrClose(context, new long[]{timeMs, timeMs}, true, false);
    }


}
