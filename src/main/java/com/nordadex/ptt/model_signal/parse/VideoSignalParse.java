/*
 * Consumes incoming signal messages whose topic starts with "target/media/signal/" and turns each
 * into a typed video-call event for the registered OnSignVideoCallback listeners. onSignalDispatch
 * claims the topic. parseWLVideo reads the "cmd" and "result" string fields and uses a fixed order
 * of tests to pick one message class and one listener method. iterationCallback then delivers the
 * parsed object to every listener. Registration and release act on the single listener list held
 * here.
 */
package com.nordadex.ptt.model_signal.parse;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.libsignall.bean.SignalRcvMsgBean;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.model_signal.data.video.MsgVideoAcceptPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoCallPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoCancelPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoErrPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoHangUpPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoRingIngPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoViewPojo;
import com.nordadex.ptt.model_signal.data.video.MsgVideoViewStopPojo;

import java.util.LinkedList;
import java.util.List;

public class VideoSignalParse implements YDContracts.SignalDispatch {

    /**
     * Listeners in registration order, each held at most once by equals.
     */
    List<YDContracts.OnSignVideoCallback> onCallbackList = new LinkedList<>();

    public void release() {
        onCallbackList.clear();
    }

    public void setOnVideoSignCallback(boolean isAdd, YDContracts.OnSignVideoCallback onSignVideoCallback) {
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
        // Only the prefix is checked, so a matching topic counts as handled even when neither cmd
        // nor result has a known value and no listener is called.
        if (topic.startsWith("target/media/signal/")) {
            parseWLVideo(topic, signalRcvMsgBean.getMessage());
            isSignalHandled = true;
        }
        return isSignalHandled;
    }

    /**
     * An empty list drops the event; otherwise each listener gets it in list order.
     */
    private void iterationCallback(Callback callback) {
        if (onCallbackList.size() == 0) {

        } else if (onCallbackList.size() == 1) {
            YDContracts.OnSignVideoCallback onCallback = onCallbackList.get(0);
            callback.onCallback(onCallback);
        } else {
            for (YDContracts.OnSignVideoCallback onVideoCallback : onCallbackList) {
                callback.onCallback(onVideoCallback);
            }
        }
    }


    private interface Callback {
        void onCallback(YDContracts.OnSignVideoCallback callback);
    }

    private void parseWLVideo(String topic, String msgContent) {
        JSONObject jsonObject = JSONObject.parseObject(msgContent);
        String result = null;
        String cmd = null;
        // Either field may be absent and then stays null; the constant-first equals tests below
        // simply fail for a null field.
        if (jsonObject.containsKey("result")) {
            result = jsonObject.getString("result");
        }
        if (jsonObject.containsKey("cmd")) {
            cmd = jsonObject.getString("cmd");
        }
        // Tests run in this order, mixing cmd and result checks, and the first match wins. A
        // message with cmd "bye" and result "ack" becomes a hang-up, while cmd "call" with result
        // "ack" becomes a call. A message matching none of them reaches no listener.
        if ("call".equals(cmd)) {
            MsgVideoCallPojo msgVideoCallPojo = JSONObject.parseObject(msgContent, MsgVideoCallPojo.class);
            iterationCallback(callback -> callback.onCallMsgVideoCall(msgVideoCallPojo));
        } else if ("report".equals(cmd)) {
            MsgVideoCallPojo  msgVideoCallPojo = JSONObject.parseObject(msgContent, MsgVideoCallPojo.class);
            iterationCallback(callback -> callback.onCallMsgVideoCall(msgVideoCallPojo));
        } else if ("ringing".equals(result)) {
            MsgVideoRingIngPojo msgVideoRingIngPojo = JSONObject.parseObject(msgContent, MsgVideoRingIngPojo.class);
            iterationCallback(callback -> callback.onCallMsgVideoRinging(msgVideoRingIngPojo));
        } else if ("cancel".equals(result)) {
            MsgVideoCancelPojo msgVideoCancelPojo = JSONObject.parseObject(msgContent, MsgVideoCancelPojo.class);
            iterationCallback(callback -> callback.onCallMsgVideoCancel(msgVideoCancelPojo));
        } else if ("bye".equals(cmd)) {
            MsgVideoHangUpPojo msgVideoHangupPojo = JSONObject.parseObject(msgContent, MsgVideoHangUpPojo.class);
            iterationCallback(callback -> callback.onCallMsgVideoHangUp(msgVideoHangupPojo));
        } else if ("error".equals(result)) {
            MsgVideoErrPojo msgVideoErrPojo = JSONObject.parseObject(msgContent, MsgVideoErrPojo.class);
            iterationCallback(callback -> callback.onCallMsgVideoErr(msgVideoErrPojo));
        } else if ("ack".equals(result)) {
            MsgVideoAcceptPojo msgVideoAcceptPojo = JSONObject.parseObject(msgContent, MsgVideoAcceptPojo.class);
            iterationCallback(callback -> callback.onCallMsgVideoAccept(msgVideoAcceptPojo));
        } else if ("view".equals(cmd)) {
            MsgVideoViewPojo msgVideoViewPojo = JSONObject.parseObject(msgContent, MsgVideoViewPojo.class);
            iterationCallback(callback -> callback.onCallMsgVideoView(msgVideoViewPojo));
        } else if ("stopView".equals(cmd)) {
            MsgVideoViewStopPojo msgVideoViewStopPojo = JSONObject.parseObject(msgContent, MsgVideoViewStopPojo.class);
            iterationCallback(callback -> callback.onCallMsgVideoStopView(msgVideoViewStopPojo));
        }
    }
}
