/*
 * Defines int codes for video session types and states, resolution strings, and helpers that
 * classify a session type by numeric range. Outgoing types occupy 200–202 and received types
 * 210–213. The range checks therefore depend on new codes staying within those blocks.
 */
package com.nordadex.ptt.profession.msg_signal.video_signal;

public interface VideoContracts {

    /**
     * Never maps to a name: any value yields "NoFound:" plus the number, for example 211 gives
     * "NoFound:211".
     */
    static String sessionTypeToStr(int videoChatType) {

        StringBuilder stringBuilder = new StringBuilder();
        return stringBuilder.append("NoFound:").append(videoChatType).toString();

    }


    /**
     * Also finds no name and appends the state twice, for example 120 gives "NoFound:120:120".
     */
    static String sessionStateToStr(int sessionState) {

        StringBuilder stringBuilder = new StringBuilder();
        return stringBuilder.append("NoFound:").append(sessionState).append(":").append(sessionState).toString();

    }

    //--------------对 视频音频  细分状态进行归类--------------
    //是否是发起的呼叫
    static boolean sessionTypeHasCall(int videoChatType) {
        // Inclusive range 200 to 202, so call, doubleCall and CallUp all count as outgoing, while
        // 210 and above do not.
        return (videoChatType >= VideoSessionType.VideoSessionType_call && videoChatType <= VideoSessionType.VideoSessionType_CallUp);
    }

    //是否是双呼
    static boolean sessionTypeHasDouble(int videoChatType) {
        // Exact match on 201 and 211, so a double call counts whether it was sent or received.
        return videoChatType == VideoSessionType.VideoSessionType_doubleCall ||
                videoChatType == VideoSessionType.VideoSessionType_onDoubleCall;
    }

    //是否是接收到的类型
    static boolean sessionTypeHasOn(int videoChatType) {
        // Inclusive range 210 to 213, so OnShareView (213) also counts as a received session.
        return (videoChatType >= VideoSessionType.VideoSessionType_onCall && videoChatType <= VideoSessionType.VideoSessionType_OnShareView);
    }

    //--------------视频通话  类型--------------
    interface VideoSessionType {

        //----request


        //呼叫
        int VideoSessionType_call = 200;

        //双向呼叫 -
        int VideoSessionType_doubleCall = 201;

        //向设备呼叫 -
        int VideoSessionType_CallUp = 202;

        //----response

        //收到呼叫-
        int VideoSessionType_onCall = 210;

        //收到双向呼叫 -
        int VideoSessionType_onDoubleCall = 211;

        //收到设备呼叫请求 -
        int VideoSessionType_OnCallUp = 212;

        //通话分享 -
        int VideoSessionType_OnShareView = 213;

    }

    //--------------视频通话  状态--------------
    interface VideoSessionState {

        //无状态-
        int VideoSessionState_None = 100;

        //连接前-
        int VideoSessionState_Receive_Conn = 101;
        /**
         * Sending and receiving a connection share code 101, so that state cannot tell the two
         * apart. In the other paired states the received code is the sent code plus 20, for
         * example send_Hangup 120 and Receive_OnHangup 140.
         */
        int VideoSessionState_send_Conn = VideoSessionState_Receive_Conn;


        //发送呼叫-
        int VideoSessionState_send_Call = 105;

        //接收到呼叫 - 但未选择接收
        int VideoSessionState_Receive_OnCall = 125;



        //发送振铃-
        int VideoSessionState_send_Ring = 115;

        //接收到振铃-
        int VideoSessionState_Receive_OnRing = 135;

        //发送接通-
        int VideoSessionState_send_Accept = 110;

        //接收到接通-
        int VideoSessionState_Receive_OnAccept = 130;

        //发送挂断-
        int VideoSessionState_send_Hangup = 120;

        //接收到挂断-
        int VideoSessionState_Receive_OnHangup = 140;

        //发送超时-
        int VideoSessionState_send_TimeOut = 122;
        //接收到超时-
        int VideoSessionState_Receive_TimeOut = 142;

        //发送出错-
        int VideoSessionState_send_ERR = 121;
        //接收到出错-
        int VideoSessionState_Receive_ERR = 141;

        //移除 逻辑for自己
        int VideoSessionState_REMOVE = 124;
    }


    /**
     * Sizes are width*height strings, and the _PORT forms swap the pair for portrait. 480p has two
     * portrait forms, and only 480*640 is the plain swap of 640*480.
     */
    interface VideoQualityType {

        //分辨率（横屏）格式 1920*1080  宽*高
        String VIDEO_1080P = "1920*1080";
        //分辨率（竖屏）格式 1080*1920  宽*高
        String VIDEO_1080P_PORT = "1080*1920";

        //分辨率（横屏）格式 1280*720  宽*高
        String VIDEO_720P = "1280*720";
        //分辨率（竖屏）格式 720*1280  宽*高
        String VIDEO_720P_PORT = "720*1280";

        //分辨率（横屏）格式 640*480  宽*高
        String VIDEO_480P = "640*480";
        //分辨率（竖屏）格式 480*800 或 480*640  宽*高
        String VIDEO_480P_PORT = "480*800";
        String VIDEO_480P_PORT2 = "480*640";



        //分辨率（横屏）格式 320*240  宽*高
        String VIDEO_240P = "320*240";
        //分辨率（竖屏）格式 240*320  宽*高
        String VIDEO_240P_PORT = "240*320";
    }

}
