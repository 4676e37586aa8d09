/*
 * Holds the shared contract of the signalling library: QoS and state codes, a helper that names a
 * state code, and the interfaces through which the manager, the MQTT presenter and the caller
 * talk. The presenter interface carries commands down. The result callback carries connect,
 * subscribe, unsubscribe, publish and incoming-message events back up.
 */
package com.nordadex.ptt.libsignall.contracts;

import android.content.Context;

import com.nordadex.ptt.libsignall.bean.BaseResult;
import com.nordadex.ptt.libsignall.bean.SignalConfig;
import com.nordadex.ptt.libsignall.bean.SignalRcvMsgBean;
import com.nordadex.ptt.libsignall.bean.SignalTopicPojo;

public interface SignalContracts {

    /**
     * Values match the three MQTT QoS levels and are passed straight through to the client.
     */
    interface CommonQos {
        /**
         * At most once
         */
        int AT_MOST_ONCE = 0;
        /**
         * At least once
         */
        int AT_LEAST_ONCE = 1;
        /**
         * Exactly once
         */
        int EXACTLY_ONCE = 2;
    }

    /**
     * SignalManager relies on the numeric order: codes strictly between 200 and 205 count as
     * failures that schedule a reconnect, so a new failure code must fall in that range to be
     * retried.
     */
    interface SignalState {
        int STATE_NONE = 0;
        int STATE_ING = 199;
        int STATE_SUCCEED = 200;
        int STATE_FAIL = 201; //连接失败
        int STATE_ERR = 202;
        int STATE_TIMEOUT = 203;
        int STATE_LOST_CONN = 204;
        int STATE_DISCONNECT = 205; //手动断开
    }

    /**
     * An unmatched code leaves stateStr null, and String.valueOf turns that into the text null;
     * for example, 150 gives null.
     */
    static String signalStateToStr(int state) {
        String stateStr = null;
        switch (state) {
            case SignalState.STATE_NONE:
                stateStr = "NONE";
                break;
            case SignalState.STATE_ING:
                stateStr = "ING";
                break;
            case SignalState.STATE_SUCCEED:
                stateStr = "SUCCEED";
                break;
            case SignalState.STATE_FAIL:
                stateStr = "FAIL";
                break;
            case SignalState.STATE_ERR:
                stateStr = "ERR";
                break;
            case SignalState.STATE_TIMEOUT:
                stateStr = "TIMEOUT";
                break;
            case SignalState.STATE_LOST_CONN:
                stateStr = "LOST_CONN";
                break;
            case SignalState.STATE_DISCONNECT:
                stateStr = "DISCONNECT";
                break;
        }
        return String.valueOf(stateStr);
    }

    /**
     * Lets a caller take over log output in place of Logcat.
     */
    interface OnLogInterceptor {
        void onLogCallback(int levelLer, String msg);
    }

    interface SignalPresenter {
        void setOnSignalResultCallback(SignalContracts.OnSignalResultCallback onSignalResultCallback);

        void initConfig(Context context, SignalConfig signalVo);

        void connect(Context context);

        void disconnect();

        void release();

        void pushMsg(String topic, String message, int qos);

        void subscribeTopicCustom(SignalTopicPojo[] topicPojoList);

        void unSubscribeTopicCustom(SignalTopicPojo[] topicPojoList);

    }

    interface OnSignalResultCallback {

        void onConnectState(BaseResult baseResult);

        void onSubscribeState(BaseResult baseResult);

        void onUnSubscribeState(BaseResult baseResult);

        void onPushState(BaseResult baseResult);

        void onRcvMsgResult(SignalRcvMsgBean msgBean);

    }


}
