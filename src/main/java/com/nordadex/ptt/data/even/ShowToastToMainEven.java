/*
 * Carries either a text message or an Integer resource id, whichever constructor was used, and is
 * Serializable.
 */
package com.nordadex.ptt.data.even;

import java.io.Serializable;

public class ShowToastToMainEven implements Serializable {
    public ShowToastToMainEven(){}
    public ShowToastToMainEven(int msgResId){
        this.msgResId = msgResId;
    }
    public ShowToastToMainEven(String msg){
        this.msg = msg;
    }
    private String msg;

    public String getMsg() {
        return msg;
    }

    public ShowToastToMainEven setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * Returns null unless the int constructor set it, because the field is a boxed Integer with no
     * default.
     */
    public Integer getMsgResId() {
        return msgResId;
    }

    Integer msgResId;
}
