/*
 * Outgoing signal message asking to pull video; the constructor sets its message type, and the
 * nested data type has no fields.
 */
package com.nordadex.ptt.profession.msg_signal.request;

import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.model_signal.data.MsgCommonBasic;

public class SignalRequestOnPullVideoBean extends MsgCommonBasic {
    public SignalRequestOnPullVideoBean() {
        setType(YDContracts.MsgType.MSG_TYPE_Signa_RequestOnPullVideo);
    }

    public static class DataBean {
    }
}
