/*
 * Models a stop-view message. The cmd field starts as "stopView", and the data bean declares no
 * fields.
 */
package com.nordadex.ptt.model_signal.data.video;

import com.nordadex.ptt.model_signal.contracts.YDContracts;

import java.io.Serializable;

public class MsgVideoViewStopPojo extends MsgVideoBasic implements Serializable {

    /**
     * The default comes from CMD_ViewStop; setCmd can replace it.
     */
    private String cmd= YDContracts.MsgVideoType.CMD_ViewStop;

    private VideoViewBean data;


    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public VideoViewBean getData() {
        return data;
    }

    public void setData(VideoViewBean data) {
        this.data = data;
    }

    /**
     * Has no fields, so data only marks presence or stays null.
     */
    public static class VideoViewBean implements Serializable {
    }
}
