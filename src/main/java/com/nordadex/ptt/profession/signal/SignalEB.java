/*
 * Carries one signal-strength event to OnSignalChangeCallback: a change type, a level, a dBm value
 * and the isCurData freshness flag.
 */
package com.nordadex.ptt.profession.signal;

public class SignalEB {
    private int changType;
    private int isCurData;//0:多次前的数据(长时间未触发信号回调的话，当做无信号处理)  1:当前数据
    private int lv;
    private int dbm;

    public SignalEB() {
    }

    /**
     * Leaves isCurData and dbm at 0, so an event built this way reads as earlier data unless
     * setIsCurData(1) is called.
     */
    public SignalEB(int changType, int lv) {
        this.changType = changType;
        this.lv = lv;
    }

    public int getChangType() {
        return changType;
    }

    public void setChangType(int changType) {
        this.changType = changType;
    }

    public int getIsCurData() {
        return isCurData;
    }

    public void setIsCurData(int isCurData) {
        this.isCurData = isCurData;
    }

    public int getLv() {
        return lv;
    }

    public void setLv(int lv) {
        this.lv = lv;
    }

    public int getDbm() {
        return dbm;
    }

    public void setDbm(int dbm) {
        this.dbm = dbm;
    }

    @Override
    public String toString() {
        return "SignalEB{" +
                "changType=" + changType +
                ", isCurData=" + isCurData +
                ", lv=" + lv +
                ", dbm=" + dbm +
                '}';
    }
}
