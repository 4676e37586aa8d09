/*
 * Fluent holder for one on-screen text overlay. It carries a key flag, a position, text, a colour
 * (white by default), a default text size and a size map, plus whether the overlay shows a timer
 * instead of fixed text. Every setter returns this, so calls chain.
 */
package com.nordadex.ptt.profession.msg_signal.video_manager;

import android.graphics.Color;

import java.util.HashMap;

public class VideoOsdSizeParam {

    private String osdKeyFlag;
    public String getOsdKeyFlag() {
        return osdKeyFlag;
    }

    public VideoOsdSizeParam setOsdKeyFlag(String osdKeyFlag) {
        this.osdKeyFlag = osdKeyFlag;
        return this;
    }


    /**
     * setOsdTimerEnable and setOsdTxEnable are shorthands for setHasTimer(true) and
     * setHasTimer(false). Whichever of the three runs last wins.
     */
    public VideoOsdSizeParam setOsdTimerEnable() {
        this.hasTimer = true;
        return this;
    }

    public VideoOsdSizeParam setOsdTxEnable() {
        this.hasTimer = false;
        return this;
    }

    /**
     * Stays null until set, so readers can tell an unset default size from a chosen one.
     */
    private Integer txSizeDefault = null;

    public Integer getTxSizeDefault() {
        return txSizeDefault;
    }

    public VideoOsdSizeParam setTxSizeDefault(Integer txSizeDefault) {
        this.txSizeDefault = txSizeDefault;
        return this;
    }
    /**
     * Null by default. The setter stores the given map itself rather than a copy, so later changes
     * to that map show here.
     */
    private HashMap<Integer, Integer> osdSizeMap = null;

    public HashMap<Integer, Integer> getOsdSizeMap() {
        return osdSizeMap;
    }

    public VideoOsdSizeParam setOsdSizeMap(HashMap<Integer, Integer> osdSizeMap) {
        this.osdSizeMap = osdSizeMap;
        return this;
    }

    private int x = 0;
    private int y = 0;
    private String text;
    private boolean hasTimer = false;

    public int getX() {
        return x;
    }

    public VideoOsdSizeParam setX(int x) {
        this.x = x;
        return this;
    }

    public int getY() {
        return y;
    }

    public VideoOsdSizeParam setY(int y) {
        this.y = y;
        return this;
    }

    public String getText() {
        return text;
    }

    public VideoOsdSizeParam setText(String text) {
        this.text = text;
        return this;
    }

    public boolean isHasTimer() {
        return hasTimer;
    }

    public VideoOsdSizeParam setHasTimer(boolean hasTimer) {
        this.hasTimer = hasTimer;
        return this;
    }

    // 默认白色
    private int color = Color.WHITE;

    public int getColor() {
        return color;
    }

    public VideoOsdSizeParam setColor(int color) {
        this.color = color;
        return this;
    }

}
