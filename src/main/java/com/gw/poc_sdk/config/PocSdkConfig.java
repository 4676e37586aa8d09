/*
 * Holds process-wide SDK settings in mutable static fields with plain accessors: a tone duration
 * (default 100), a tone volume (default 80), a string prefix and a voice-compression flag (default
 * true).
 */
package com.gw.poc_sdk.config;

public class PocSdkConfig {
    private static int TONE_DURATION = 100;
    private static int TONE_VOLUME = 80;
    private static String PREFIX = "chn-gwsd-";
    private static boolean isVoiceCompress =true;

    /**
     * Stored exactly as given, with no range check; the other setters likewise accept any value,
     * including negative numbers or null.
     */
    public static void setToneDuration(int duration){
        TONE_DURATION = duration;
    }
    public static int getToneDuration(){
        return TONE_DURATION;
    }
    public static void setToneVolume(int volume){
        TONE_VOLUME = volume;
    }
    public static int getToneVolume(){
        return TONE_VOLUME;
    }

    public static void setPREFIX(String prefix){
        PREFIX = prefix;
    }
    public static String getPREFIX(){
        return PREFIX;
    }

    public static boolean isIsVoiceCompress() {
        return isVoiceCompress;
    }

    public static void setIsVoiceCompress(boolean isVoiceCompress) {
        PocSdkConfig.isVoiceCompress = isVoiceCompress;
    }
}
