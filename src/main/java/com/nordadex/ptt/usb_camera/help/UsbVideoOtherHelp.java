/*
 * Holds USB camera state for the video code: an in-memory attach flag that the USB broadcast
 * receiver sets, a persisted user choice to use the USB camera, and a persisted default video size
 * string that is parsed into width and height.
 */
package com.nordadex.ptt.usb_camera.help;

import android.text.TextUtils;

import thc.utils.sputils.SPHelp;

public class UsbVideoOtherHelp {
    private static final String SP_USE_USB_CAMERA = "sp_use_usb_camera";

    /**
     * Kept only in memory, so it is false in each new process until an attach broadcast arrives.
     */
    private static boolean attachUsb;

    public static boolean isAttachUsb() {
        return attachUsb;
    }

    public static void setAttachUsb(boolean attachUsb) {
        UsbVideoOtherHelp.attachUsb = attachUsb;
    }

    public static void setUseUsbCamera(boolean enable){
        SPHelp.getInstance().write(SP_USE_USB_CAMERA, enable);
    }

    public static boolean isUseUsbCamera(){
        return SPHelp.getInstance().readBooble(SP_USE_USB_CAMERA,false);
    }


    /**
     * True only when the user has enabled the USB camera and a device is attached right now.
     */
    public static boolean showUsbCamera(){
        return isUseUsbCamera() && attachUsb;
    }


    public static String getDefaultVideoRatio() {
        String ratio = SPHelp.getInstance().readString("VideoRatioDefault", "");
        if (TextUtils.isEmpty(ratio)) {
            return "1280*720";
        } else {
            return ratio;
        }
    }

    public static int getDefaultVideoRatioWidth() {
        String ratio = getDefaultVideoRatio();
        int w = 0;
        try {
            // Takes the part before '*', so 1280*720 gives 1280; an unparsable value such as abc
            // is logged and 0 is returned.
            w = Integer.parseInt(ratio.split("\\*")[0]);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return w;
    }

    public static int getDefaultVideoRatioHeight() {
        String ratio = getDefaultVideoRatio();
        int h = 0;
        try {
            h = Integer.parseInt(ratio.split("\\*")[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return h;
    }
}
