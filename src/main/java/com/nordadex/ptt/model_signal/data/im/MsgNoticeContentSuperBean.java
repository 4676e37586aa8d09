/*
 * Adds a notice body, held in a private data field, to the common message fields. The body type
 * matches the onCallMsgNotice parameter.
 */
package com.nordadex.ptt.model_signal.data.im;

import com.nordadex.ptt.model_signal.data.MsgCommonBasic;

public class MsgNoticeContentSuperBean extends MsgCommonBasic {

private MsgNoticeContentBean data;

    public MsgNoticeContentBean getData() {
        return data;
    }

    public void setData(MsgNoticeContentBean data) {
        this.data = data;
    }

}
