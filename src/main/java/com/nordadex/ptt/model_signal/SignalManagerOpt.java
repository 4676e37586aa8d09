/*
 * Wraps one SignalManager connection as a lazily built singleton. Configuration flows from connect
 * into SignalConfig and then into the manager. Topic subscriptions go through TopicHelp, and
 * publishing joins a YDContracts topic prefix to the target id, with a fixed qos per channel. The
 * instance is the manager's result callback: state changes are only logged, and each received
 * message walks the dispatch chain. init must run for that chain to be reached.
 */
package com.nordadex.ptt.model_signal;

import android.content.Context;

import com.nordadex.ptt.libsignall.SignalManager;
import com.nordadex.ptt.libsignall.bean.BaseResult;
import com.nordadex.ptt.libsignall.bean.SignalConfig;
import com.nordadex.ptt.libsignall.bean.SignalRcvMsgBean;
import com.nordadex.ptt.libsignall.contracts.SignalContracts;
import com.nordadex.ptt.model_signal.contracts.TopicHelp;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.model_signal.log.LogModelSignal;
import com.nordadex.ptt.model_signal.parse.IMSignalParse;
import com.nordadex.ptt.model_signal.parse.VideoSignalParse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's one signal connection: subscribes the user and group topics, publishes on the user,
 * group, dispatcher and video channels by target id, and hands each received message to the added
 * parsers first, then to the IM and the video parser, until one of them takes it.
 */
public class SignalManagerOpt implements SignalContracts.OnSignalResultCallback {

    /**
     * A single connection shared by the whole app, because only the holder creates an instance.
     */
    private final SignalManager signalManager = new SignalManager();
    private final IMSignalParse imSignalParse = new IMSignalParse();
    private final VideoSignalParse videoSignalParse = new VideoSignalParse();
    /**
     * Copy-on-write, so parsers can be added or removed while onRcvMsgResult is iterating, without
     * a ConcurrentModificationException. A running loop keeps seeing the list as it was when the
     * loop began.
     */
    private final List<YDContracts.SignalDispatch> signalMsgParseList = new CopyOnWriteArrayList<>();

    private static class SignalManagerOptHolder {
        /**
         * Built once, on the first getInstance call, by class initialisation of the holder.
         */
        static SignalManagerOpt INSTANCE = new SignalManagerOpt();
    }

    public static SignalManagerOpt getInstance() {
        return SignalManagerOptHolder.INSTANCE;
    }

    private void log(String str) {
        LogModelSignal.log("SignalManagerOpt==" + str);
    }

    /**
     * Routes what the connection receives into the parsers.
     */
    public void init(Context context) {
        // Until this runs, received messages reach no parser, so call it before connecting.
        signalManager.setOnSignalResultCallback(this);
    }

    public void setOnLogInterceptor(SignalContracts.OnLogInterceptor logInterceptor) {
        // The same interceptor goes to this module's logger and to the connection's, so both log
        // streams land in one place.
        LogModelSignal.getInatance().setOnLogInterceptor(logInterceptor);
        signalManager.setOnLogInterceptor(logInterceptor);
    }

    public void addSignalMsgParse(YDContracts.SignalDispatch signalDispatch) {
        // contains uses equals, so adding the same parser again is ignored and it is asked only
        // once per message.
        if (!signalMsgParseList.contains(signalDispatch)) {
            signalMsgParseList.add(signalDispatch);
        }
    }

    public void removeSignalMsgParse(YDContracts.SignalDispatch signalDispatch) {
        signalMsgParseList.remove(signalDispatch);
    }

    public void setIMSignalCallbackBy(boolean isAdd, YDContracts.OnSignalMsgCallback callback) {
        imSignalParse.setOnVideoSignCallback(isAdd, callback);
    }

    public void setVideoSignalCallbackBy(boolean isAdd, YDContracts.OnSignVideoCallback callback) {
        videoSignalParse.setOnVideoSignCallback(isAdd, callback);
    }

    /**
     * Kept across reconnects; subscribed at once when connected, else on the next connect.
     */
    public void regTopicByUser(String userId) {
        signalManager.subscribeTopicCustom(TopicHelp.getTopicArrUser(userId));
    }

    public void regTopicByGroup(String groupId) {
        signalManager.subscribeTopicCustom(TopicHelp.getTopicArrGroup(groupId));
    }

    /**
     * serverUrl is host:port (tcp:// is added when missing). With hasReconnect a lost or failed
     * connection is retried after reconnectSecond seconds.
     */
    public void connect(Context context, String account, String password, String serverUrl,
                        boolean hasReconnect, int reconnectSecond) {
        // Example: hasReconnect true with reconnectSecond 5 gives 5000 ms; false gives 0, which
        // turns reconnecting off. The 1000L literal makes the product long, so a large second
        // count does not overflow int. keepAliveInterval stays null, so the client default
        // applies.
        SignalConfig config = new SignalConfig()
                .setServerUrl(serverUrl)
                .setAccount(account)
                .setPassword(password)
                .setReconnectionTime(hasReconnect ? reconnectSecond * 1000L : 0);
        // Only the URL and account are logged, never the password.
        log("connect==" + serverUrl + "," + account);
        // The config must be set before connect, which reads it.
        signalManager.initConfig(context, config);
        signalManager.connect(context);
    }

    public void disconnect() {
        signalManager.disconnect();
    }

    public void pushMsgUser(String userId, String json) {
        // The plain device topic uses at most once, so a message may be lost but never repeated.
        // The variants ending in 2 use exactly once, which costs more round trips.
        push(YDContracts.TopicConstant.Topic_Device + userId, json, SignalContracts.CommonQos.AT_MOST_ONCE);
    }

    public void pushMsgUser2(String userId, String json) {
        push(YDContracts.TopicConstant.Topic_Device2 + userId, json, SignalContracts.CommonQos.EXACTLY_ONCE);
    }

    public void pushMsgGroup2(String groupId, String json) {
        push(YDContracts.TopicConstant.Topic_Group2 + groupId, json, SignalContracts.CommonQos.EXACTLY_ONCE);
    }

    public void pushMsgDiapacth(String dispatchId, String json) {
        push(YDContracts.TopicConstant.Topic_Dispatch + dispatchId, json, SignalContracts.CommonQos.AT_MOST_ONCE);
    }

    public void pushMsgDiapacth2(String dispatchId, String json) {
        push(YDContracts.TopicConstant.Topic_Dispatch2 + dispatchId, json, SignalContracts.CommonQos.EXACTLY_ONCE);
    }

    public void pushMsgVideo(String userId, String json) {
        push(YDContracts.TopicConstant.Topic_video + userId, json, SignalContracts.CommonQos.AT_MOST_ONCE);
    }

    private void push(String topic, String json, int qos) {
        signalManager.pushMsg(topic, json, qos);
    }

    @Override
    public void onConnectState(BaseResult baseResult) {
        // Connect, subscribe, unsubscribe and push results are only logged here. Retrying is left
        // to the reconnection time set in connect.
        log("onConnectState==" + baseResult);
    }

    @Override
    public void onSubscribeState(BaseResult baseResult) {
        log("onSubscribeState==" + baseResult);
    }

    @Override
    public void onUnSubscribeState(BaseResult baseResult) {
        log("onUnSubscribeState==" + baseResult);
    }

    @Override
    public void onPushState(BaseResult baseResult) {
        log("onPushState==" + baseResult);
    }

    @Override
    public void onRcvMsgResult(SignalRcvMsgBean msgBean) {
        // Added parsers see each message first, in the order they were added. The first one to
        // return true ends the dispatch, so it can take a message away from the IM and video
        // parsers.
        for (YDContracts.SignalDispatch signalDispatch : signalMsgParseList) {
            if (signalDispatch.onSignalDispatch(msgBean)) {
                return;
            }
        }
        // The video parser only gets what the IM parser declined. Its own return value is ignored,
        // so a message no parser takes is dropped without a trace.
        if (!imSignalParse.onSignalDispatch(msgBean)) {
            videoSignalParse.onSignalDispatch(msgBean);
        }
    }
}
