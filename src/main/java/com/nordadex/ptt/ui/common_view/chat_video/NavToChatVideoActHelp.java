/*
 * Routes video-call requests to the call screen, launched with YiDaChatVideoActivity2 as its
 * target class, or on H1 device projects to LawVideoManage. Most entry points first ask
 * hasVideoActBusy and do nothing while the HandMi screen is showing. The exceptions are an
 * incoming normal call, which still goes to LawVideoManage, and the share view, which is never
 * checked. Every navigation method returns false on every path, so callers cannot tell from the
 * result whether a screen was opened.
 */
package com.nordadex.ptt.ui.common_view.chat_video;

import android.content.Context;

import com.nordadex.ptt.model_signal.data.video.MsgVideoCallPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoViewPojo;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui_custom.lawdevices.LawVideoManage;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaChatVideoActivity2;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaVideoShareViewActivity;
import com.nordadex.ptt.usb_camera.HandMi.HandMiNavHelp;

public class NavToChatVideoActHelp {
    /**
     * The busy state comes only from HandMiNavHelp.isShow; no other screen state is consulted
     * here.
     */
    public static boolean hasVideoActBusy() {
        if (HandMiNavHelp.isShow()) return true;
        return false;
    }

    public static String getUserId() {
        // Reads the uid string from the user bean held by GWLoginOpt, with no null check on the
        // bean.
        return GWLoginOpt.getUserBean().getUidstr();
    }


    public static boolean navToCallTo(Context context, String toUserId, String remoteName) {
        if (hasVideoActBusy()) return false;
        ChatVideoActivity.startNavToCallTo(context, toUserId, remoteName, YiDaChatVideoActivity2.class);
        return false;
    }

    public static boolean navToCallFrom(Context context, MsgVideoCallPojo msgVideoCallPojo, boolean hasBusyIng) {
        // When busy, an incoming call is not dropped: it is passed to LawVideoManage together with
        // hasBusyIng.
        if (hasVideoActBusy()) {
            LawVideoManage.navToCallFrom(context, msgVideoCallPojo, hasBusyIng);
            return false;
        }

        // H1 device projects handle incoming calls through LawVideoManage; all other builds open
        // ChatVideoActivity with YiDaChatVideoActivity2.
        if (UiHelp.hasDevicesProjectH1()) {
            LawVideoManage.navToCallFrom(context, msgVideoCallPojo, hasBusyIng);
        } else {
            ChatVideoActivity.startNavToCallFrom(context, msgVideoCallPojo, hasBusyIng, YiDaChatVideoActivity2.class);
        }
        return false;
    }


    public static boolean navToCallToDuplex(Context context, String toUserId, String remoteName) {
        if (hasVideoActBusy()) return false;
        ChatVideoActivity.startNavToCallToDuplex(context, toUserId, remoteName, YiDaChatVideoActivity2.class);
        return false;
    }

    public static boolean navToOnCallFromDuplex(Context context, MsgVideoCallPojo msgVideoCallPojo, boolean hasBusyIng) {
        // Unlike navToCallFrom, an incoming duplex call is simply ignored when busy.
        if (hasVideoActBusy()) return false;
        if (UiHelp.hasDevicesProjectH1()) {
            LawVideoManage.navToOnCallFromDuplex(context, msgVideoCallPojo, hasBusyIng);
        } else {
            ChatVideoActivity.startNavToCallFromDuplex(context, msgVideoCallPojo, hasBusyIng, YiDaChatVideoActivity2.class);
        }
        return false;
    }

    // 上传请求发起视频会话
    public static boolean navToOnCallUpTo(Context context, String toUserId, String remoteName) {
        if (hasVideoActBusy()) return false;
        ChatVideoActivity.startNavToActByUp(context, toUserId, remoteName, YiDaChatVideoActivity2.class);
        return false;
    }

    // 上传请求响应接入视频会话
    public static boolean navToOnCallUpFrom(Context context, MsgVideoCallPojo msgVideoCallPojo) {
        if (hasVideoActBusy()) return false;
        ChatVideoActivity.startNavToActByUpFrom(context, msgVideoCallPojo, YiDaChatVideoActivity2.class);
        return false;
    }


    public static boolean navToShareForm(Context context, MsgVideoViewPojo msgVideoViewPojo) {
        // Opens the share view without the busy check the call paths use.
        YiDaVideoShareViewActivity.navToShare(context, msgVideoViewPojo);
        return false;
    }


}
