/*
 * Error reply for a video call: the shared addressing fields plus a result string whose default
 * makes a new instance an error reply.
 */
package com.nordadex.ptt.model_signal.data.video;

import com.nordadex.ptt.model_signal.contracts.YDContracts;

import java.io.Serializable;

/**
 * Call error reply. result starts as "error".
 */
public class MsgVideoErrPojo extends MsgVideoBasic implements Serializable {

    private String result = YDContracts.MsgVideoType.RESULT_Err;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
