/*
 * Mutable holder for one MsgVideoErrPojo, so an error signal travels as a single event object; the
 * setter replaces the payload.
 */
package com.nordadex.ptt.profession.msg_signal.video_signal.even;

import com.nordadex.ptt.model_signal.data.video.MsgVideoErrPojo;

public class VideoCallOnErrorEB {
    private MsgVideoErrPojo pojo;

    public VideoCallOnErrorEB(MsgVideoErrPojo p) {
        pojo = p;
    }

    public MsgVideoErrPojo getPojo() {
        return pojo;
    }

    public void setPojo(MsgVideoErrPojo pojo) {
        this.pojo = pojo;
    }
}
