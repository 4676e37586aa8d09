package com.nordadex.ptt.model_signal.data.im;

import com.nordadex.ptt.model_signal.data.MsgCommonBasicData;

import java.io.Serializable;

/**
 * Read receipt (type 1303) for one message id. receiveUType picks the channels it is sent on.
 */
public class MsgReceiptBean extends MsgCommonBasicData<MsgReceiptBean.DataBean> {
    private Integer receiveUType;

    public Integer getReceiveUType() {
        return receiveUType;
    }

    public void setReceiveUType(Integer receiveUType) {
        this.receiveUType = receiveUType;
    }

    public static class DataBean implements Serializable {
        private String msgId;

        public String getMsgId() {
            return msgId;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }
    }
}
