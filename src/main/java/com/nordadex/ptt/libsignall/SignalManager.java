/*
 * Fronts an MQTT-backed signalling presenter for callers. It forwards connect, publish and
 * subscribe calls, remembers every subscribed topic so they can be resent after each successful
 * connection, and schedules a delayed reconnect when a connection fails or drops. It registers
 * itself as the presenter's result callback, so every presenter event passes through
 * onConnectState and the other on* methods, which update local state before handing the event to
 * the caller's callback. initConfig must run before connect, because the presenter reads the
 * server address and credentials from the stored config.
 */
package com.nordadex.ptt.libsignall;

import android.content.Context;
import android.util.Log;

import com.nordadex.ptt.libsignall.bean.BaseResult;
import com.nordadex.ptt.libsignall.bean.SignalConfig;
import com.nordadex.ptt.libsignall.bean.SignalRcvMsgBean;
import com.nordadex.ptt.libsignall.bean.SignalTopicPojo;
import com.nordadex.ptt.libsignall.contracts.SignalContracts;
import com.nordadex.ptt.libsignall.mqtt.MqttSignalPresenterImpl;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class SignalManager implements SignalContracts.SignalPresenter, SignalContracts.OnSignalResultCallback {

    final String TAG = "libSignall";
    Context contextApp;
    SignalContracts.SignalPresenter mSignalPresenter;
    SignalContracts.OnSignalResultCallback signalResultCallback;
    /**
     * Subscriptions keyed by topic string. A repeated topic replaces the earlier entry, and the
     * whole set is resubscribed after each successful connect.
     */
    HashMap<String, SignalTopicPojo> topicPojoHashMap = new HashMap<>();
    /**
     * Mirrors the last state the presenter reported; hasConnect and the reconnect timer read it.
     */
    int connectState = SignalContracts.SignalState.STATE_DISCONNECT;
    /**
     * Pending reconnect timer, or null when none is scheduled.
     */
    Disposable disposableTime = null;
    SignalContracts.OnLogInterceptor logInterceptor;
    SignalConfig signalConfig;


    public SignalManager() {
        setPresenterMqtt();
    }

    /**
     * Routes to the interceptor at level 1 with a prefix when one is set, otherwise to Logcat.
     */
    private void log(String str) {
        if (logInterceptor != null) {
            logInterceptor.onLogCallback(1, "libSignall==" + str);
        } else {
            Log.i(TAG, str);
        }
    }

    /**
     * Registering this object as the presenter's callback is what lets onConnectState resubscribe
     * and schedule reconnects before the caller sees the event. Presenter logs are funnelled
     * through this class's log.
     */
    private void setPresenterMqtt() {
        mSignalPresenter = new MqttSignalPresenterImpl();
        mSignalPresenter.setOnSignalResultCallback(this);
        getSignalPresenter().setOnLogInterceptor((logLv, msg) -> log(msg));
    }

    /**
     * Casts to the concrete type because setOnLogInterceptor is not part of the SignalPresenter
     * interface.
     */
    private MqttSignalPresenterImpl getSignalPresenter() {
        return (MqttSignalPresenterImpl) mSignalPresenter;
    }

    public void setOnLogInterceptor(SignalContracts.OnLogInterceptor logInterceptor) {
        this.logInterceptor = logInterceptor;
    }

    @Override
    public void setOnSignalResultCallback(SignalContracts.OnSignalResultCallback onSignalResultCallback) {
        this.signalResultCallback = onSignalResultCallback;
    }

    @Override
    public void initConfig(Context context, SignalConfig config) {
        // The application context is kept so the reconnect timer has one to pass to connect later.
        this.contextApp = context.getApplicationContext();
        this.signalConfig = config;
        getSignalPresenter().initConfig(context, config);
    }

    @Override
    public void connect(Context context) {
        this.contextApp = context.getApplicationContext();
        getSignalPresenter().connect(context);
    }

    @Override
    public void disconnect() {
        log("disconnect");
        // Setting the disconnected state and cancelling the timer before teardown keeps a pending
        // reconnect from firing. The topic map is cleared last, so a later connect resubscribes
        // only topics added again after this call.
        setConnectState(SignalContracts.SignalState.STATE_DISCONNECT);
        stopTime();
        getSignalPresenter().disconnect();
        topicPojoHashMap.clear();
    }

    @Override
    public void release() {
        stopTime();
        setConnectState(SignalContracts.SignalState.STATE_DISCONNECT);
        disconnect();
    }

    @Override
    public void pushMsg(String topic, String messages, int qos) {
        getSignalPresenter().pushMsg(topic, messages, qos);
    }

    @Override
    public void subscribeTopicCustom(SignalTopicPojo[] topicQos) {
        // Topics are always remembered, even while offline. When not connected they are only
        // stored, and they go out with the resubscribe in onConnectState once the state reaches
        // STATE_SUCCEED.
        for (SignalTopicPojo signalTopicPojo : topicQos) {
            topicPojoHashMap.put(signalTopicPojo.getTopic(), signalTopicPojo);
        }
        log("=subscribeTopicCustom==hasConnect:" + hasConnect());
        if (hasConnect()) {
            getSignalPresenter().subscribeTopicCustom(topicQos);
        }
    }

    @Override
    public void unSubscribeTopicCustom(SignalTopicPojo[] topics) {
        log("=unSubscribeTopicCustom==hasConnect:" + hasConnect());
        // Topics leave the map whether or not connected, so they are not restored on the next
        // connect; the broker call happens only while connected.
        for (SignalTopicPojo signalTopicPojo : topics) {
            topicPojoHashMap.remove(signalTopicPojo.getTopic());
        }
        if (hasConnect()) {
            getSignalPresenter().unSubscribeTopicCustom(topics);
        }
    }

    // Reconnects after the configured delay unless disconnected manually in the meantime
    private void startTime() {
        // A reconnection time of zero or less disables automatic reconnect. getSignalConfig must
        // not be null here, so initConfig has to have run first.
        if (getSignalConfig().getReconnectionTime() > 0) {
            disposableTime = Observable.timer(getSignalConfig().getReconnectionTime(), TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .subscribe(aLong -> {
                        log("connect  reconnection Time  ConnectState;" + getConnectState());
                        // The timer fires on the io scheduler, so connect is called from that
                        // thread rather than the caller's.
                        if (getConnectState() != SignalContracts.SignalState.STATE_DISCONNECT) {
                            connect(contextApp);
                        }
                    });
        }
    }

    private void stopTime() {
        // Disposing cancels a timer that has not fired yet; a null or already-disposed timer is
        // left alone.
        if (disposableTime != null && !disposableTime.isDisposed()) {
            disposableTime.dispose();
            disposableTime = null;
        }
    }

    public int getConnectState() {
        return connectState;
    }

    private void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    public boolean hasConnect() {
        return getConnectState() == SignalContracts.SignalState.STATE_SUCCEED;
    }

    public SignalConfig getSignalConfig() {
        return signalConfig;
    }

    @Override
    public void onConnectState(BaseResult baseResult) {
        // State is recorded before branching, so hasConnect is already true when the resubscribe
        // runs.
        setConnectState(baseResult.getSignalState());
        if (baseResult.getSignalState() == SignalContracts.SignalState.STATE_SUCCEED) {
            // Copies every remembered topic into an array and resubscribes; with an empty map the
            // presenter gets a zero-length array.
            SignalTopicPojo[] topicPojoArray = new SignalTopicPojo[topicPojoHashMap.size()];
            int iSub = 0;
            for (SignalTopicPojo signalTopicPojo : topicPojoHashMap.values()) {
                topicPojoArray[iSub] = signalTopicPojo;
                iSub++;
            }
            getSignalPresenter().subscribeTopicCustom(topicPojoArray);
        } else if (baseResult.getSignalState() > SignalContracts.SignalState.STATE_SUCCEED &&
                baseResult.getSignalState() < SignalContracts.SignalState.STATE_DISCONNECT) {
            // Codes strictly between STATE_SUCCEED (200) and STATE_DISCONNECT (205) are FAIL 201,
            // ERR 202, TIMEOUT 203 and LOST_CONN 204. For example, a lost connection (204)
            // schedules a reconnect, while NONE (0), ING (199) and a manual disconnect (205) do
            // not.
            startTime();
        }
        // The caller's callback sees the event only after the state update, resubscribe or timer
        // scheduling above.
        if (signalResultCallback != null) {
            signalResultCallback.onConnectState(baseResult);
        }
    }

    @Override
    public void onSubscribeState(BaseResult baseResult) {
        if (signalResultCallback != null) {
            signalResultCallback.onSubscribeState(baseResult);
        }
    }

    @Override
    public void onUnSubscribeState(BaseResult baseResult) {
        if (signalResultCallback != null) {
            signalResultCallback.onUnSubscribeState(baseResult);
        }
    }

    @Override
    public void onPushState(BaseResult baseResult) {
        if (signalResultCallback != null) {
            signalResultCallback.onPushState(baseResult);
        }
    }


    @Override
    public void onRcvMsgResult(SignalRcvMsgBean msgBean) {
        if (signalResultCallback != null) {
            signalResultCallback.onRcvMsgResult(msgBean);
        }
    }

    /**
     * Maps 0, 1 and 2 to the matching QoS constants; any other value falls back to AT_LEAST_ONCE,
     * so getQos(5) returns 1.
     */
    public int getQos(int value) {
        if (value == 1) {
            return SignalContracts.CommonQos.AT_LEAST_ONCE;//AtLeastOnce
        } else if (value == 0) {
            return SignalContracts.CommonQos.AT_MOST_ONCE; //AtMostOnce
        } else if (value == 2) {
            return SignalContracts.CommonQos.EXACTLY_ONCE; //ExactlyOnce
        } else {
            return SignalContracts.CommonQos.AT_LEAST_ONCE;
        }
    }

    public static class Build {
        final String VERSION = "V_2020101714";

    }

}
