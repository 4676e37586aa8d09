/*
 * Process-wide singleton holding app-level flags and a short history of screen types. Activities
 * add their type through setCurAct when they initialise and remove it on release. getCurAct reads
 * the last entry, falling back to ACT_MAIN when the list is empty. Boolean flags record whether
 * the splash, login and main screens are live, and hold the screen-lock, boot-open, screen-bright
 * and config-sync state. applicationRun installs the SDK fatal-error dump with a handler that
 * prints the stack trace. None of these methods is synchronized.
 */
package com.nordadex.ptt.base_gw;

import android.app.Application;
import android.content.Context;

import com.gw.poc_sdk.ReportResultInterface;
import com.gw.poc_sdk.exception.ErrFatalDump;

import java.util.ArrayList;
import java.util.List;

public class GWGlobalStateManage {
    List<Integer> curActList = new ArrayList<>();
    boolean screenLook = false;
    boolean bootOpen = true;
    boolean isSplashActEffective = false;
    boolean isMainActEffective = false;
    boolean isLoginActEffective = false;
    boolean hasScreenBright = true;
    boolean hasSyncConfigSucceed = false;

    /**
     * The holder class delays creating the instance until the first call, and Java class
     * initialisation makes that creation happen once.
     */
    public static GWGlobalStateManage getInstance() {
        return GlobalStateImpl.INSTANCE;
    }

    private static class GlobalStateImpl {
        static GWGlobalStateManage INSTANCE = new GWGlobalStateManage();
    }

    public void applicationRun(Application context) {
        ErrFatalDump.getInstance().init(context, new ReportResultInterface.ErrFatalReportInterface() {
            @Override
            public void onErrFatal(Throwable e) {
                e.printStackTrace();
            }
        });
    }


    public void splashActCreate(Context context) {
        // Both creation and success mark the splash screen live; only splashActDesctory clears the
        // flag.
        isSplashActEffective = true;

    }

    public void splashActSuc(Context context) {
        isSplashActEffective = true;

    }

    public void splashActDesctory(Context context) {
        isSplashActEffective = false;

    }

    public void loginActSuc(Context context) {
        isLoginActEffective = true;

    }

    public void loginActDesctory(Context context) {
        isLoginActEffective = false;

    }

    public void mainActSuc(Context context) {
        isMainActEffective = true;

    }

    public void mainActDesctory() {
        isMainActEffective = false;
    }

    public int getCurAct() {
        if (curActList.size() == 0) return GWBaseContracts.ActType.ACT_MAIN;
        return curActList.get(curActList.size() - 1);
    }

    public void setCurAct(int act) {
        // Caps the list size: once it holds seven entries, the oldest one is removed before the
        // new type is considered, so after an add it is back at seven.
        if (curActList.size() > 6) {
            curActList.remove(0);
        }
        Integer actIn = null;
        if (curActList.size() > 0) {
            actIn = curActList.get(curActList.size() - 1);
        }
        // The Integer is unboxed, so types compare by value. A type equal to the last entry is not
        // added again, but the same type can still sit deeper in the list, e.g. [10, 8, 10].
        if (actIn == null || actIn != act) {
            curActList.add(act);
        }
    }

    public void removeCurAct(int act) {
        // Integer.valueOf selects remove-by-object instead of remove-by-index, and only the first
        // occurrence goes, e.g. removing 10 from [10, 8, 10] leaves [8, 10].
        if (curActList.contains(act)) {
            curActList.remove(Integer.valueOf(act));
        }
    }

    public boolean isSplashActEffective() {
        return isSplashActEffective;
    }

    public boolean isMainActEffective() {
        return isMainActEffective;
    }

    public boolean isLoginActEffective() {
        return isLoginActEffective;
    }

    public boolean isScreenLook() {
        return screenLook;
    }

    public void setScreenLook(boolean value) {
        this.screenLook = value;
    }

    public boolean isBootOpen() {
        return bootOpen;
    }

    public void setBootOpen(boolean value) {
        this.bootOpen = value;
    }

    public boolean isHasScreenBright() {
        return hasScreenBright;
    }

    public void setHasScreenBright(boolean hasScreenBright) {
        this.hasScreenBright = hasScreenBright;
    }

    public boolean isHasSyncConfigSucceed() {
        return hasSyncConfigSucceed;
    }

    public void setHasSyncConfigSucceed(boolean hasSyncConfigSucceed) {
        this.hasSyncConfigSucceed = hasSyncConfigSucceed;
    }
}
