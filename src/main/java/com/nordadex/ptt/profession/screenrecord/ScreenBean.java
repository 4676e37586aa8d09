/*
 * Plain mutable holder for the three screen values. Each value stays 0 until its setter is called,
 * and nothing here checks that a value is positive.
 */
package com.nordadex.ptt.profession.screenrecord;

/**
 * The size and density of the screen that is recorded.
 */
public class ScreenBean {
    private int mScreenWidth;
    private int mScreenHeight;
    private int mScreenDensity;

    public int getmScreenWidth() {
        return mScreenWidth;
    }

    public void setmScreenWidth(int mScreenWidth) {
        this.mScreenWidth = mScreenWidth;
    }

    public int getmScreenHeight() {
        return mScreenHeight;
    }

    public void setmScreenHeight(int mScreenHeight) {
        this.mScreenHeight = mScreenHeight;
    }

    public int getmScreenDensity() {
        return mScreenDensity;
    }

    public void setmScreenDensity(int mScreenDensity) {
        this.mScreenDensity = mScreenDensity;
    }

    /**
     * This is meant for logging and prints the three values in the order the fields are declared.
     */
    @Override
    public String toString() {
        return "ScreenBean{mScreenWidth=" + mScreenWidth + ", mScreenHeight=" + mScreenHeight + ", mScreenDensity=" + mScreenDensity + "}";
    }
}
