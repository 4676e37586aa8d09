/*
 * Hang-up signal for a video call: the shared addressing fields, a cmd whose default makes any new
 * instance a hang-up, and an empty data payload.
 */
package com.nordadex.ptt.model_signal.data.video;

import com.nordadex.ptt.model_signal.contracts.YDContracts;

import java.io.Serializable;

/**
 * Hang-up command. cmd starts as "bye".
 */
public class MsgVideoHangUpPojo extends MsgVideoBasic implements Serializable {

    private String cmd = YDContracts.MsgVideoType.CMD_Bye;

    private VideoHangupBean data;

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public VideoHangupBean getData() {
        return data;
    }

    public void setData(VideoHangupBean data) {
        this.data = data;
    }

    /**
     * Empty payload: a hang-up carries nothing beyond cmd.
     */
    public static class VideoHangupBean implements Serializable {
    }
}
