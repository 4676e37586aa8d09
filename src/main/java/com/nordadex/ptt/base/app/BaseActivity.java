/*
 * Base screen class that applies the app language, sets the layout and hands setup to subclasses,
 * and adds helpers for posting work to the UI thread, a loading dialog, toasts and configurable
 * back-key behaviour. onCreate calls getContentLayout(Bundle) and initComponents(Bundle), whose
 * default versions forward to the abstract no-argument ones, so subclasses may override either
 * form. The back key is routed through onKeyDownByBack, whose action getBackClickType picks and
 * which may use the shared timestamp in isDoubleClick. A single dialog instance is kept in
 * customProgressDialog and dismissed by release during onDestroy.
 */
package com.nordadex.ptt.base.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base.CustomProgressDialog;
import com.nordadex.ptt.base.LogHelpBase;
import com.nordadex.ptt.base.mvp.BaseConstant;
import com.nordadex.ptt.base.mvp.MVPContracts;
import com.nordadex.ptt.profession.ToastHelp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import thc.utils.LanguageUtils;

public abstract class BaseActivity extends AppCompatActivity implements MVPContracts.IView {

    /**
     * Created lazily by showLoadingDig and reused for later messages; set back to null only when
     * dissmissLoadingDig finds it showing.
     */
    CustomProgressDialog customProgressDialog;
    private boolean hasDestroyIng = false;
    /**
     * Time in milliseconds of the back press that opened the current double-press window; starting
     * at 0 makes the first press count as a single press.
     */
    private long lastBackTimer = 0;

    protected abstract int getContentLayout();

    protected int getContentLayout(@Nullable Bundle savedInstanceState) {
        return getContentLayout();
    }

    protected abstract void initComponents();

    protected void initComponents(Bundle savedInstanceState) {
        initComponents();
    }

    protected void log(String msg) {
        LogHelpBase.log(getClass().getSimpleName() + "==" + msg);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LanguageUtils.updateLanguageAppInit(this);
        int id = getContentLayout(savedInstanceState);
        // A layout id of -1 skips setContentView, letting a subclass build its views itself in
        // initComponents.
        if (id != -1) {
            setContentView(id);
        }
        initComponents(savedInstanceState);
    }

    public boolean isHasDestroyIng() {
        return hasDestroyIng;
    }

    @Override
    protected void onDestroy() {
        // Set before release runs so that release overrides, and any code they trigger, already
        // see the activity as being destroyed through isHasDestroyIng.
        hasDestroyIng = true;
        release();
        super.onDestroy();
    }

    protected void release() {
        dissmissLoadingDig();
    }

    protected Context getContext() {
        return this;
    }

    public void post(Runnable run) {
        runOnUiThread(run);
    }

    public void postDelayed(long delay, Runnable run) {
        postDelayed(false, delay, run);
    }


    //Can be called from a non-UI thread to call the thread to execute or execute on the UI thread
    public @Nullable
    Disposable postDelayed(boolean no_main_thread, long delay, final Runnable run) {
        // On the UI path a delay of up to 200 ms is not applied at all: the runnable is queued at
        // once via runOnUiThread and null is returned, so callers must handle a null Disposable.
        // For example postDelayed(150, r) runs r without waiting, while postDelayed(300, r) waits
        // 300 ms.
        if (!no_main_thread && delay <= 200) {
            post(run);
            return null;
        }
        // Longer delays, and every call with no_main_thread true, are timed by RxJava's delay; the
        // runnable then runs on the io scheduler or the main thread, and disposing the returned
        // Disposable before the delay ends cancels it.
        return Observable.just(run)
                .delay(delay, TimeUnit.MILLISECONDS)
                .observeOn(no_main_thread ? Schedulers.io() :AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Runnable>() {
                    @Override
                    public void accept(Runnable runnable) throws Exception {
                        run.run();
                    }
                });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press of the back key is considered; other keys and the key release go straight
        // to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Whether to catch the back button
            if (onKeyDownByBack(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    //1: default back handling
    //3: consume the back key without any action
    //5: exit the application
    //7: call backClickCall
    //9: return to the desktop
    //11: double-click to return to the desktop
    //13: double-click to call backDoubleClickCall
    //15: double-click to exit the application
    protected int getBackClickType() {
        return BaseConstant.BackType.BACK_TYPE_none;
    }

    /**
     * Returns false and opens a new window when more than 2000 ms have passed since lastBackTimer,
     * otherwise true without resetting it. For example presses at 10000 and 11500 ms give false
     * then true, and a third press at 11900 ms is also true because the window still starts at
     * 10000.
     */
    protected boolean isDoubleClick() {
        if ((System.currentTimeMillis() - lastBackTimer) > 2000) {//如果两次操作时间大于指定时间,则不认为是双击
            lastBackTimer = System.currentTimeMillis();
            return false;
        }
        return true;
    }

    protected void backClickCall() {
    }

    protected void backDoubleClickCall() {
    }

    /**
     * Returns true when the press is consumed. The default type matches the case that does
     * nothing, so it returns false and the key reaches the system; every other listed type
     * consumes the press, including the first press of a double-press type, which only shows a
     * hint toast.
     */
    protected boolean onKeyDownByBack(int keyCode, KeyEvent event) {
        boolean result = false;
        switch (getBackClickType()) {
            case BaseConstant.BackType.BACK_TYPE_none:
                break;
            case BaseConstant.BackType.BACK_TYPE_intercept:
                result = true;
                break;
            case BaseConstant.BackType.BACK_TYPE_clickExit:
                result = true;
                BaseApp.exit();
                break;
            case BaseConstant.BackType.BACK_TYPE_clickCallback:
                result = true;
                backClickCall();//监听回退
                break;
            case BaseConstant.BackType.BACK_TYPE_clickHome:
                result = true;
                moveTaskToBack(true);
                break;
            case BaseConstant.BackType.BACK_TYPE_doubleHome:
                result = true;
                //回退键在指定时间内两次操作返回桌面实现
                if (isDoubleClick()) {
                    moveTaskToBack(true);
                } else {
                    showToast(getString(R.string.double_operation));
                }
                break;
            case BaseConstant.BackType.BACK_TYPE_doubleCallback:
                result = true;
                if (isDoubleClick()) {
                    backDoubleClickCall();
                } else {
                    showToast(getString(R.string.double_operation));
                }
                break;
            case BaseConstant.BackType.BACK_TYPE_doubleExit:
                result = true;
                if (isDoubleClick()) {
                    BaseApp.exit();
                } else {
                    showToast(getString(R.string.double_exit));
                }
                break;
        }
        return result;
    }

    protected void showLoadingDig() {
        showLoadingDig(getString(R.string.please_Waiting));
    }


    protected void showLoadingDig(boolean autoDis) {
        showLoadingDig(getString(R.string.please_Waiting), autoDis);
    }

    protected void showLoadingDig(int res) {
        showLoadingDig(getString(res));
    }

    protected void showLoadingDig(String msg) {
        showLoadingDig(msg, true);
    }

    /**
     * The message is updated even when the dialog is already showing, in which case it is not
     * shown again and the new duration is ignored. autoDis true passes 3000 ms to show, false
     * passes 0.
     */
    protected void showLoadingDig(String msg, boolean autoDis) {
        if (customProgressDialog == null) {
            customProgressDialog = CustomProgressDialog.build(getContext());
            customProgressDialog.setMessage(msg);
        } else {
            customProgressDialog.setMessage(msg);
        }
        if (customProgressDialog.isShowing()) {
            return;
        }

        customProgressDialog.show(autoDis ? 3000L : 0L);
    }

    protected void updateLoadingDigMsg(String msg) {
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            customProgressDialog.setMessage(msg);
        }
    }

    /**
     * Only a showing dialog is dismissed and dropped; one that is not showing keeps its instance
     * for reuse.
     */
    protected void dissmissLoadingDig() {
        if (customProgressDialog != null && customProgressDialog.isShowing()) {
            customProgressDialog.dismiss();
            customProgressDialog = null;
        }
    }


    protected void showToast(int resid) {
        showToast(getString(resid));
    }

    protected void showToast(String msg) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastHelp.showMessage(getContext(), msg);
        } else {
            runOnUiThread(() -> ToastHelp.showMessage(getContext(), msg));
        }
    }

}
