/*
 * Wraps one platform TextToSpeech instance behind a lazily created singleton, and keeps the engine
 * name, volume and language-setting switch in a ParamBean. inti creates the TextToSpeech once.
 * onInit and later volume or language changes all run ttsInitSucceedConfigParam, which sets the
 * locale, refreshes the volume parameters and sets initSucceed. addSpearQueueAdd speaks only after
 * that flag is true and appends to the engine's queue.
 */
package com.nordadex.ptt.profession.tts.android;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.tts.TTSProfesstion;

import java.util.HashMap;
import java.util.Locale;

import thc.utils.baseapp.AppManager;

public class TTSByAndroidController implements TextToSpeech.OnInitListener {
    static TTSByAndroidController ttsByAndroidController;

    public static TTSByAndroidController getInstance() {
        if (ttsByAndroidController == null) {
            synchronized (TTSByAndroidController.class) {
                if (ttsByAndroidController == null) {
                    ttsByAndroidController = new TTSByAndroidController();
                }
            }
        }
        return ttsByAndroidController;
    }

    TextToSpeech ttsController;
    boolean initSucceed = false;
    /**
     * Sentinel engine name that means the system default; an empty name set through setTTSEngine
     * also falls back to it.
     */
    final String ENGINE_DEFULT="androidSys";
    ParamBean paramBean = new ParamBean();
    private TTSByAndroidController() {
        paramBean.engineStr=ENGINE_DEFULT;
        // The starting volume comes from the stored level, with negatives clamped to 0.
        float  v  = Float.valueOf(TTSProfesstion.getCurrentTTSVolumeLv());
        if (v<=0){
            v=0;
        }
        log("init tts volume="+v);
        paramBean.volume = v;
        paramBean.canSetLanguage=1;
    }

    private void log(String log) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "==TTSByAndroidController==" + log);
    }

    int language = 1;

    private String getTTSEngine(){
        if (TextUtils.isEmpty(paramBean.engineStr)){
            paramBean.engineStr=ENGINE_DEFULT;
        }
        return paramBean.engineStr;
    }

    public void setTTSEngine(String ttsEngine){
        paramBean.engineStr=ttsEngine;
    }
    private float getVolume() {
        return paramBean.volume;
    }

    public void setVolume(float v) {
        paramBean.volume = v;
    }
    public void setVolumeImmediate(float volume) {
        if (volume<=0){
            volume=0;
        }
        setVolume(volume);
        log("set tts volume="+volume);
        // Before inti the new volume is only stored; it is applied when onInit succeeds.
        if (ttsController != null) {
            ttsInitSucceedConfigParam();
        }
    }

    public void setCanSetLanguage(int canSetLanguage){
        paramBean.canSetLanguage=canSetLanguage;
    }

    private boolean getCanSetLanguage(){
        return paramBean.canSetLanguage==1;
    }

    public void inti() {
        // The instance is created only once, so a later setTTSEngine call does not switch engines.
        if (ttsController == null) {
            synchronized (TTSByAndroidController.class) {
                if (ttsController == null) {
                    log("init,ttsController create ttsEngine "+getTTSEngine());
                    Context app = AppManager.getApp();
                    // The sentinel selects the two-argument constructor, which uses the system
                    // default engine; any other name is passed as the engine package.
                    if (ENGINE_DEFULT.equals(getTTSEngine())){
                        ttsController = new TextToSpeech(app, this);
                    }else {
                        ttsController = new TextToSpeech(app, this, getTTSEngine());
                    }
                }
            }
        }
    }

    public void setLanguage(int language) {
         // Settings are reapplied only when the code actually changes.
         if (this.language!=language){
             this.language=language;
             if (ttsController != null) {
                 ttsInitSucceedConfigParam();
             }
         }
    }
    private boolean setLanguageReturn(Locale locale){
         // When language setting is disabled, this reports success without touching the engine, so
         // initSucceed becomes true.
         if (!getCanSetLanguage()){
             return true;
         }
        if (ttsController == null){
            return false;
        }
        int result = ttsController.setLanguage(locale);
        // These three codes mean the language is usable; missing data or an unsupported language
        // gives false.
        if (result == TextToSpeech.LANG_AVAILABLE//当前语言支持，但是country或者variant不可用
                || result == TextToSpeech.LANG_COUNTRY_AVAILABLE
                || result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
            return true;
        }
        return false;
    }
    @Override
    public void onInit(int status) {
        if (ttsController == null) {
            return;
        }

        boolean hasSuc = status == TextToSpeech.SUCCESS;
        log("初始化结果=hasSuc:" + hasSuc+"==sdk:"+Build.VERSION.SDK_INT);
        log("==AndroidTTSEngine:" + ttsController.getDefaultEngine());
        // Configuration runs only on SUCCESS; on failure initSucceed stays false, so speech is
        // refused.
        if (hasSuc) {
            ttsInitSucceedConfigParam();
        }
    }

    HashMap<String, String> params=null;
    Bundle bundle = null;
    private void ttsInitSucceedConfigParam(){
         // Chinese is tried first, with US English as the fallback; any other code goes straight
         // to US English. initSucceed records whether a usable language was set.
         if (language==2){
             initSucceed=setLanguageReturn(Locale.CHINA);
             if (!initSucceed){
                 initSucceed=setLanguageReturn(Locale.US);
             }
         }else {
             initSucceed= setLanguageReturn(Locale.US);
         }
        log("=ttsInitSucceedConfigParam==setLanguageReturn:"+initSucceed);
        // The volume is stored as a string parameter, so 0.5f becomes "0.5", and it is refreshed
        // on every call.
        if (params==null) {
            params = new HashMap<>();
            params.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, getVolume()+"");
        }else {
            params.put(TextToSpeech.Engine.KEY_PARAM_VOLUME, getVolume() + "");
        }

        if (bundle==null) {
            bundle = new Bundle();
            bundle.putString(TextToSpeech.Engine.KEY_PARAM_VOLUME, getVolume() + "");
        }else {
            bundle.putString(TextToSpeech.Engine.KEY_PARAM_VOLUME, getVolume() + "");
        }
    }

    public void addSpearQueueAdd(String txt) {
        if (initSucceed) {
            // QUEUE_ADD appends behind any utterance already playing; stopSpeaker clears the
            // queue.
            ttsController.speak(txt, TextToSpeech.QUEUE_ADD, params);
        } else {
            log("addSpearQueueAdd but tts not init Succeed");
        }
    }

    public void stopSpeaker() {//停止TTS运行
        if (ttsController != null) {
            ttsController.stop();
        }
    }

    public static class ParamBean{
        public String engineStr;
        public float volume;
        public int canSetLanguage = 1;//1设置语言，其他不设置
    }
}
