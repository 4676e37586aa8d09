/*
 * Static entry points for push-to-talk actions. pttPress and pttUp ask the PocManager singleton to
 * request (1) or release (0) the microphone. The other methods play local cue tones through the
 * ToneManager singleton, using volume and duration read from PocSdkConfig on each call. Failure
 * and the remote speaker ending use DTMF 9, and the other three cues use DTMF 4.
 */
package com.gw.poc_sdk.chat;

import com.gw.poc_sdk.config.PocSdkConfig;

public class PttOperate {
    /**
     * 请求
     */
    public static final int REQUEST_SPEAK = 1;

    /**
     * 释放
     */
    public static final int RELEASE_SPEAK = 0;

    /**
     * request the microphone
     */
    public static void pttPress() {
        // The speak request is asynchronous: the outcome arrives later through ptt_on_getmic.
        PocManager.getInstance().ptt_req_speak(REQUEST_SPEAK);
    }

    /**
     * release the microphone
     */
    public static void pttUp() {
        PocManager.getInstance().ptt_req_speak(RELEASE_SPEAK);
    }

    /**
     * record
     */
    public static void pttRecordFail() {
        // ToneManager keeps its previous value for any argument that is zero or negative, so a
        // config value of 0 leaves the last tone setting in place.
        int volumn = PocSdkConfig.getToneVolume();
        int dutation = PocSdkConfig.getToneDuration();
        ToneManager.getInstance().playToneLocalReqMicFail(dutation, volumn);
    }

    public static void pttRecordStart() {
        int volumn = PocSdkConfig.getToneVolume();
        int dutation = PocSdkConfig.getToneDuration();
        ToneManager.getInstance().playToneLocalReqMic(dutation, volumn);
    }

    public static void pttRecordStop() {
        int volumn = PocSdkConfig.getToneVolume();
        int dutation = PocSdkConfig.getToneDuration();
        ToneManager.getInstance().playToneLostRelMic(dutation, volumn);
    }

    /**
     * play
     */
    public static void pttPlayStart() {
        int volumn = PocSdkConfig.getToneVolume();
        int dutation = PocSdkConfig.getToneDuration();
        ToneManager.getInstance().playToneMemGetMic(dutation, volumn);
    }

    public static void pttPlayStop() {
        int volumn = PocSdkConfig.getToneVolume();
        int dutation = PocSdkConfig.getToneDuration();
        ToneManager.getInstance().playToneMemLostMic(dutation, volumn);
    }
}
