/*
 * Holds the signaling layer's shared constants and callback contracts. TopicHelp joins the topic
 * prefixes to ids. Messages are classified by numeric message-type and user-type codes, and video
 * call messages use fixed string values. Listener interfaces receive the parsed messages. The
 * video message classes take their default cmd or result from MsgVideoType, so changing a value
 * here changes what those classes hold by default.
 */
package com.nordadex.ptt.model_signal.contracts;

import com.nordadex.ptt.libsignall.bean.SignalRcvMsgBean;
import com.nordadex.ptt.model_signal.data.MsgComTraffic;
import com.nordadex.ptt.model_signal.data.MsgCommonBasic;
import com.nordadex.ptt.model_signal.data.MsgCommonCTChatPojo;
import com.nordadex.ptt.model_signal.data.MsgCommonSos;
import com.nordadex.ptt.model_signal.data.MsgCommonSosUn;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;
import com.nordadex.ptt.model_signal.data.im.MsgNoticeContentBean;
import com.nordadex.ptt.model_signal.data.video.MsgVideoAcceptPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoCallPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoCancelPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoErrPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoHangUpPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoRingIngPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoViewPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoViewStopPojo;

public interface YDContracts {
    /**
     * Each prefix ends in a slash, so an appended id becomes the last path segment. TopicHelp
     * pairs the qos0 segment with at-most-once delivery and the qos2 segment with exactly-once
     * delivery.
     */
    interface TopicConstant {
        String Topic_Device = "target/ptt/qos0/msg/";
        String Topic_Device2 = "target/ptt/qos2/msg/";

        /**
         * These alias the device prefixes, so user topics and group topics share one namespace and
         * differ only by the appended id.
         */
        String Topic_Group = Topic_Device;
        String Topic_Group2 = Topic_Device2;

        String Topic_Dispatch = "target/pc/qos0/msg/";
        String Topic_Dispatch2 = "target/pc/qos2/msg/";

        String Topic_video = "target/media/signal/";

        /**
         * This has no msg segment, so it is a parent path of both device prefixes.
         */
        String Topic_Ptt="target/ptt/";
    }


    /**
     * 消息模块对应接口   回调
     */
    interface OnSignalMsgCallback {

        /**
         * Takes the MsgIMContentBean type that MsgIMContentSuper holds in its data field, so
         * callers pass the unwrapped body.
         */
        void onCallMsgIMChat(MsgIMContentBean msgIMTxtBean);

        void onCallMsgNotice(MsgNoticeContentBean noticeContentBean);

        /**
         * Receives the common fields together with the unparsed data string, and the implementer
         * decodes the payload itself.
         */
        void onCallMsgOther(MsgCommonBasic basicData, String data);

    }

    /**
     * 消息模块对应接口   回调
     */
    interface OnSignalMsgCallbackDeprecated {

        void onCallMsgSos(MsgCommonSos sos);

        void onCallMsgSosUn(MsgCommonSosUn sos);

        void onCallMsgCTChat(MsgCommonCTChatPojo chat);

        void onCallMsgTrafficChange(MsgComTraffic chat);

    }

    /**
     * 信令类型分发 分发接口
     */
    interface SignalDispatch {
        boolean onSignalDispatch(SignalRcvMsgBean signalRcvPojo);
    }

    /**
     * The accept, ringing and cancel message classes carry a default result value from
     * MsgVideoType. The stop-view class carries a default cmd value instead.
     */
    interface OnSignVideoCallback {
        /**
         * 呼叫
         */
        void onCallMsgVideoCall(MsgVideoCallPojo msgVideoCallAckPojo);

        /**
         * 响铃
         */
        void onCallMsgVideoRinging(MsgVideoRingIngPojo msgVideoViewPojo);

        /**
         * 接通
         */
        void onCallMsgVideoAccept(MsgVideoAcceptPojo msgVideoCallPojo);

        /**
         * 拉流
         */
        void onCallMsgVideoView(MsgVideoViewPojo signalRcvPojo);

        /**
         * 挂断
         */
        void onCallMsgVideoHangUp(MsgVideoHangUpPojo msgVideoAccept);

        /**
         * 停止视频
         */
        void onCallMsgVideoStopView(MsgVideoViewStopPojo msgVideoAccept);

        /**
         * 取消呼叫
         */
        void onCallMsgVideoCancel(MsgVideoCancelPojo msgVideoAccept);

        /**
         * 错误呼叫
         */
        void onCallMsgVideoErr(MsgVideoErrPojo msgVideoAccept);


    }

    interface MsgUserType {
        int USER_TYPE_User = 0;
        int USER_TYPE_Dispatch = 1;
        int USER_TYPE_MapGroup = 2;
        int USER_TYPE_Group = 3;
        int USER_TYPE_TMPCALL = 4;
    }

    /**
     * The codes are neither contiguous nor grouped by value. The basic set uses 10 to 12 and 60.
     * IM, notice, traffic and status codes are interleaved across 1100 to 1220, and the signaling
     * codes run 1301 to 1309.
     */
    interface MsgType {

        //################################ 创通消息 处理 Start
        int MSG_TYPE_Sos = 10;  // sos 报警

        int MSG_TYPE_unSos = 11; //取消报警

        /**
         * The IM chat kinds are 1103 to 1106 and 1109. The codes 1107 and 1108 fall between them
         * but belong to other groups, so a range test over 1103 to 1109 also matches those two.
         */
        int MSG_TYPE_IM_ChatTxt = 1103; //文本消息

        int MSG_TYPE_IM_ChatImg = 1104; //图片消息

        int MSG_TYPE_IM_ChatVideo = 1105; //短消息视频
        int MSG_TYPE_IM_ChatVoice = 1106; //短消息语音
        int MSG_TYPE_IM_ChatFile = 1109; //短消息文件

        int MSG_TYPE_IM_VideoReport = 1111; //当前数据接收状态的汇报

        int MSG_TYPE_Busy = 1220; //繁忙状态

        int MSG_TYPE_NoDataEmpty = 1200; //无更多数据

        int MSG_TYPE_Traffic = 1110; //流量汇报

        int MSG_TYPE_NoVideoPulledPermission = 1210; //没有拉流权限



        //################################ 创通消息 元视 处理
        int MSG_TYPE_PTT_CTchat = 60; //创通消息

        int MSG_TYPE_PTT_Voice = 1108; //创通语音消息



        //云岳消息 处理
        int MSG_TYPE_NOTICE_OldTxt = 12;

        int MSG_TYPE_NOTICE_YUAN_TX = 1107;

        //云岳消息处理
        int MSG_TYPE_NOTICE_Txt = 1100;

        int MSG_TYPE_NOTICE_Img = 1101;

        int MSG_TYPE_NOTICE_Video = 1102;



        //=======================信令专用
        int MSG_TYPE_Signa_Sos = 1301;
        /**
         * Together with 1301 above, the signaling codes fill 1301 to 1309 without gaps.
         */
        int MSG_TYPE_Signa_Location = 1302; //定位上报
        int MSG_TYPE_Signa_ReadingReceipt = 1303; //消息回执
        int MSG_TYPE_Signa_VideoStateReport = 1304; //视频状态汇报

        int MSG_TYPE_Signa_RollCall = 1305; //点名
        int MSG_TYPE_Signa_ChangeCamera = 1306; //切换摄像头
        int MSG_TYPE_Signa_CheckOnLine = 1307; //查询在线状态
        int MSG_TYPE_Signa_OnLineBroadcast = 1308; // 监听所有在线推送
        int MSG_TYPE_Signa_RequestOnPullVideo = 1309; //请求拉流




    }

    /**
     * The values differ in case: UP is upper case, while pull and duplex are lower case.
     * Case-sensitive comparisons must match each value exactly.
     */
    interface VideoCallToType {
        String UP = "UP";
        String PULL = "pull";
        String DUPLEX = "duplex";
    }

    interface VideoShareType {

        String DEV_HIK = "hik_ipc";
        String DEV_DJ = "dj_UAV";
        String DEV_SELF = "self";
    }

    interface CameraType {
        String CAMERA_TYPE_FRONT = "front"; //前置
        String CAMERA_TYPE_BACK = "back"; //后置
        String CAMERA_TYPE_LAW = "law"; //执法
        String CAMERA_TYPE_USB = "usb";
        String CAMERA_TYPE_CLOSE = "close";
    }

    /**
     * The string ack serves as both CMD_Ack and RESULT_Ack, so its meaning depends on whether it
     * sits in a cmd field or a result field. MsgVideoViewAckPojo uses the cmd form and
     * MsgVideoAcceptPojo uses the result form.
     */
    interface MsgVideoType {
        /**
         * 类型 (call 呼叫、ack应答、bye 停止通话、report 汇报、view 拉流、stopView 停止视频， cancel 取消， error 呼叫错误)
         */

        String CMD_Call = "call";
        String CMD_Ack = "ack";
        String CMD_Bye = "bye";
        String CMD_Report = "report";
        String CMD_View = "view";
        String CMD_ViewStop = "stopView";


        String RESULT_Ack = "ack";

        String RESULT_Ringing = "ringing";
        String RESULT_Cancel = "cancel";
        String RESULT_Err = "error";
    }

}
