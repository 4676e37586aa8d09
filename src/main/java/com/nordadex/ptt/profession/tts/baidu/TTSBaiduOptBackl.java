/*
 * Runs the Baidu text-to-speech setup as a singleton listener, sending every call through
 * SpeechSynthesizer.getInstance() rather than a held field. init builds at most once per release
 * cycle, guarded by stateBuild, and keeps the TTSBaiduConfig and offline resource objects across
 * cycles. It copies offline models only when the config mode is MIX. requestTTS then sets the
 * model paths and runs auth for MIX, calls initTts once and records the outcome in stateInit.
 * release stops and frees the SDK instance and resets both state fields, while the playback
 * methods reach the SDK with no null or state check.
 */
package com.nordadex.ptt.profession.tts.baidu;

import android.content.Context;

import com.baidu.tts.aop.tts.TtsError;
import com.baidu.tts.auth.AuthInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.tts.TTSProfesstion;

import java.util.Map;

public class TTSBaiduOptBackl implements SpeechSynthesizerListener {

    private void log(String string) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "TTSBaiduOpt==" + string);
    }

    /**
     * 在线请求结果状态
     */
    int stateInit = RequestState.None;
    /**
     * None until the first build, then Succeed until release; this keeps buildSynthesizer from
     * running twice in one cycle.
     */
    int stateBuild = RequestState.None;

    /**
     * Set during build from the config mode; the sign step later reads it to decide whether model
     * paths and auth apply.
     */
    boolean isMix = false;


    /**
     * Created on the first build and kept after release, so config.init runs only once per
     * instance.
     */
    TTSBaiduConfig config;

    interface RequestState {
        int None = 0;
        int Ing = 1;
        int Fail = -1;
        int Succeed = 200;
    }

    private static TTSBaiduOptBackl ttsBaiduController222 = null;

    public static TTSBaiduOptBackl getInstance() {
        if (null == ttsBaiduController222) {
            synchronized (TTSBaiduOptBackl.class) {
                if (null == ttsBaiduController222) {
                    ttsBaiduController222 = new TTSBaiduOptBackl();
                }
            }
        }

        return ttsBaiduController222;
    }


    public TTSBaiduOptBackl() {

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
        float currentTTSVolumeLv = Float.valueOf(TTSProfesstion.getCurrentTTSVolumeLv());
        if (currentTTSVolumeLv <= 0) {
            return 0f;
        }
        return currentTTSVolumeLv;
    }

    public int init(Context context) {
        return init(context, null);
    }

    /**
     * After a success this returns 200 at once. Otherwise it forces SDK volume 9 and the saved
     * playback volume into the parameter object, whatever the caller set, then builds and
     * requests.
     */
    public int init(Context context, BDTtsParam bdTtsParam) {
        if (stateInit == RequestState.Succeed) {
            return RequestState.Succeed;
        }
        if (bdTtsParam == null) {
            bdTtsParam = new BDTtsParam();
        }
        bdTtsParam.paramVolume = 9;
        bdTtsParam.playVolume = getSavePlayVolum();


        buildSynthesizer(context, bdTtsParam);

        return requestTTS(context, bdTtsParam);
    }


    private void buildSynthesizer(Context context, BDTtsParam bdTtsParam) {
        if (stateBuild != RequestState.None) {
            return;
        }
        log("==buildSynthesizer==,currentThread:" + Thread.currentThread());

        // Marked Succeed before any work, so even if a later step throws, further inits skip
        // building until release resets the flag.
        stateBuild = RequestState.Succeed;
        if (config == null) {
            config = new TTSBaiduConfig();
            config.init(bdTtsParam.paramVolume);
        }

        isMix = config.getTtsMode().equals(TtsMode.MIX);

        if (isMix) {
            // Copy failures are caught and printed so the build continues; the model paths then
            // stay null or "" and are passed on as such in offlineSign.
            try {
                if (offlineResource == null) {
                    offlineResource = new TTSBaiduOfflineResource();
                }
                offlineResource.setOfflineVoiceType(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        SpeechSynthesizer snewSpeechSynthesizer = SpeechSynthesizer.getInstance();
        // Released before setup. Context, credentials, listener and config params are applied here
        // during build, while the model file paths are set later in offlineSign.
        snewSpeechSynthesizer.release();
        snewSpeechSynthesizer.setContext(context);
        snewSpeechSynthesizer.setAppId(config.getAppId());
        snewSpeechSynthesizer.setApiKey(config.getAppKey(), config.getSecretKey());

        snewSpeechSynthesizer.setSpeechSynthesizerListener(this);

        for (Map.Entry<String, String> entry : config.getParams().entrySet()) {
            snewSpeechSynthesizer.setParam(entry.getKey(), entry.getValue());
        }

    }

    /**
     * Returns the SDK's initTts code, or -1 if getting the instance or calling initTts throws;
     * requestTTS treats only 0 as success.
     */
    private int initTTSOnLine() {
        int result = -1;
        try {
            SpeechSynthesizer instance = SpeechSynthesizer.getInstance();
            result = instance.initTts(config.getTtsMode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        log("=initTTSOnLine:" + result);
        return result;
    }

    /**
     * Makes no initTts call. It returns offlineSign's result for the isMix flag found at build
     * time, which is 200 when the mode is not MIX.
     */
    private int initTTSOfLine() {

        int resultOfflineSign = offlineSign(isMix);
        log("=initTTSOfLine=resultOfflineSign:" + resultOfflineSign + ",currentThread:" + Thread.currentThread());
        return resultOfflineSign;
    }

    /**
     * 请求鉴权
     *
     */
    private int requestTTS(Context context, BDTtsParam bdTtsParam) {

        // Fail (-1) is not blocked here, so a failed init can be retried.
        if (stateInit == RequestState.Ing || stateInit == RequestState.Succeed) {
            return stateInit;
        }
        stateInit = RequestState.Ing;

        boolean doResult = false;
        // initTTSOnLine runs exactly once on either path. If signing succeeded, it runs in the
        // first condition; otherwise the first condition short-circuits and the second calls it.
        // Success therefore depends only on initTts returning 0: a failed auth (-1) followed by
        // initTts 0 still gives 200.
        int offlineSign = initTTSOfLine();
        if (offlineSign == RequestState.Succeed && initTTSOnLine() == 0) {
            doResult = true;

        } else {

            if (offlineSign != RequestState.Succeed && initTTSOnLine() == 0) {
                doResult = true;
            }
        }

        // Playback volume is applied only on success.
        if (doResult) {
            stateInit = RequestState.Succeed;
            setStereoVolume(bdTtsParam.playVolume, bdTtsParam.playVolume);
        } else {
            stateInit = RequestState.Fail;
        }

        log("==requestTTS==stateInit:" + stateInit +
                ",currentThread:" + Thread.currentThread());
        return stateInit;
    }

    TTSBaiduOfflineResource offlineResource;

    /**
     * 离线用
     */
    private int offlineSign(boolean isMix) {
        // The model file params are set here, right before auth, rather than during build; for
        // other modes the method returns 200 without calling the SDK.
        int offlineResult = RequestState.Succeed;
        if (isMix) {
            setParams(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
            setParams(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
            log("offlineSign==run auth===" + Thread.currentThread());

            SpeechSynthesizer speechSynthesizer = SpeechSynthesizer.getInstance();
            AuthInfo authInfo = speechSynthesizer.auth(config.getTtsMode());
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
     * Has no state check, so it can be called before init or after release.
     */
    public void setParams(String key, String value) {
        SpeechSynthesizer instance = SpeechSynthesizer.getInstance();
        instance.setParam(key, value);

    }

    /**
     * @param tts 合成需Speaking的文字
     */
    public int speak(String tts) {

        // There is no null or state check, so speaking before init goes straight to the SDK and
        // returns whatever it reports.
        SpeechSynthesizer instance = SpeechSynthesizer.getInstance();

        return instance.speak(tts);
    }

    public int pause() {
        return SpeechSynthesizer.getInstance().pause();

    }

    public int resume() {
        return SpeechSynthesizer.getInstance().resume();

    }

    public int stop() {
        return SpeechSynthesizer.getInstance().stop();

    }

    public void setStereoVolume(float left, float right) {
        log("==setStereoVolume==" + left + "," + right);
        SpeechSynthesizer.getInstance().setStereoVolume(left, right);
    }

    /**
     * Config and offlineResource are kept, so the next init reuses them and only repeats the build
     * and request steps.
     */
    public void release() {
        SpeechSynthesizer.getInstance().stop();
        SpeechSynthesizer.getInstance().release();
        stateInit = RequestState.None;
        stateBuild = RequestState.None;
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
     * Only error messages are logged; because the method is protected, a subclass can override it
     * to receive every callback message.
     */
    protected void sendMessage(String msg, boolean isError) {

        if (isError) {
            log(msg);

        }

    }

}
