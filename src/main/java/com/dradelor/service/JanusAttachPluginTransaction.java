/*
 * JanusServer.attach registers this with the server itself as callbacks, so a successful reply
 * goes to attachPluginSuccess, which reads the new handle id.
 */
package com.dradelor.service;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the reply to an attach request into the new handle, or an error for the plugin callbacks.
 */
class JanusAttachPluginTransaction implements ITransactionCallbacks {
    private final IJanusAttachPluginCallbacks callbacks;
    private final IJanusPluginCallbacks pluginCallbacks;

    public JanusAttachPluginTransaction(IJanusAttachPluginCallbacks callbacks, IJanusPluginCallbacks pluginCallbacks) {
        this.callbacks = callbacks;
        this.pluginCallbacks = pluginCallbacks;
    }

    @Override
    public TransactionType getTransactionType() {
        return TransactionType.attach;
    }

    @Override
    public void reportSuccess(JSONObject resp) {
        try {
            // Any other type, including an unknown one that fromString maps to null, is reported
            // with error.reason; a reply without that field throws, and the JSON error message is
            // reported instead.
            if (JanusMessageType.fromString(resp.getString("janus")) != JanusMessageType.success) {
                pluginCallbacks.onError(resp.getJSONObject("error").getString("reason"));
                return;
            }
            callbacks.attachPluginSuccess(resp, pluginCallbacks);
        } catch (JSONException e) {
            pluginCallbacks.onError(e.getMessage());
        }
    }
}
