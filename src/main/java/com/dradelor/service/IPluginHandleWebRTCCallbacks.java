/*
 * Supplies the trickle flag and jsep, then receives the resulting jsep on success.
 */
package com.dradelor.service;

import org.json.JSONObject;

public interface IPluginHandleWebRTCCallbacks extends IJanusCallbacks {
    Boolean getTrickle();

    void onSuccess(JSONObject jsep);

    JSONObject getJsep();
}
