/*
 * Models an acknowledgement whose cmd field starts as "ack" and which has no data payload of its
 * own.
 */
package com.nordadex.ptt.model_signal.data.video;

import com.nordadex.ptt.model_signal.contracts.YDContracts;

import java.io.Serializable;

public class MsgVideoViewAckPojo extends MsgVideoBasic implements Serializable {

    /**
     * Holds the same string as RESULT_Ack.
     */
    private String cmd=YDContracts.MsgVideoType.CMD_Ack;



    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
