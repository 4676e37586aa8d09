/*
 * Wraps one int named tagAct, set by the constructor and exposed through a getter and a setter.
 */
package com.nordadex.ptt.data.even;

public class NoticeActStartEB {
    public NoticeActStartEB(int tagAct) {
        this.tagAct = tagAct;
    }

    int tagAct;

    public int getTagAct() {
        return tagAct;
    }

    public void setTagAct(int tagAct) {
        this.tagAct = tagAct;
    }
}
