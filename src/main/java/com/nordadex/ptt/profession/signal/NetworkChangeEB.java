/*
 * Carries one network-state snapshot to OnNetworkChangeCallback: the network type as both a number
 * and text, operatorName and operatorNameEn, and connection and SIM readiness as int flags.
 */
package com.nordadex.ptt.profession.signal;

public class NetworkChangeEB {
    /**
     * Nothing here links networkType to netWorkTypeStr, so whoever sets them must keep the two
     * consistent.
     */
    private int networkType;
    private String netWorkTypeStr;
    private String operatorName;
    private String operatorNameEn;
    /**
     * Both flags are 0 until set; this class does not define what other values mean.
     */
    private int isConnect = 0;
    private int simReady = 0;

    public NetworkChangeEB() {
    }

    public int getNetworkType() {
        return networkType;
    }

    public void setNetworkType(int networkType) {
        this.networkType = networkType;
    }

    public String getNetWorkTypeStr() {
        return netWorkTypeStr;
    }

    public void setNetWorkTypeStr(String netWorkTypeStr) {
        this.netWorkTypeStr = netWorkTypeStr;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorNameEn() {
        return operatorNameEn;
    }

    public void setOperatorNameEn(String operatorNameEn) {
        this.operatorNameEn = operatorNameEn;
    }

    public int getIsConnect() {
        return isConnect;
    }

    public void setIsConnect(int isConnect) {
        this.isConnect = isConnect;
    }

    public int getSimReady() {
        return simReady;
    }

    public void setSimReady(int simReady) {
        this.simReady = simReady;
    }

    /**
     * The string fields are quoted, and a field never set prints as 'null'.
     */
    @Override
    public String toString() {
        return "NetworkChangeEB{" +
                "networkType=" + networkType +
                ", netWorkTypeStr='" + netWorkTypeStr + '\'' +
                ", operatorName='" + operatorName + '\'' +
                ", operatorNameEn='" + operatorNameEn + '\'' +
                ", isConnect=" + isConnect +
                ", simReady=" + simReady +
                '}';
    }
}
