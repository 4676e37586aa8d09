/*
 * Models a cancel message. The result field starts as "cancel", and an optional nested bean holds
 * a reason string.
 */
package com.nordadex.ptt.model_signal.data.video;

import com.nordadex.ptt.model_signal.contracts.YDContracts;

import java.io.Serializable;

public class MsgVideoCancelPojo  extends MsgVideoBasic implements Serializable {

    /**
     * This is only a default; setResult can replace it.
     */
    private String result = YDContracts.MsgVideoType.RESULT_Cancel;

    private VideoCancelBean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public VideoCancelBean getData() {
        return data;
    }

    public void setData(VideoCancelBean data) {
        this.data = data;
    }

    /**
     * The reason stays null unless it is set, and data itself may also be null.
     */
    public static class VideoCancelBean implements Serializable{

        private String reason;

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }
}
