/*
 * Acts as the text-to-speech gate: it records the engine chosen at init and routes volume, speak
 * and stop calls to the Android-based controller or to TTSBaiduOpt. addSpeak checks each request
 * against PTT playback, boot state, stored volume and a duplicate window, then uses a priority
 * level to decide whether to interrupt. Static fields are shared by addSpeak, the delayed reset
 * timer and resetSpeaker, and the timer drops the level back to lv_low.
 */
package com.nordadex.ptt.profession.tts;

import android.annotation.SuppressLint;
import android.os.Message;

import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.config.ConfigManager;
import com.nordadex.ptt.poc_sdkoperation.GWPttOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.GWPttOptContracts;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.tts.android.TTSByAndroidController;
import com.nordadex.ptt.profession.tts.baidu.TTSBaiduOpt;
import com.nordadex.ptt.profession.tts.contracts.TTSContracts;

import io.reactivex.Observable;

import thc.utils.LanguageUtils;
import thc.utils.StringUtil;
import thc.utils.baseapp.AppManager;
import thc.utils.threadlib.ThreadUtils;
import thc.utils.threadlib.threadui.MyHandlerCallback;

public class TTSProfesstion {

    /**
     * Priority levels in ascending order; addSpeak drops any request whose level is below the
     * active lastLv.
     */
    public @interface SpeakerLV {
        int lv_low = 0;
        int lv_norm = 1;
        int lv_height_low = 2;
        int lv_height_High = 3;
    }

    public static long lastSpeakTime;
    public static String lastSpeakStr;
    @SpeakerLV
    static int lastLv;
    private static boolean isSpeakerIng;
    private static long nextDelayedTimeAll;

    /**
     * Reads the stored volume level as a string and falls back to the device config default;
     * callers parse it with Float.valueOf, so a non-numeric value throws NumberFormatException
     * there.
     */
    public static String getCurrentTTSVolumeLv() {
        return ConfigManager.readConfig("VoiceTTS_VOLUME_LV", DeviceaFactory.getConfigOpt().getTtsVolumeLv());
    }

    public static void setCurrentTTSVolumeLv(String lv) {
        ConfigManager.writeConfig("VoiceTTS_VOLUME_LV", lv);
    }

    public static void setVolumeByLv(String lv) {
        float v = Float.valueOf(lv);
        if (v <= 0) {
            v = 0;
        }
        // Both XunFei constants go to the Android controller because initTTSAsy binds them through
        // the platform TextToSpeech with an engine package; TTSEngine.None does nothing.
        if (gettTSEngineGl() == TTSContracts.TTSEngine.Android) {
            TTSByAndroidController.getInstance().setVolumeImmediate(v);
        } else if (gettTSEngineGl() == TTSContracts.TTSEngine.XunFei || gettTSEngineGl() == TTSContracts.TTSEngine.XunFei2) {
            TTSByAndroidController.getInstance().setVolumeImmediate(v);
        } else if (gettTSEngineGl() == TTSContracts.TTSEngine.Baidu) {
            TTSBaiduOpt.getInstance().setVolumeImmediate(v);
        }
    }

    public static int gettTSEngineGl() {
        return tTSEngineGl;
    }
    static int tTSEngineGl;

    @SuppressLint("CheckResult")
    public static Observable<Integer> initTTSAsy() {
        // Runs the synchronous init with the device-configured engine on subscription, then emits
        // 1 and completes.
        return Observable.create(emitter -> {
            initTTSAsy(DeviceaFactory.getConfigOpt().getTtsEngine(), null);
            emitter.onNext(1);
            emitter.onComplete();
        });
    }

    public static boolean initTTSAsy(int engine, TTSContracts.OnTTSAsyCallback tTSAsyCallback) {
        log("=pInitTTs==1111===" + Thread.currentThread());
        // Stored before any engine work, so every later dispatch uses this engine; the callback
        // always receives 0 and the method always returns true.
        tTSEngineGl = engine;
        if (engine == TTSContracts.TTSEngine.None) {
            // no TTS engine
        } else if (engine == TTSContracts.TTSEngine.Baidu) {
            TTSBaiduOpt.getInstance().init(AppManager.getApp());
        } else if (engine == TTSContracts.TTSEngine.Android) {
            TTSByAndroidController.getInstance().setTTSEngine("");
            TTSByAndroidController.getInstance().inti();
        } else if (engine == TTSContracts.TTSEngine.XunFei) {
            TTSByAndroidController.getInstance().setTTSEngine("com.iflytek.tts");
            TTSByAndroidController.getInstance().inti();
        } else if (engine == TTSContracts.TTSEngine.XunFei2) {
            TTSByAndroidController.getInstance().setTTSEngine("com.iflytek.speechcloud");
            TTSByAndroidController.getInstance().inti();
        }
        if (tTSAsyCallback != null) {
            tTSAsyCallback.onTTSAsyCallback(0);
        }
        return true;
    }

    public static void addSpeak(int resID) {
        String s = StringUtil.getString(resID);
        addSpeak(s);
    }

    public static void addSpeak(int resID, @SpeakerLV int lv) {
        String s = StringUtil.getString(resID);
        addSpeak(s, lv);
    }

    public static void addSpeak(String tts) {
        addSpeak(tts, SpeakerLV.lv_norm);
    }


    private static void log(String log) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "TTSProfesstion==" + log);
    }

    public static void addSpeak(String tts, @SpeakerLV int lv) {

        // Drops speech while PTT playback is in any state other than PLAY_None.
        if (GWPttOpt.getInstance().getCurStateCBB().getPlatState() != GWPttOptContracts.PttState.PLAY_None) {
            return;
        }
        if (gettTSEngineGl() == TTSContracts.TTSEngine.None) {
            log("tts:TTSEngine.None");
            return;
        }
        log("tts:" + tts + ",lv:" + lv + ",lastLv:" + lastLv);
        if (StringUtil.isEmpty(tts)) {
            return;
        }
        // The same text within 1000 ms of lastSpeakTime is ignored; resetSpeaker sets
        // lastSpeakTime, not each speak.
        if (StringUtil.equals(lastSpeakStr, tts) && System.currentTimeMillis() - lastSpeakTime < 1000) {
            return;
        }
        if (!GWGlobalStateManage.getInstance().isBootOpen()) {
            return;
        }
        if (Float.valueOf(getCurrentTTSVolumeLv()) <= 0f) {
            return;
        }

        if (lv < lastLv) {
            return;
        }
        // Below lv_height_High every level that gets here interrupts and resets, because lv >=
        // lastLv already holds. lv_height_High interrupts only when it rises from a lower level; a
        // second lv_height_High while one is active is queued behind it.
        boolean isStopReset = false;
        if (lv == SpeakerLV.lv_height_High) {
            if (lv > lastLv) {
                isStopReset = true;
            }
        } else {
            if (lv >= lastLv) {
                isStopReset = true;
            }
        }
        // Speaking time is estimated at 270 ms per character, so 10 characters give 2700 ms.
        // timeGonde is taken before any reset, because resetSpeaker overwrites lastSpeakTime.
        long spakerTime = tts.length() * 270;
        long timeGonde = System.currentTimeMillis() - lastSpeakTime;

        if (isStopReset) {
            stopSpeak();
            resetSpeaker(tts);
        }
        nextDelayedTimeAll = nextDelayedTimeAll + spakerTime;
        long nextTimeDel = spakerTime;
        // Only a queued phrase reaches this branch, and it pushes the timer out to the end of the
        // whole queue. For example, a 10-character high phrase sets the sum to 2700; a 5-character
        // one 1000 ms later adds 1350, which gives 4050 - 1000 = 3050 ms.
        if (isSpeakerIng) {
            nextTimeDel = nextDelayedTimeAll - timeGonde;
        }
        lastLv = lv;
        isSpeakerIng = true;

        // The active level is released only by this timer or by the next reset.
        senTimerResetl(tts, nextTimeDel);
        speaker(tts);
    }


    private static void senTimerResetl(String tts, long timeDelay) {
        long timeDelayTMP = timeDelay;
        // Delays under 1000 ms release the level at once; longer delays are capped at 6000 ms,
        // after which lower levels can interrupt again.
        if (timeDelayTMP < 1000) {
            resetSpeaker(tts);
            return;
        } else if (timeDelayTMP > 6 * 1000) {
            timeDelayTMP = 6 * 1000;
        }
        // Removing the pending message first keeps one reset scheduled, so each queued phrase
        // replaces the earlier deadline.
        ThreadUtils.removeMessage("SpeakerLVReset");
        ThreadUtils.sendMessage("SpeakerLVReset", timeDelayTMP, myHandlerCallback);
    }


    static MyHandlerCallback myHandlerCallback = new MyHandlerCallback() {
        @Override
        public void handlerMessageCallback(String s, Message message) {
            if (s.equals("SpeakerLVReset")) {
                resetSpeaker((String) message.obj);
            }
        }
    };

    /**
     * Returns to idle: lv_low, no accumulated time, and a new duplicate window keyed on this text.
     */
    private static void resetSpeaker(String tts) {
        lastSpeakStr = tts;
        lastSpeakTime = System.currentTimeMillis();
        nextDelayedTimeAll = 0;
        lastLv = SpeakerLV.lv_low;
        isSpeakerIng = false;
    }


    /**
     * With automatic app language the system locale decides; otherwise the stored app language
     * must equal the Chinese language string.
     */
    private static boolean isLanguagCN() {
        if (LanguageUtils.isAppLanguageAuto()) {
            if (LanguageUtils.isSysLanguageCN()) {
                return true;
            } else {
                return false;
            }
        } else {
            if (LanguageUtils.readAppLanguage().equals(LanguageUtils.getZHLanguageStr())) {
                return true;
            } else {
                return false;
            }
        }
    }

    private static void speaker(String tts) {
        // Only one spelling is rewritten, because "PoC" is checked only when "POC" is absent.
        if (tts.contains("POC")) {
            tts = tts.replace("POC", "P.O.C");
        } else if (tts.contains("PoC")) {
            tts = tts.replace("PoC", "P.O.C");
        }


        if (gettTSEngineGl() == TTSContracts.TTSEngine.Android) {
            // Code 2 selects Chinese and 1 selects English in the controller, which reapplies
            // settings only when the code changes.
            TTSByAndroidController.getInstance().setLanguage(isLanguagCN() ? 2 : 1);
            TTSByAndroidController.getInstance().addSpearQueueAdd(tts);
        } else if (gettTSEngineGl() == TTSContracts.TTSEngine.XunFei || gettTSEngineGl() == TTSContracts.TTSEngine.XunFei2) {
            String speakSr = tts;
            // The phrase gets an inline pronunciation tag only when it appears after the first
            // character, since indexOf must be greater than 0.
            if (tts.indexOf("更新") > 0) {
                speakSr = tts.replace("更新", "更[=geng1]新");
            }
            TTSByAndroidController.getInstance().setLanguage(isLanguagCN() ? 2 : 1);
            TTSByAndroidController.getInstance().addSpearQueueAdd(speakSr);
        } else if (gettTSEngineGl() == TTSContracts.TTSEngine.Baidu) {
            if (TTSBaiduOpt.getInstance().hasInitSuc()) {
                // Baidu does not queue: the current utterance is stopped before the new one
                // starts.
                TTSBaiduOpt.getInstance().stop();
                TTSBaiduOpt.getInstance().speak(tts);
            }else {
                log("=TTSBaiduOpt==not init suc");
            }
        }
    }

    public static void stopSpeak() {
        log("stopSpeak");
        // The Android controller is stopped for every engine, including None.
        TTSByAndroidController.getInstance().stopSpeaker();
        if (gettTSEngineGl() == TTSContracts.TTSEngine.None) {
            return;
        } else if (gettTSEngineGl() == TTSContracts.TTSEngine.Android || gettTSEngineGl() == TTSContracts.TTSEngine.XunFei
                || gettTSEngineGl() == TTSContracts.TTSEngine.XunFei2) {
            TTSByAndroidController.getInstance().stopSpeaker();
        } else {
            TTSBaiduOpt.getInstance().stop();
        }
    }

}
