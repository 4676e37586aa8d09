/*
 * Turns the reply to a session-create request into a call on IJanusSessionCreationCallbacks. A
 * reply whose "janus" field is success goes to onSessionCreationSuccess. Anything else goes to
 * onError, with the reply's error reason.
 */
package com.dradelor.service;

import org.json.JSONException;
import org.json.JSONObject;

class JanusCreateSessionTransaction implements ITransactionCallbacks {
    private final IJanusSessionCreationCallbacks callbacks;

    public JanusCreateSessionTransaction(IJanusSessionCreationCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public TransactionType getTransactionType() {
        return TransactionType.create;
    }

    @Override
    public void reportSuccess(JSONObject resp) {
        try {
            // Any message type other than success counts as failure. The reason is then read from
            // error.reason.
            JanusMessageType result = JanusMessageType.fromString(resp.getString("janus"));
            if (result != JanusMessageType.success) {
                callbacks.onError(resp.getJSONObject("error").getString("reason"));
                return;
            }
            callbacks.onSessionCreationSuccess(resp);
        } catch (JSONException e) {
            callbacks.onError(e.getMessage());
        }
    }
}
