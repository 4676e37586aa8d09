/*
 * Drives an Eclipse Paho MqttAndroidClient and reports every outcome as BaseResult events through
 * one OnSignalResultCallback. connect tears down any previous client, rebuilds the options and
 * client from the stored config, reports STATE_ING, and then connects asynchronously. The connect
 * listener and the client's own connectComplete and connectionLost callbacks move the local
 * connectState. That state gates publishing, subscribing and unsubscribing, which fail at once
 * with a callback when not connected, and sendConnectCallback drops repeats of the current state.
 * initConfig must be called before connect.
 */
package com.nordadex.ptt.libsignall.mqtt;

import android.content.Context;
import android.util.Log;

import com.nordadex.ptt.libsignall.bean.BaseResult;
import com.nordadex.ptt.libsignall.bean.SignalConfig;
import com.nordadex.ptt.libsignall.bean.SignalRcvMsgBean;
import com.nordadex.ptt.libsignall.bean.SignalTopicPojo;
import com.nordadex.ptt.libsignall.contracts.SignalContracts;

import java.util.Arrays;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttSignalPresenterImpl implements SignalContracts.SignalPresenter,
        MqttCallbackExtended {

    /**
     * Rebuilt on every connect and set to null by disconnect; null means there is no live client.
     */
    private MqttAndroidClient mqtt;

    private SignalContracts.OnSignalResultCallback onSignalResultCallback;
    private MqttConnectOptions mqttConnectOptions;
    private SignalConfig config;
    /**
     * Starts at STATE_NONE and changes only through sendConnectCallback.
     */
    int connectState = SignalContracts.SignalState.STATE_NONE;

    SignalContracts.OnLogInterceptor logInterceptor;

    /**
     * Always prints to standard output, in addition to the interceptor or Logcat.
     */
    private void log(String str) {
        System.out.println("==Ti_Hanck_LOG==" + str);
        if (logInterceptor != null) {
            logInterceptor.onLogCallback(1, "MqttP->" + str);
        } else {
            Log.i("Ti_Hanck_LOG", str);
        }
    }

    public void setOnLogInterceptor(SignalContracts.OnLogInterceptor logInterceptor) {
        this.logInterceptor = logInterceptor;
    }

    @Override
    public void setOnSignalResultCallback(SignalContracts.OnSignalResultCallback onSignalResultCallback) {
        this.onSignalResultCallback = onSignalResultCallback;
    }

    @Override
    public void initConfig(Context context, SignalConfig config) {
        this.config = config;
    }

    @Override
    public void connect(Context context) {
        // Tearing down first guarantees that createConnectClient builds a fresh client for the
        // current server and account instead of reusing an old one.
        disconnect();
        String serverUri = config.getServerUrl();
        if (!serverUri.startsWith("tcp://")) {
            serverUri = "tcp://" + serverUri;
        }
        // The account serves as both the MQTT client id and the user name.
        String clientID = config.getAccount();
        updateConnectOptions(config.getAccount(), config.getPassword());
        createConnectClient(context, serverUri, clientID);
        try {
            // STATE_ING is reported before the async connect starts; a synchronous MqttException
            // from connect turns into STATE_FAIL.
            sendConnectCallback(SignalContracts.SignalState.STATE_ING, serverUri + "," + config.getAccount());
            mqtt.connect(mqttConnectOptions, null, connectLisenter);
        } catch (MqttException e) {
            e.printStackTrace();
            sendConnectCallback(SignalContracts.SignalState.STATE_FAIL, e.getMessage());
        }
    }

    private void createConnectClient(Context context, String serverUri, String clientID) {
        // Creates a client only when none exists, which is always the case after the disconnect in
        // connect, and registers this object for connection and message events.
        if (mqtt == null) {
            mqtt = new MqttAndroidClient(context, serverUri, clientID);
            mqtt.setCallback(this);
        }
    }

    private void updateConnectOptions(String mUser, String mPass) {
        // disconnect nulls the options, so each connect starts from a new instance.
        if (mqttConnectOptions == null) {
            mqttConnectOptions = new MqttConnectOptions();
        }
        // Paho's own reconnect is off; retries come from SignalManager's timer after a failure
        // state.
        mqttConnectOptions.setAutomaticReconnect(false);
        //clean session
        //false 断开连接后保存连接时的订阅客户端，否则服务端会默认帮你取消所有订阅
        mqttConnectOptions.setCleanSession(false);
        mqttConnectOptions.setUserName(mUser);
        // The password must not be null, since toCharArray is called on it directly.
        mqttConnectOptions.setPassword(mPass.toCharArray());
        //出错之前允许的最大网络延时时间，单位：秒, 可以防止在网络抖动的情况下客户端出现频繁掉线的现象
        mqttConnectOptions.setConnectionTimeout(10);
        // The config value takes precedence when present; otherwise the fixed default below
        // applies.
        if (config != null && config.getKeepAliveInterval() != null) {
            mqttConnectOptions.setKeepAliveInterval(config.getKeepAliveInterval());
        } else {
            //心跳间隔 30s
            mqttConnectOptions.setKeepAliveInterval(30);
        }
    }

    IMqttActionListener connectLisenter = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            log("connectLisenter==onSuccess");
            // Once connected, publishes made while later disconnected are held in an in-memory
            // buffer of up to 100 messages. With deleteOldest off, older buffered messages are not
            // dropped to make room for new ones.
            DisconnectedBufferOptions disconnectedOpts = new DisconnectedBufferOptions();
            disconnectedOpts.setBufferEnabled(true);
            disconnectedOpts.setBufferSize(100);
            disconnectedOpts.setPersistBuffer(false);
            disconnectedOpts.setDeleteOldestMessages(false);
            // mqtt can be null if disconnect ran before this listener fired.
            if (mqtt != null) {
                mqtt.setBufferOpts(disconnectedOpts);
            }
            // Both this listener and connectComplete report STATE_SUCCEED, and sendConnectCallback
            // lets only the first one through.
            sendConnectCallback(SignalContracts.SignalState.STATE_SUCCEED, "");
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            log("connectLisenter==onFailure");
            // A null Throwable is replaced so that getMessage can be read without a null check.
            if (exception == null) {
                exception = new Throwable("Throwable is null");
            }
            exception.printStackTrace();
            sendConnectCallback(SignalContracts.SignalState.STATE_FAIL, exception.getMessage());
        }
    };

    @Override
    public void disconnect() {
        if (mqtt == null) {
            return;
        }
        log("releaseMqtt");
        // The callback is removed before disconnecting, so teardown does not raise connectionLost
        // or deliver messages to this object.
        mqtt.setCallback(null);
        // Each step has its own try, so a failed disconnect still lets unregisterResources run.
        try {
            mqtt.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            mqtt.unregisterResources();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mqtt = null;
        mqttConnectOptions = null;//重连都需要重新new options
        // STATE_NONE is reported only when a client existed, since the method returns early
        // otherwise, and only if the state is not already STATE_NONE.
        sendConnectCallback(SignalContracts.SignalState.STATE_NONE, "disconnect");
    }

    @Override
    public void release() {
        disconnect();

        mqtt = null;
    }

    @Override
    public void pushMsg(String topic, String message, int qos) {
        // Publishing needs both the connected state and a live client; otherwise a STATE_FAIL push
        // result carries the topic and a fixed message.
        if (hasConnectSuc() && mqtt != null) {
            MqttMessage pushMsg = new MqttMessage();
            pushMsg.setQos(qos);
            // The payload is encoded with the platform default charset.
            pushMsg.setPayload(message.getBytes());//设置消息的字节数组
            try {
                log("publish==topic:" + topic + ",qos:" + qos + ",message:" + message);
                mqtt.publish(topic, pushMsg, null, publishListener);
            } catch (MqttException | IllegalArgumentException e) { // the service forgets a client released meanwhile
                e.printStackTrace();
                sendPushCallback(SignalContracts.SignalState.STATE_FAIL, topic, e.getMessage());
            }
        } else {
            sendPushCallback(SignalContracts.SignalState.STATE_FAIL, topic, "server dont connect");
        }

    }

    IMqttActionListener publishListener = new IMqttActionListener() {

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            log("publishListener==onSuccess");
            // The result topic comes from the token, formatted by getTopicByIMqttToken, not from
            // the topic passed to pushMsg.
            sendPushCallback(SignalContracts.SignalState.STATE_SUCCEED, getTopicByIMqttToken(asyncActionToken), null);
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            log("publishListener==onFailure");
            if (exception == null) {
                exception = new Throwable("Throwable is null");
            }
            exception.printStackTrace();

            sendPushCallback(SignalContracts.SignalState.STATE_FAIL, getTopicByIMqttToken(asyncActionToken), exception.getMessage());
        }
    };

    @Override
    public void subscribeTopicCustom(SignalTopicPojo[] topics) {
        //参数例子： 主题名称和订阅的质量
        if (hasConnectSuc()) {
            // Parallel arrays keep each topic at the same index as its QoS, matching Paho's
            // multi-topic subscribe.
            String[] topicsStr = new String[topics.length];
            int[] qosArray = new int[topics.length];
            int index = 0;
            for (SignalTopicPojo topic : topics) {
                topicsStr[index] = topic.getTopic();
                qosArray[index] = topic.getQos();
                index++;
            }
            try {
                log("=subscribeTopicCustom==" + Arrays.toString(topicsStr));
                mqtt.subscribe(topicsStr, qosArray, null, subscribeLisenter);
            } catch (MqttException e) {
                e.printStackTrace();
                sendSubscribeCallback(SignalContracts.SignalState.STATE_FAIL, e.getMessage());
            }
        } else {
            // When not connected this fails at once; SignalManager still holds the topics and
            // resubscribes them on the next success.
            sendSubscribeCallback(SignalContracts.SignalState.STATE_FAIL, "server dont connect");
        }
    }

    IMqttActionListener subscribeLisenter = new IMqttActionListener() {

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            log("subscribeLisenter==onSuccess");
            sendSubscribeCallback(SignalContracts.SignalState.STATE_SUCCEED, getTopicByIMqttToken(asyncActionToken));
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            if (exception == null) {
                exception = new Throwable("Throwable is null");
            }
            log("subscribeLisenter==onFailure");
            // Unlike publish failures, subscribe failures carry only the error text, without the
            // topic.
            sendSubscribeCallback(SignalContracts.SignalState.STATE_FAIL, exception.getMessage());
        }
    };

    @Override
    public void unSubscribeTopicCustom(SignalTopicPojo[] topics) {
        if (hasConnectSuc()) {
            String[] topicsStr = new String[topics.length];
            int[] qosArray = new int[topics.length];
            int index = 0;
            for (SignalTopicPojo topic : topics) {
                topicsStr[index] = topic.getTopic();
                qosArray[index] = topic.getQos();
                index++;
            }
            try {
                log("=unSubscribeTopicCustom==" + Arrays.toString(topicsStr));
                // Unsubscribe sends only the topic strings.
                mqtt.unsubscribe(topicsStr, null, unSubscribeLisenter);
            } catch (MqttException e) {
                e.printStackTrace();
                sendUnSubscribeCallback(SignalContracts.SignalState.STATE_FAIL, e.getMessage());
            }
        } else {
            sendUnSubscribeCallback(SignalContracts.SignalState.STATE_FAIL, "server dont connect");
        }
    }

    IMqttActionListener unSubscribeLisenter = new IMqttActionListener() {

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            log("unSubscribeLisenter==onSuccess");
            sendUnSubscribeCallback(SignalContracts.SignalState.STATE_SUCCEED, getTopicByIMqttToken(asyncActionToken));
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            if (exception == null) {
                exception = new Throwable("Throwable is null");
            }
            log("unSubscribeLisenter==onFailure");
            sendUnSubscribeCallback(SignalContracts.SignalState.STATE_FAIL, exception.getMessage());
        }
    };


    private void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    private int getConnectState() {
        return connectState;
    }

    public boolean hasConnectSuc() {
        return getConnectState() == SignalContracts.SignalState.STATE_SUCCEED;
    }

    /**
     * Builds a readable summary from the token. For example, topics a and b with granted QoS 1 and
     * 1 give [a, b],GrantedQos=[1, 1]. Granted QoS is read only when the token has a non-zero
     * message id, and null topics give an empty prefix, so such a token yields ,GrantedQos=null; a
     * null token yields null.
     */
    private String getTopicByIMqttToken(IMqttToken asyncActionToken) {
        if (asyncActionToken != null) {
            String msgStr;
            String[] topics = asyncActionToken.getTopics();
            int[] grantedQos = null;
            if (asyncActionToken.getMessageId() != 0) {
                grantedQos = asyncActionToken.getGrantedQos();
            }
            if (topics == null) {
                msgStr = "";
            } else {
                msgStr = Arrays.toString(topics);
            }
            if (grantedQos != null) {
                msgStr = msgStr + ",GrantedQos=" + Arrays.toString(grantedQos);
            } else {
                msgStr = msgStr + ",GrantedQos=null";
            }
            return msgStr;
        }
        return null;
    }

    /**
     * Push results are sent on every call, with no duplicate check.
     */
    private void sendPushCallback(int state, String topic, String msg) {
        if (onSignalResultCallback != null) {
            onSignalResultCallback.onPushState(new BaseResult(state).setTopic(topic).setMsg(msg));
        }
    }

    private void sendConnectCallback(int state, String msg) {
        // Repeats of the current state are dropped, so two STATE_SUCCEED reports in a row produce
        // one event; the local state is updated even when no callback is set.
        if (getConnectState() == state) {
            return;
        }
        setConnectState(state);
        if (onSignalResultCallback != null) {
            onSignalResultCallback.onConnectState(new
                    BaseResult(state)
                    .setMsg(msg));
        }
    }

    private void sendSubscribeCallback(int state, String msg) {
        if (onSignalResultCallback != null) {
            onSignalResultCallback.onSubscribeState(new
                    BaseResult(state).setMsg(msg));
        }

    }

    private void sendUnSubscribeCallback(int state, String msg) {
        if (onSignalResultCallback != null) {
            onSignalResultCallback.onUnSubscribeState(new
                    BaseResult(state)
                    .setMsg(msg));
        }
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        log("mqttClient==connectComplete");
        sendConnectCallback(SignalContracts.SignalState.STATE_SUCCEED, null);
    }

    @Override
    public void connectionLost(Throwable cause) {
        if (cause == null) {
            cause = new Throwable("Throwable is null");
        }
        log("mqttClient==connectionLost");
        cause.printStackTrace();
        // STATE_LOST_CONN (204) is in the range that makes SignalManager schedule a reconnect.
        sendConnectCallback(SignalContracts.SignalState.STATE_LOST_CONN, cause.getMessage());
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        log("mqttClient==messageArrived==topic:" + topic + ",Qos:" + message.getQos());
        if (onSignalResultCallback != null) {
            // Payload bytes are decoded with the platform default charset and passed on with the
            // topic; nothing is delivered when no callback is set.
            onSignalResultCallback.onRcvMsgResult(new SignalRcvMsgBean(topic, new String(message.getPayload())));
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        // Delivery is only logged; publish results come from publishListener instead.
        log("mqttClient==deliveryComplete");
    }

}
