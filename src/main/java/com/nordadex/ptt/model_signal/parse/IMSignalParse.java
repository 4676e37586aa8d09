/*
 * Consumes incoming signal messages whose topic starts with "target/ptt/" and passes them to the
 * registered OnSignalMsgCallback listeners. onSignalDispatch claims the topic. parseMsgSignal then
 * reads the JSON once as MsgCommonBasic to learn its type, reads it again into the class that type
 * calls for, and hands the result to every listener through iterationCallback. Chat, location and
 * reading-receipt messages go to onCallMsgIMChat. Notice messages go to onCallMsgNotice after
 * their envelope fields are merged into the payload, and anything else goes to onCallMsgOther as
 * the envelope plus the raw JSON. The listener list is the only state, changed by
 * setOnVideoSignCallback and release.
 */
package com.nordadex.ptt.model_signal.parse;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.libsignall.bean.SignalRcvMsgBean;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.model_signal.data.MsgCommonBasic;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentSuper;
import com.nordadex.ptt.model_signal.data.im.MsgNoticeContentBean;
import com.nordadex.ptt.model_signal.data.im.MsgNoticeContentSuperBean;

import java.util.LinkedList;
import java.util.List;

public class IMSignalParse implements YDContracts.SignalDispatch {

    List<YDContracts.OnSignalMsgCallback> onCallbackList = new LinkedList<>();

    public void release() {
        onCallbackList.clear();
    }

    /**
     * Adds the listener when isAdd is true and removes it otherwise, matching by equals. Adding
     * one already present or removing one that is absent changes nothing, so each listener appears
     * at most once.
     */
    public void setOnVideoSignCallback(boolean isAdd, YDContracts.OnSignalMsgCallback onSignVideoCallback) {
        if (isAdd) {
            if (!onCallbackList.contains(onSignVideoCallback)) {
                onCallbackList.add(onSignVideoCallback);
            }
        } else {
            if (onCallbackList.contains(onSignVideoCallback)) {
                onCallbackList.remove(onSignVideoCallback);
            }
        }
    }


    @Override
    public boolean onSignalDispatch(SignalRcvMsgBean signalRcvMsgBean) {
        String topic = signalRcvMsgBean.getTopic();
        boolean isSignalHandled = false;

        // Only the topic prefix decides the result, so this returns true for a matching topic
        // whatever payload type turns out to be inside.
        if (topic.startsWith("target/ptt/")) {
            parseMsgSignal(topic, signalRcvMsgBean.getMessage());
            isSignalHandled = true;
        }
        return isSignalHandled;
    }

    /**
     * Runs the action once per listener in registration order; with no listeners the parsed
     * message is dropped.
     */
    private void iterationCallback(Callback callback) {
        if (onCallbackList.size() == 0) {

        } else if (onCallbackList.size() == 1) {
            YDContracts.OnSignalMsgCallback onCallback = onCallbackList.get(0);
            callback.onCallback(onCallback);
        } else {
            for (YDContracts.OnSignalMsgCallback onVideoCallback : onCallbackList) {
                callback.onCallback(onVideoCallback);
            }
        }
    }


    private interface Callback {
        void onCallback(YDContracts.OnSignalMsgCallback callback);
    }

    private void parseMsgSignal(String topic, String msgContent) {
        // This first pass reads only the shared envelope to get the type; each branch below parses
        // the same JSON again into its own class.
        MsgCommonBasic msgBasic = JSONObject.parseObject(msgContent, MsgCommonBasic.class);

        switch (msgBasic.getType()) {
            case YDContracts.MsgType.MSG_TYPE_IM_ChatTxt:
            case YDContracts.MsgType.MSG_TYPE_IM_ChatImg:
            case YDContracts.MsgType.MSG_TYPE_IM_ChatVideo:
            case YDContracts.MsgType.MSG_TYPE_IM_ChatVoice:
            case YDContracts.MsgType.MSG_TYPE_IM_ChatFile:
            case YDContracts.MsgType.MSG_TYPE_Signa_Location:
            case YDContracts.MsgType.MSG_TYPE_Signa_ReadingReceipt:
            {
                // Example: a reading-receipt message falls into this group, is parsed as
                // MsgIMContentSuper exactly like a chat message, and reaches listeners through the
                // same onCallMsgIMChat.
                final MsgIMContentSuper msgPTTNoticeSuper = JSONObject.parseObject(msgContent, MsgIMContentSuper.class);
                // A receipt's data holds only the message id: it takes its type from the envelope.
                if (msgBasic.getType() == YDContracts.MsgType.MSG_TYPE_Signa_ReadingReceipt) msgPTTNoticeSuper.getData().setMsgType(YDContracts.MsgType.MSG_TYPE_Signa_ReadingReceipt);
                iterationCallback(callback -> callback.onCallMsgIMChat(msgPTTNoticeSuper.getData()));
            }
            break;

            case YDContracts.MsgType.MSG_TYPE_NOTICE_OldTxt:
            case YDContracts.MsgType.MSG_TYPE_NOTICE_Txt:
            case YDContracts.MsgType.MSG_TYPE_NOTICE_Img:
            case YDContracts.MsgType.MSG_TYPE_NOTICE_Video:
            case YDContracts.MsgType.MSG_TYPE_NOTICE_YUAN_TX:
            {
                final MsgNoticeContentSuperBean msgCameraFlowBean = JSONObject.parseObject(msgContent, MsgNoticeContentSuperBean.class);

                MsgNoticeContentBean msgNoticeContentBean = msgCameraFlowBean.getData();
                // The envelope type always overwrites the payload's own type, so one listener
                // method can tell the notice kinds apart.
                msgNoticeContentBean.setMsgType(msgCameraFlowBean.getType());

                // Each envelope field below is copied only when present (non-empty text or
                // non-null value); otherwise the value already inside data is kept, so a sparse
                // envelope never blanks the payload.
                if (!TextUtils.isEmpty(msgCameraFlowBean.getFrom())) {
                    msgNoticeContentBean.setSendId(msgCameraFlowBean.getFrom());
                }

                if (!TextUtils.isEmpty(msgCameraFlowBean.getFromName())) {
                    msgNoticeContentBean.setSendName(msgCameraFlowBean.getFromName());
                }

                if (msgCameraFlowBean.getFromType() != null) {
                    msgNoticeContentBean.setSendUType(msgCameraFlowBean.getFromType());
                }

                if (!TextUtils.isEmpty(msgCameraFlowBean.getTo())) {
                    msgNoticeContentBean.setReceiveId(msgCameraFlowBean.getTo());
                }
                if (!TextUtils.isEmpty(msgCameraFlowBean.getToName())) {
                    msgNoticeContentBean.setReceiveName(msgCameraFlowBean.getToName());
                }
                if (msgCameraFlowBean.getToType() != null) {
                    msgNoticeContentBean.setReceiveUType(msgCameraFlowBean.getToType());
                }

                if (msgCameraFlowBean.getTime() != null) {
                    msgNoticeContentBean.setTime(msgCameraFlowBean.getTime());
                }

                // Taken after the merge, so toString sees the copied sender, receiver and time
                // values.
                msgNoticeContentBean.setSourceContent(msgNoticeContentBean.toString());
                msgCameraFlowBean.setData(msgNoticeContentBean);

                iterationCallback(callback -> callback.onCallMsgNotice(msgCameraFlowBean.getData()));
            }
            break;
            default:
                // Any other type is parsed no further than the envelope; the raw JSON goes along
                // so listeners can decode it themselves.
                iterationCallback(callback -> callback.onCallMsgOther(msgBasic, msgContent));
                break;

        }
    }
}
