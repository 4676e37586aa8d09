/*
 * Abstract upload callback for the SDK's file-to-server upload that stores one message id string,
 * which subclasses read while implementing the callback methods.
 */
package com.nordadex.ptt.listenerimpl;

import com.gw.poc_sdk.multimedia.IMFileToServer;

public abstract class OnImUpFileCallbackImpl implements IMFileToServer.OnUpFileCallback {
    private String msgId;

    public String getMsgId() {
        // Concatenation turns a null id into the text "null", so this never returns null.
        return "" + msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public OnImUpFileCallbackImpl(String msgId) {
        this.msgId = msgId;
    }

    public OnImUpFileCallbackImpl() {
    }
}
