package com.nordadex.ptt.profession.msg_signal.request;

import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.model_signal.data.MsgCommonBasic;

/**
 * Asks whether a user or dispatcher is online; type fixed at 1307 when constructed. The answer
 * goes back to from.
 */
public class SignalCheckOnlineBean extends MsgCommonBasic {
    public SignalCheckOnlineBean() {
        setType(YDContracts.MsgType.MSG_TYPE_Signa_CheckOnLine);
    }
}
