package com.nordadex.ptt.base.app;

import android.app.Application;

import thc.utils.baseapp.AppManager;

/**
 * The base Application: onCreate registers it with AppManager (the activity stack and the context
 * that the utilities use) and runs init() for the subclass's one-time set-up, and exit() closes
 * every open activity.
 */
public class BaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppManager.getInstance().init(this);
        init();
    }

    protected void init() {
    }

    public static void exit() {
        AppManager.getInstance().finshAllOther(null);
    }
}
