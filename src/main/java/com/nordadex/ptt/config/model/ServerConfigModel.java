/*
 * Fetches a remote server list and hands it back as a map from upper-cased key to URL. The GET
 * runs through OkHttpUtils with 5-second timeouts; a network error yields an empty map, and a
 * response body is parsed into ServerConfigEntity, whose data entries fill the map only when the
 * body's status is 200. The callback may be null and is invoked from whichever of the two handlers
 * runs.
 */
package com.nordadex.ptt.config.model;

import com.alibaba.fastjson.JSONObject;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class ServerConfigModel {

    public interface OnGetServerConfigCallback {
        void onGetServerConfigCallback(HashMap<String, String> onGetServerConfigCallback);
    }

    public static void httpGetServerConfig(final OnGetServerConfigCallback configCallback) {

        String url = "https://config.vendor-storage.example/terminal/version2.0/config/server_config.json";

        OkHttpUtils
                .get()
                .url(url)
                .build()
                .readTimeOut(5000)
                .connTimeOut(5000)
                .execute(new StringCallback() {
                    // Failures report an empty map, the same result as a successful reply with no
                    // entries.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        if (configCallback != null)
                            configCallback.onGetServerConfigCallback(new HashMap<>());
                    }


                    @Override
                    public void onResponse(String response, int id) {
                        ServerConfigEntity serverConfigEntity = null;
                        try {
                            // A malformed body is caught and printed, leaving the entity null so
                            // the map stays empty.
                            serverConfigEntity = JSONObject.parseObject(response, ServerConfigEntity.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        HashMap<String, String> configMap = new HashMap<>();

                        // An empty or unreadable body or missing data yields an empty map
                        if (serverConfigEntity != null && serverConfigEntity.hasSucceed()
                                && serverConfigEntity.getData() != null) {
                            for (ServerConfigDataBean aData : serverConfigEntity.getData()) {
                                // Keys are upper-cased, as getServerByKey does with its argument;
                                // a null key would throw here, and duplicate keys keep the last
                                // URL, e.g. "jb" then "JB" leaves only the second URL under "JB".
                                configMap.put(aData.getKey().toUpperCase(), aData.getUrl());
                            }
                        }

                        if (configCallback != null)
                            configCallback.onGetServerConfigCallback(configMap);
                    }
                });
    }


    /**
     * Mirrors the response JSON, filled by fastjson through its setters; only status and data are
     * read by the request code.
     */
    static class ServerConfigEntity {

        private int status;
        private String message;
        private int total;
        private List<ServerConfigDataBean> data;

        /**
         * Success is judged from the status field inside the JSON body, with 200 meaning success.
         */
        public boolean hasSucceed() {
            return status == 200;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ServerConfigDataBean> getData() {
            return data;
        }

        public void setData(List<ServerConfigDataBean> data) {
            this.data = data;
        }

    }

    /**
     * One entry of the list: a key name and the URL it maps to.
     */
    static class ServerConfigDataBean {

        private String key;
        private String url;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
