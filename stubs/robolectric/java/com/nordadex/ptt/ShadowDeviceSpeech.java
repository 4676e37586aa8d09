// The device's speech engine (Android TextToSpeech, the small screens' engines) under Robolectric: the engine answers the app's start with success, as the device's does, and speaks Chinese and English; a run reads what was spoken.
package com.nordadex.ptt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Robolectric's engine never calls the listener given at the start and knows no language, so the
 * app's speech stays off. Here the engine's start succeeds (the turn after it is made) and it has
 * Chinese and English; the texts spoken are Robolectric's list.
 */
@Implements(TextToSpeech.class)
public class ShadowDeviceSpeech extends ShadowTextToSpeech {

    @Implementation
    protected void __constructor__(Context context, TextToSpeech.OnInitListener listener, String engine,
            String packageName, boolean useFallback) {
        super.__constructor__(context, listener, engine, packageName, useFallback);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInit(TextToSpeech.SUCCESS));
        }
    }

    @Implementation
    protected int isLanguageAvailable(Locale locale) {
        String language = locale.getISO3Language();
        return "zho".equals(language) || "eng".equals(language) ? TextToSpeech.LANG_COUNTRY_AVAILABLE : TextToSpeech.LANG_NOT_SUPPORTED;
    }

    /** The texts the app's last engine spoke, in order. */
    public static List<String> spoken() {
        TextToSpeech tts = getLastTextToSpeechInstance();
        return tts == null ? Collections.emptyList() : ((ShadowTextToSpeech) Shadow.extract(tts)).getSpokenTextList();
    }
}
