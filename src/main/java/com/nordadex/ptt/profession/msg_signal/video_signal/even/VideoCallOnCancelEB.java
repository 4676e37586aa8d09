/*
 * Mutable holder for one MsgVideoCancelPojo, so a cancel signal travels as a single event object;
 * the setter replaces the payload.
 */
package com.nordadex.ptt.profession.msg_signal.video_signal.even;

import com.nordadex.ptt.model_signal.data.video.MsgVideoCancelPojo;

public class VideoCallOnCancelEB {
    private MsgVideoCancelPojo pojo;
    public VideoCallOnCancelEB(MsgVideoCancelPojo p) {
        pojo = p;
    }

    public MsgVideoCancelPojo getPojo() {
        return pojo;
    }

    public void setPojo(MsgVideoCancelPojo pojo) {
        this.pojo = pojo;
    }
}
