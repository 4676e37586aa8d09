/*
 * Mutable holder for one MsgVideoAcceptPojo, so the accept signal travels as a single event
 * object; the setter replaces the payload.
 */
package com.nordadex.ptt.profession.msg_signal.video_signal.even;

import com.nordadex.ptt.model_signal.data.video.MsgVideoAcceptPojo;

//主叫收到被叫接听的信令
public class VideoCallOnAcceptEB {
    private MsgVideoAcceptPojo pojo;

    public VideoCallOnAcceptEB(MsgVideoAcceptPojo p) {
        pojo = p;
    }

    public MsgVideoAcceptPojo getPojo() {
        return pojo;
    }

    public void setPojo(MsgVideoAcceptPojo pojo) {
        this.pojo = pojo;
    }
}
