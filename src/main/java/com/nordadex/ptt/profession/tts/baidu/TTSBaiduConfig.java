package com.nordadex.ptt.profession.tts.baidu;

import com.baidu.tts.client.TtsMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings the Baidu synthesizer is built with: the app's credentials (placeholders, the product's
 * own keys are not in the source), the mode (mixed: online with the offline models as fallback)
 * and the voice parameters.
 */
public class TTSBaiduConfig {
    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";

    private final String appId = "YOUR_BAIDU_TTS_APP_ID";
    private final String appKey = "YOUR_BAIDU_TTS_APP_KEY";
    private final String secretKey = "YOUR_BAIDU_TTS_SECRET_KEY";
    private final TtsMode ttsMode = TtsMode.MIX;
    private final Map<String, String> params = new HashMap<>();

    /**
     * @param volume synthesis volume, 0-15
     */
    public void init(int volume) {
        params.put(PARAM_SPEAKER, "0");
        params.put(PARAM_VOLUME, String.valueOf(volume));
        params.put(PARAM_SPEED, "5");
        params.put(PARAM_PITCH, "5");
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public TtsMode getTtsMode() {
        return ttsMode;
    }

    public boolean hasModelMix() {
        return ttsMode == TtsMode.MIX;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
