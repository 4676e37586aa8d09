/*
 * Declares the presenter and view contracts for a recording screen, plus the camera and
 * record-type codes they share. The view exposes its CurParamCarrier and receives callbacks for
 * start, stop, preview, picture, timer and flash events.
 */
package com.nordadex.ptt.ui_custom.contracts.law;

import com.nordadex.ptt.ui.contracts.MainContracts;

public interface LawDevMainContracts {
    interface ILawDevMainPresenter extends MainContracts.IMainPresenter {

        void pRecordVideoToggle(boolean hasMarks);

        void pRecordVoiceToggle(boolean hasMarks);

        void pRecordRestart();

        void pClickKeyMarks();

        void pStopRecord();

        boolean pHasRecordIng();

        boolean pHasVideoRecordIng();

        int pGetVideoMaxTime(int curRecordType);

        int pGetVideoMaxTime();

        void startTime();

        void stopTime();
    }

    interface ILawDevMainView extends MainContracts.IMainView {

        CurParamCarrier ivGetCurParamCarrier();

        void ivOnStartRecord(int recordType, int resultCode, String videoPath, Object extra);

        void ivOnStopRecord(int recordType, String videoPath, Object extra);

        void ivOnStartVideoPreview(int recordType);

        void ivOnStopVideoPreview(int recordType);

        void ivOnTakePicture(String picturePath, Object extra);

        void ivOnTime(Long time, Object extra);

        void ivOnFlashLightState(boolean isOpen);
    }

    interface CameraType {
        int CAMEAR_BACK = 0;
        int CAMEAR_FRONT = 1;
        /**
         * This is the default curCameraId in CurParamCarrier.
         */
        int CAMEAR_LAW = 2;
    }

    //  录制类型
    interface IConstant {
        /**
         * The tens digit groups the kind, and a units digit of 1 marks the key-marks variant;
         * CurParamCarrier's range checks depend on these exact pairs, 20/21 and 30/31.
         */
        int NONE = 0;
        int IMAGE = 1;
        int VIDEO = 20;
        int VIDEO_KEY_MARKS = 21;

        int VOICE = 30;
        int VOICE_KEY_MARKS = 31;

    }
}
