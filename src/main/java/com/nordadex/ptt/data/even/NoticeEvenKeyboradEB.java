package com.nordadex.ptt.data.even;

/**
 * EventBus event for a hardware key of the terminal: the key code and whether it went down, up or
 * was held long.
 */
public class NoticeEvenKeyboradEB {
    public static final int ACTION_DOWN = 0;
    public static final int ACTION_UP = 1;
    public static final int ACTION_LONG = 2;

    private int keyCode;
    private int action;

    public NoticeEvenKeyboradEB(int keyCode, int action) {
        this.keyCode = keyCode;
        this.action = action;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public int getAction() {
        return action;
    }

    @Override
    public String toString() {
        return "NoticeEvenKeyboradEB{keyCode=" + keyCode + ", action=" + action + "}";
    }
}
