/*
 * Attach-plugin callback: success gives the reply JSON and the plugin's callbacks.
 */
package com.dradelor.service;

import org.json.JSONObject;

interface IJanusAttachPluginCallbacks extends IJanusCallbacks {
    void attachPluginSuccess(JSONObject jsonObject, IJanusPluginCallbacks pluginCallbacks);
}
