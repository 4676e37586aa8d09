package com.nordadex.ptt.data.pojo;

import java.util.List;

/**
 * The video server list as the server returns it (JSON), with the request status set by the
 * caller.
 */
public class VideoServerBean {
    private Integer status;
    private List<DataBean> data;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One video server: its URL, whether it answered the connection check, and its frame-rate
     * limits (0 when not given).
     */
    public static class DataBean {
        private String serverUrl;
        private boolean canConn;
        private int maxFram;
        private int minFram;

        public String getServerUrl() {
            return serverUrl;
        }

        public void setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
        }

        public boolean isCanConn() {
            return canConn;
        }

        public void setCanConn(boolean canConn) {
            this.canConn = canConn;
        }

        public int getMaxFram() {
            return maxFram;
        }

        public void setMaxFram(int maxFram) {
            this.maxFram = maxFram;
        }

        public int getMinFram() {
            return minFram;
        }

        public void setMinFram(int minFram) {
            this.minFram = minFram;
        }
    }
}
