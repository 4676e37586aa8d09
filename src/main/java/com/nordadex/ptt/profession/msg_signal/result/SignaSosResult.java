package com.nordadex.ptt.profession.msg_signal.result;

/**
 * SOS signal (type 1301) sent to a dispatcher: it carries the sender's last valid position as a
 * location signal's data does.
 */
public class SignaSosResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean extends SignaLocationResult.DataBean {
    }
}
