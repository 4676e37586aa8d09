/*
 * Mutable holder for one MsgVideoHangUpPojo, so a hang-up signal travels as a single event object;
 * the setter replaces the payload.
 */
package com.nordadex.ptt.profession.msg_signal.video_signal.even;

import com.nordadex.ptt.model_signal.data.video.MsgVideoHangUpPojo;

public class VideoCallOnHangupEB {
    private MsgVideoHangUpPojo pojo;
    public VideoCallOnHangupEB(MsgVideoHangUpPojo p) {
        pojo = p;
    }

    public MsgVideoHangUpPojo getPojo() {
        return pojo;
    }

    public void setPojo(MsgVideoHangUpPojo pojo) {
        this.pojo = pojo;
    }
}
