/*
 * Carries a single boolean flag, set at construction and changeable later, which isOpenGps reports
 * back.
 */
package com.nordadex.ptt.data.even;

public class HintOpenGpsEB {
    private boolean isOpenGps=false;

    public HintOpenGpsEB(boolean isOpenGps) {
        this.isOpenGps = isOpenGps;
    }

    public boolean isOpenGps() {
        return isOpenGps;
    }

    public void setOpenGps(boolean openGps) {
        isOpenGps = openGps;
    }
}
