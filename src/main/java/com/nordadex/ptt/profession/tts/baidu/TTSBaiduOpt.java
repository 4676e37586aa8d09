/*
 * Drives the Baidu SpeechSynthesizer for text-to-speech. init copies the offline models,
 * configures the SDK from a fresh TTSBaiduConfig, optionally runs the offline auth, then calls
 * initTts and records the outcome in stateInit. Later calls to speak, pause, resume, stop and the
 * volume setters go to the held synthesizer and do nothing while it is null. release stops and
 * frees the synthesizer and resets stateInit, so the next init starts over. The class is its own
 * SDK listener, and every callback funnels into sendMessage, which logs only errors.
 */
package com.nordadex.ptt.profession.tts.baidu;

import android.content.Context;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.tts.TTSProfesstion;

import java.util.Map;

public class TTSBaiduOpt implements SpeechSynthesizerListener {

    /**
     * Set by buildSynthesizer and cleared by release; each public playback method checks it for
     * null.
     */
    SpeechSynthesizer speechSynthesizer;

    private void log(String string) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "TTSBaiduOpt==" + string);
    }

    /**
     * 在线请求结果状态
     */
    int stateInit = RequestState.None;

    /**
     * These codes are kept in stateInit and returned by init. They are this class's own values,
     * not SDK return codes, so callers compare against 200 for success.
     */
    interface RequestState {
        int None = 0;
        int Ing = 1;
        int Fail = -1;
        int Succeed = 200;
    }

    private static TTSBaiduOpt ttsBaiduController222 = null;

    /**
     * Creates the shared instance lazily with a double-checked lock on the class. The constructor
     * is public, so other instances can exist, each with its own stateInit and synthesizer field.
     */
    public static TTSBaiduOpt getInstance() {
        if (null == ttsBaiduController222) {
            synchronized (TTSBaiduOpt.class) {
                if (null == ttsBaiduController222) {
                    ttsBaiduController222 = new TTSBaiduOpt();
                }
            }
        }

        return ttsBaiduController222;
    }


    public TTSBaiduOpt() {

    }


    public boolean hasInitSuc() {

        return stateInit == RequestState.Succeed;

    }


    public void setVolumeImmediate(float volume) {
        setStereoVolume(volume, volume);

    }


    public static class BDTtsParam {
        public int paramVolume;
        public float playVolume = 1.0f;

    }

    /**
     * 保存的播放音量，小于等于0时取0
     */
    private float getSavePlayVolum() {
        // Converts the saved volume level to a float and clamps non-positive values: -2 becomes 0,
        // while 0.8 stays 0.8.
        float currentTTSVolumeLv = Float.valueOf(TTSProfesstion.getCurrentTTSVolumeLv());
        if(currentTTSVolumeLv<=0){
            return 0f;
        }
        return currentTTSVolumeLv;
    }

    public int init(Context context) {
        return init(context, null);
    }

    /**
     * Once init has succeeded, further calls return 200 at once without touching the synthesizer.
     */
    public int init(Context context, BDTtsParam bdTtsParam) {
        if (stateInit == RequestState.Succeed) {
            return RequestState.Succeed;
        }
        if (bdTtsParam == null) {
            bdTtsParam = new BDTtsParam();
        }
        // Overwrites whatever the caller set in both fields: the SDK volume parameter is always 9,
        // and the playback volume always comes from the saved level.
        bdTtsParam.paramVolume = 9;
        bdTtsParam.playVolume = getSavePlayVolum();

        TTSBaiduConfig config = new TTSBaiduConfig();
        config.init(bdTtsParam.paramVolume);

        // Building happens before requestTTS checks the state, so a call made while stateInit is
        // Ing (1) still reconfigures the synthesizer and then returns 1.
        buildSynthesizer(context, bdTtsParam, config);

        return requestTTS(speechSynthesizer, bdTtsParam, config);
    }


    /**
     * Model paths are set first, then the context, credentials and listener, then the config
     * params. A model file whose copy failed is passed on as "".
     */
    private void buildSynthesizer(Context context, BDTtsParam bdTtsParam, TTSBaiduConfig config) {
        log("==buildSynthesizer==,currentThread:" + Thread.currentThread());

        TTSBaiduOfflineResource ttsOfflineResource = new TTSBaiduOfflineResource();
        ttsOfflineResource.setOfflineVoiceType(context);

        speechSynthesizer = SpeechSynthesizer.getInstance();

        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, ttsOfflineResource.getTextFilename());
        speechSynthesizer.setParam(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, ttsOfflineResource.getModelFilename());

        log("libVersion;" + speechSynthesizer.libVersion());
        speechSynthesizer.setContext(context);
        speechSynthesizer.setAppId(config.getAppId());
        speechSynthesizer.setApiKey(config.getAppKey(), config.getSecretKey());
        speechSynthesizer.setSpeechSynthesizerListener(this);
        for (Map.Entry<String, String> entry : config.getParams().entrySet()) {
            speechSynthesizer.setParam(entry.getKey(), entry.getValue());
        }
    }


    /**
     * 请求鉴权
     *
     */
    private int requestTTS(SpeechSynthesizer synthesizer, BDTtsParam bdTtsParam, TTSBaiduConfig config) {

        if (stateInit == RequestState.Ing || stateInit == RequestState.Succeed) {
            return stateInit;
        }
        stateInit = RequestState.Ing;

        // The auth result is only logged; whether init succeeds depends solely on initTts
        // returning 0.
        int afterOfflineSign = offlineSign(config, synthesizer);

        int result = synthesizer.initTts(config.getTtsMode());
        if (result == 0) {
            stateInit = RequestState.Succeed;
            // The saved playback volume is applied only after a successful initTts. On failure
            // stateInit becomes Fail (-1), which neither guard blocks, so a later init may try
            // again.
            setStereoVolume(bdTtsParam.playVolume, bdTtsParam.playVolume);
        } else {
            stateInit = RequestState.Fail;
        }

        log("==requestTTS==stateInit:" + stateInit + ",offlineSignResult:" + afterOfflineSign + ",initTtsResult:" + result +
                ",currentThread:" + Thread.currentThread());
        return stateInit;
    }

    /**
     * 离线用
     */
    private int offlineSign(TTSBaiduConfig config, SpeechSynthesizer synthesizer) {
        int offlineResult = RequestState.Succeed;
        // Auth runs only when the config reports a mixed mode; otherwise 200 is returned without
        // calling the SDK.
        if (config.hasModelMix()) {
            log("offlineSign==run auth===" + Thread.currentThread());

            AuthInfo authInfo = synthesizer.auth(config.getTtsMode());

            if (authInfo.isSuccess()) {
                log("offlineSign succeed");

            } else {
                offlineResult = RequestState.Fail;
                String errorMsg = null;
                TtsError error = authInfo.getTtsError();
                if (error != null) {
                    errorMsg = error.getDetailMessage();
                }
                log("offlineSign err : errorMsg:" + errorMsg);
            }

        }
        return offlineResult;
    }

    /**
     * @param tts 合成需Speaking的文字
     */
    public int speak(String tts) {
        // Returns 0 without speaking when no synthesizer is held, that is, before init or after
        // release; otherwise returns the SDK's result code.
        if (null != speechSynthesizer) {
            return speechSynthesizer.speak(tts);

        }
        return 0;
    }


    public int pause() {
        if (null != speechSynthesizer) {
            return speechSynthesizer.pause();
        }
        return 0;

    }

    public int resume() {
        if (null != speechSynthesizer) {
            return speechSynthesizer.resume();
        }
        return 0;

    }

    public int stop() {
        if (null != speechSynthesizer) {
            return speechSynthesizer.stop();
        }
        return 0;

    }

    public void setStereoVolume(float left, float right) {
        log("==setStereoVolume==" + left + "," + right);
        if (null != speechSynthesizer) {
            speechSynthesizer.setStereoVolume(left, right);
        }
    }

    /**
     * Stops before releasing and drops the reference, so later playback calls become no-ops.
     * Resetting stateInit to None lets the next init rebuild everything.
     */
    public void release() {
        if (null != speechSynthesizer) {
            speechSynthesizer.stop();
            speechSynthesizer.release();
            speechSynthesizer = null;
        }
        stateInit = RequestState.None;
    }

    ///=============================================================>SpeechSynthesizerListener

    @Override
    public void onSynthesizeStart(String utteranceId) {
        sendMessage("准备开始合成,序列号:" + utteranceId);
    }

    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress) {
        sendMessage("合成进度回调, progress：" + progress + ";序列号:" + utteranceId);

    }

    public void onSynthesizeDataArrived(String utteranceId, byte[] data, int progress, int engineType) {
        sendMessage("合成进度回调,utteranceId:" + utteranceId + " progress：" + progress + "/" + engineType);

    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        sendMessage("合成结束回调, 序列号:" + utteranceId);

    }

    @Override
    public void onSpeechStart(String utteranceId) {
        sendMessage("播放开始回调, 序列号:" + utteranceId);

    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {

        sendMessage("播放进度回调, progress：" + progress + ";序列号:" + utteranceId);
    }

    @Override
    public void onSpeechFinish(String utteranceId) {

        sendMessage("播放结束回调, 序列号:" + utteranceId);
    }

    @Override
    public void onError(String utteranceId, SpeechError error) {
        // This is the only callback sent as an error, so it is the only one that reaches the log.
        sendErrorMessage("错误发生：，序列号:" + utteranceId + ",SpeechError:" + error.toString());

    }

    ///=============================================================<SpeechSynthesizerListener


    private void sendMessage(String msg) {
        sendMessage(msg, false);
    }

    private void sendErrorMessage(String msg) {
        sendMessage(msg, true);
    }

    /**
     * Non-error messages are dropped. Because the method is protected, a subclass that overrides
     * it can receive every callback message.
     */
    protected void sendMessage(String msg, boolean isError) {

        if (isError) {
            log(msg);

        }

    }

}
