/*
 * Supplies the message to send, then receives a synchronous reply or an asynchronous
 * acknowledgement.
 */
package com.dradelor.service;

import org.json.JSONObject;

public interface IPluginHandleSendMessageCallbacks extends IJanusCallbacks {
    JSONObject getMessage();

    void onSuccessSynchronous(JSONObject msg);
    void onSuccesAsynchronous();
}
