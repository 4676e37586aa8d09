/*
 * Result message that reports video state: the constructor sets the video-state-report type, and
 * the nested data holds two flags for whether video is being pulled and received.
 */
package com.nordadex.ptt.profession.msg_signal.result;

import com.nordadex.ptt.model_signal.contracts.YDContracts;

public class SignaVideoStateResult extends BaseResult {
    private DataBean data;

    public SignaVideoStateResult() {
        setType(YDContracts.MsgType.MSG_TYPE_Signa_VideoStateReport);
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseDataBean {
        /**
         * Boxed Booleans, so null means the flag was never set, which is distinct from false.
         */
        private Boolean hasPull;
        private Boolean hasReceive;

        public Boolean getHasPull() {
            return hasPull;
        }

        public void setHasPull(Boolean hasPull) {
            this.hasPull = hasPull;
        }

        public Boolean getHasReceive() {
            return hasReceive;
        }

        public void setHasReceive(Boolean hasReceive) {
            this.hasReceive = hasReceive;
        }
    }
}
