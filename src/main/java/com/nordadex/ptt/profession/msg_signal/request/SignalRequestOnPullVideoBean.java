package com.nordadex.ptt.profession.msg_signal.request;

import com.nordadex.ptt.model_signal.data.MsgCommonBasic;

/**
 * Request message whose type is fixed at 1309 when constructed.
 */
public class SignalRequestOnPullVideoBean extends MsgCommonBasic {
    public SignalRequestOnPullVideoBean() {
        setType(1309);
    }

    /**
     * Has no fields, so it carries no payload of its own.
     */
    public static class DataBean {
    }
}
