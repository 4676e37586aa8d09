/*
 * Pairs a conversation id with its unread count, which starts at 0 until setUnReadCount changes
 * it.
 */
package com.nordadex.ptt.data.im;

/**
 * 检查使用
 */
public class IMCheckUnReadBean {
    String convId;
    int unReadCount=0;

    public String getConvId() {
        return convId;
    }

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }
}
