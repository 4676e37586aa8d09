/*
 * Holds two process-wide static flags, one for a shown HandMi screen and one for recording, and
 * sets the shown flag before navigating to HandMiMainActivity.
 */
package com.nordadex.ptt.usb_camera.HandMi;

import android.content.Context;

import com.nordadex.ptt.usb_camera.HandMi.activity.HandMiMainActivity;

public class HandMiNavHelp {

    private static boolean isShow = false;

    /**
     * The flag is set before the activity launches; HandMiShowVideoActivity.onDestroy clears it
     * again.
     */
    static public void navToHandShouMi(Context context) {
        setShow(true);
        HandMiMainActivity.navToAct(context);
    }


    public static boolean isShow() {
        return isShow;
    }

    public static void setShow(boolean show) {
        isShow = show;
    }

    private static boolean isRecord = false;

    public static boolean isRecord() {
        return isRecord;
    }

    public static void setRecord(boolean record) {
        isRecord = record;
    }
}
