/*
 * Shared base for every mode. It provides logging, resource lookup through the application context
 * from AppManager, and the index and duplexMode fields that subclasses use as their cursor and
 * call-mode flag. Every interface method is an empty default, so a mode overrides only the events
 * it handles and the rest are silently ignored.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen.mini_view.state;

import android.content.Context;
import android.content.res.Resources;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

import thc.utils.baseapp.AppManager;

public abstract class MiniModelStrategyBase implements MiniModelStrategy {


    protected void log(String msg) {
        LogHelpSDKOpt.logAndroid(msg);
    }

    protected Context getContext() {
        return AppManager.getApp();
    }

    protected Resources getResources() {
        return getContext().getResources();
    }

    /**
     * Strings are resolved through the application context, so modes need no Context of their own.
     */
    protected String getString(int resId) {
        return getResources().getString(resId);
    }

    protected boolean duplexMode = false;
    /**
     * Each mode uses this as its own cursor; the group and member modes start it at -1 and the
     * settings mode at 0.
     */
    protected int index;

    @Override
    public void setDuplexMode(boolean duplexMode) {
        this.duplexMode = duplexMode;
    }

    @Override
    public int getIndex() {
        return index;
    }

    @Override
    public void joinModel() {

    }

    @Override
    public void menuSelectModel() {
    }

    @Override
    public void selectFristNext() {

    }

    @Override
    public void selectNext() {

    }

    @Override
    public void selectPrevious() {

    }

    @Override
    public void clickPttDown() {

    }

    @Override
    public void clickPttUp() {

    }
}
