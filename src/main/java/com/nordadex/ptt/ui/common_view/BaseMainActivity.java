/*
 * Base for the main screens. It has no layout of its own (id 0). On setup it calls the
 * addAppForegroundCallback hook, which is empty here, and then initialises the video chat manager.
 * On release it removes the "main" listener from the app manager.
 */
package com.nordadex.ptt.ui.common_view;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.nordadex.ptt.base.mvp.MVPContracts;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatManager;

import thc.utils.baseapp.AppManager;

public class BaseMainActivity<P extends MVPContracts.IPresenter> extends GWBaseActivity<P> {
    @Override
    protected int getContentLayout() {
        return 0;
    }

    @Override
    protected void release() {
        super.release();
        AppManager.getInstance().removeListener("main");
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        addAppForegroundCallback();
        VideoChatManager.getInstance().init();
    }

    /**
     * The argument is a color resource id, looked up through getResources().getColor(). On API
     * levels below 21 nothing changes, since the window status bar color does not exist there.
     */
    public void setStatusBarColor(int color) {
        log("setStatusBarColor//1");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            log("setStatusBarColor//2");
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(color));
        }
    }


    /**
     * Empty hook called from initComponents before video chat setup; subclasses override it to
     * register their callback.
     */
    protected void addAppForegroundCallback() {
    }
}
