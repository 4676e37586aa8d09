/*
 * Models a ringing message whose result field starts as "ringing". Its nested data bean declares
 * no fields.
 */
package com.nordadex.ptt.model_signal.data.video;

import com.nordadex.ptt.model_signal.contracts.YDContracts;

import java.io.Serializable;

public class MsgVideoRingIngPojo extends MsgVideoBasic implements Serializable {

    private String result = YDContracts.MsgVideoType.RESULT_Ringing;

    private VideoRingIngBean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public VideoRingIngBean getData() {
        return data;
    }

    public void setData(VideoRingIngBean data) {
        this.data = data;
    }

    /**
     * Declares no fields, so the data slot carries nothing beyond its presence or its absence as
     * null.
     */
    public static class VideoRingIngBean implements Serializable{

    }
}
