/*
 * Wraps one int, given at construction and readable or replaceable through its accessors.
 */
package com.nordadex.ptt.data.even;

public class NoticeActExitEB {
    public NoticeActExitEB(int act) {
        this.act = act;
    }

    int act;

    public int getAct() {
        return act;
    }

    public void setAct(int act) {
        this.act = act;
    }
}
