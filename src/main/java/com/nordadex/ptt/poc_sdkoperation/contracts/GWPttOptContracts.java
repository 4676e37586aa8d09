/*
 * Declares the push-to-talk audio callbacks and the state codes used by PttStateCBB.
 * PocMReportImpl drives OnPttCallback: it forwards playback buffer queries, PCM writes and mic,
 * speaker and voice-status reports to it. The other three callbacks each carry a single PcmData or
 * PttStateCBB object.
 */
package com.nordadex.ptt.poc_sdkoperation.contracts;

import com.gw.poc_sdk.chat.pojo.PocPcmGetMicBean;
import com.gw.poc_sdk.chat.pojo.PocSpeakerIndBean;
import com.gw.poc_sdk.chat.pojo.PocVoiceStatusBean;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.PcmData;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.PttStateCBB;

public interface GWPttOptContracts {

    interface OnPttCallback {
        int getPlayLeft();

        int getPlayAvail();

        /**
         * PocMReportImpl ignores this return value and reports size back to the SDK as written.
         */
        int writePlayData(byte[] recBytes, int size);

        void onRequestMicReport(PocPcmGetMicBean pocPcmGetMicBean);

        void onSpeakerInfoReport(PocSpeakerIndBean pocSpeakerIndBean);

        void onVoiceStatusReport(PocVoiceStatusBean pocVoiceStatusBean);

    }

    interface OnRecordDataCallback {
        void onRecordDataCallback(PcmData pcmData);
    }

    interface OnPlayDataCallback {
        void onPlayDataCallback(PcmData pcmData);
    }

    interface OnPttStateCallback {
        void onPttStateCallback(PttStateCBB pttStateCBB);
    }

    /**
     * Record codes are 100 or above, while play codes and Speaker_Change are below 100, so no two
     * constants share a value.
     */
    interface PttState {
        int RECORD_None = 100;
        int RECORD_MicIng = 120;
        int RECORD_MicFailure = 130;//麦克风不可用
        int RECORD_Open = 150;

        int Speaker_Change = 16;
        int PLAY_None = 10;
        int PLAY_Open = 20;
        int PLAY_Write = 30;
    }

}
