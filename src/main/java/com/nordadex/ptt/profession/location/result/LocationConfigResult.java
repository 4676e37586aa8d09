package com.nordadex.ptt.profession.location.result;

import android.text.TextUtils;

import com.gw.poc_sdk.pojo.ResponsePojo;

/**
 * The location report settings from the platform (/mapi/upload/parameter): the report interval,
 * the UDP address that reports go to, and whether only GPS locates.
 */
public class LocationConfigResult extends ResponsePojo {
    private ConfigBean data;

    @Override
    public ConfigBean getData() {
        return data;
    }

    public void setData(ConfigBean data) {
        this.data = data;
    }

    /**
     * True when the settings name a UDP address (ip and port) to report to.
     */
    public boolean hasUdpIpSuc() {
        return data != null && !TextUtils.isEmpty(data.getIp()) && !TextUtils.isEmpty(data.getPort());
    }

    public static class ConfigBean {
        private int gpsInterval;
        private String ip;
        private String port;
        /**
         * 1: locate by GPS only; otherwise by the map engine.
         */
        private int model;

        public int getGpsInterval() {
            return gpsInterval;
        }

        public void setGpsInterval(int gpsInterval) {
            this.gpsInterval = gpsInterval;
        }

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public int getModel() {
            return model;
        }

        public void setModel(int model) {
            this.model = model;
        }

        public boolean hasModelOnlyGps() {
            return model == 1;
        }
    }
}
