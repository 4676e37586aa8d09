package com.dradelor.service;

import com.dradelor.xvideosdk.NativeLog;

import org.json.JSONObject;

/**
 * Carries {"message": body, "jsep": optional} to the plugin; the results are only logged unless a
 * subclass overrides them.
 */
public class PluginHandleSendMessageCallbacks implements IPluginHandleSendMessageCallbacks {
    private static final String TAG = "PluginSendMessage";
    private final JSONObject message;

    public PluginHandleSendMessageCallbacks(JSONObject message) {
        this.message = message;
    }

    @Override
    public JSONObject getMessage() {
        return message;
    }

    @Override
    public void onSuccessSynchronous(JSONObject msg) {
        NativeLog.d(TAG, "synchronous reply: " + msg);
    }

    @Override
    public void onSuccesAsynchronous() {
        NativeLog.d(TAG, "request acknowledged");
    }

    @Override
    public void onError(String message) {
        NativeLog.e(TAG, "request failed: " + message);
    }
}
