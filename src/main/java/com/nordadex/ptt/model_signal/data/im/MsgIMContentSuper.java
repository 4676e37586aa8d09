/*
 * Adds an IM body, held in a package-private data field, to the common message fields.
 */
package com.nordadex.ptt.model_signal.data.im;

import com.nordadex.ptt.model_signal.data.MsgCommonBasic;

public class MsgIMContentSuper extends MsgCommonBasic {

    MsgIMContentBean data;

    public MsgIMContentBean getData() {
        return data;
    }

    public void setData(MsgIMContentBean data) {
        this.data = data;
    }






}
