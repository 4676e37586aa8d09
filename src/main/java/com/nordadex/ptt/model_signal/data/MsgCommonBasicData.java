package com.nordadex.ptt.model_signal.data;

/**
 * Envelope with a typed data body.
 */
public class MsgCommonBasicData<T> extends MsgCommonBasic {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
