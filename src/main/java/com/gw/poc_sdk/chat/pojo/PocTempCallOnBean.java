/*
 * Holds a temporary-call reply: result, compared against the three RESULT_VALUE constants, and
 * uids, the call's members, each wrapped in a UidsBean.
 */
package com.gw.poc_sdk.chat.pojo;

import java.util.List;

/**
 * Answer to ptt_temp_call, with the members in the call.
 */
public class PocTempCallOnBean {
    private int result;
    /**
     * Stays null until setUids is called; each element carries a single int uid.
     */
    private List<UidsBean> uids;

    public static final int RESULT_VALUE_succeed = 0;
    public static final int RESULT_VALUE_Release = 1;
    public static final int RESULT_VALUE_Waiting = 2;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public List<UidsBean> getUids() {
        return uids;
    }

    public void setUids(List<UidsBean> uids) {
        this.uids = uids;
    }

    public static class UidsBean {
        private int uid;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
