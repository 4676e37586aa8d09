/*
 * Carries one message string, which stays null until setHangupMsg is called.
 */
package com.nordadex.ptt.ui.common_view.chat_video.bean;

public class VideoForceHangupEB {
    String hangupMsg;

    public String getHangupMsg() {
        return hangupMsg;
    }

    public void setHangupMsg(String hangupMsg) {
        this.hangupMsg = hangupMsg;
    }
}
