package com.nordadex.ptt.profession.msg_signal.result;

/**
 * Roll-call signal (type 1305): status 1 starts it for group gid, so the terminal answers each PTT
 * press with its location; any other status ends it.
 */
public class SignaRollCallResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends BaseDataBean {
        private String gid;
        private int status;

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
