/*
 * Session-creation callback: receives the successful reply JSON; failures go to onError.
 */
package com.dradelor.service;

import org.json.JSONObject;

interface IJanusSessionCreationCallbacks extends IJanusCallbacks {
    void onSessionCreationSuccess(JSONObject resp);
}
