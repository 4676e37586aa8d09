package com.nordadex.ptt.ui_custom.draw_screen;

import android.content.Context;
import android.content.res.Resources;

import thc.utils.baseapp.AppManager;

/**
 * Base of the small-screen drawers: the application's context and resources, and the screens
 * that a device without them leaves blank.
 */
public abstract class DrawScreenUIBase implements DrawScreenContracts.DrawScreenUI {

    protected Context getContext() {
        return AppManager.getApp();
    }

    protected Resources getResources() {
        return getContext().getResources();
    }

    protected String getString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * A device that updates no other app ignores this.
     */
    @Override
    public void pInstallApk(Context context, String finepath) {
    }

    /**
     * A device that shows no version ignores this.
     */
    @Override
    public void pShowVersion(String m_newVersion, String s) {
    }
}
