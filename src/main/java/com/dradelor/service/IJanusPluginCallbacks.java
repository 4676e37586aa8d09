/*
 * Plugin client callbacks: attach success with handle, messages with jsep, media, detach, cleanup,
 * plugin type.
 */
package com.dradelor.service;

import org.json.JSONObject;

public interface IJanusPluginCallbacks extends IJanusCallbacks {
    void onSuccess(JanusPluginHandle pluginHandle);

    void onMessage(JSONObject msg, JSONObject jsep);

    void onDetached();

    JanusSupportedPluginPackages getPlugin();

    void onCleanup();

    void onMedia(JSONObject media);
}
