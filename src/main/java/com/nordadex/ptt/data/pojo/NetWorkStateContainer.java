/*
 * Groups a mutable network status bean with the integer codes it compares against. The bean starts
 * in the no-SIM and no-network states. Its two checks report success only when a state equals the
 * matching success code.
 */
package com.nordadex.ptt.data.pojo;

/**
 * << 数据关联容器
 */
public class NetWorkStateContainer {


    public static class NetWorkStateBean {
        // -1 << 无SIM卡
        // -2 << 无网络
        // 3 << SIM卡成功
        // 4 << 网络连接成功

        int simState = NetWorkState.SIM_NONE;
        int netState = NetWorkState.NET_NONE;

        /**
         * Nullable; stays null until setTtsRes is called.
         */
        Integer ttsRes =null;
        /**
         * Any netState other than exactly NET_SUCCEED, including unknown codes passed to the
         * setter, counts as not connected.
         */
        public boolean hasConn() {
            return netState == NetWorkState.NET_SUCCEED;
        }

        public boolean hasSimSucceed() {
            return simState == NetWorkState.SIM_SUCCEED;
        }

        public void setNetState(int netState) {
            this.netState = netState;
        }

        public void setSimState(int simState) {
            this.simState = simState;
        }

        public Integer getTtsRes() {
            return ttsRes;
        }

        public void setTtsRes(Integer ttsRes) {
            this.ttsRes = ttsRes;
        }

        @Override
        public String toString() {
            return "NetWorkStateBean{" +
                    "simState=" + simState +
                    ", netState=" + netState +
                    ", ttsRes=" + ttsRes +
                    '}';
        }
    }

    public interface NetWorkState {
        int SIM_NONE = -1;
        int NET_NONE = -2;

        int SIM_SUCCEED = 3;
        int NET_SUCCEED = 4;

    }

}
