/*
 * Holds a send result code and its receivers as a list of one-field UidsBean objects, returned as
 * stored.
 */
package com.gw.poc_sdk.chat.pojo;

import java.util.List;

/**
 * Result of ptt_send_text: result 0 is sent, -1 to -5 are failures; uids are the receivers.
 */
public class PocSendTextResultBean {
    private int result;
    private List<UidsBean> uids;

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

    /**
     * One receiver, so each list entry is an object carrying a uid field.
     */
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
