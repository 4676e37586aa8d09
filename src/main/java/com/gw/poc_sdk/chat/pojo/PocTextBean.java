/*
 * Holds one received text message string; text stays null until setText is called.
 */
package com.gw.poc_sdk.chat.pojo;

/**
 * Text received through ptt_on_text_msg.
 */
public class PocTextBean {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
