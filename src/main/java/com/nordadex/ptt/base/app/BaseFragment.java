/*
 * Base fragment that inflates its layout once and caches it, plus helpers for posting work to the
 * UI thread, a loading dialog and toasts. onCreateView reuses contentView when the view is
 * recreated unless isReloadView returns true, and initComponents runs only when a new view is
 * inflated. onDestroy marks the fragment as being destroyed, then release drops the cached view.
 * UI work goes through the host activity, so it can be lost once the fragment has no activity.
 */
package com.nordadex.ptt.base.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base.CustomProgressDialog;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.ToastHelp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public abstract class BaseFragment extends Fragment {

    private CustomProgressDialog customProgressDialog;
    protected abstract int getContentLayout();
    protected abstract void initComponents(View contentView);

    private View contentView;
    private boolean hasDestroyIng = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is returned again when the fragment's view is recreated, so
        // initComponents is not repeated and the view keeps its state; only isReloadView returning
        // true forces a fresh inflate.
        if (contentView == null || isReloadView()) {
            contentView = LayoutInflater.from(getContext()).inflate(getContentLayout(), container, false);
            initComponents(contentView);
        }
        return contentView;
    }

    protected boolean isReloadView() {
        return false;
    }

    protected View getContentView() {
        return contentView;
    }

    public boolean isHasDestroyIng() {
        return hasDestroyIng;
    }

    @Override
    public void onDestroy() {
        hasDestroyIng = true;
        release();
        super.onDestroy();
    }

    protected void finishAct() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    protected void release() {
        contentView = null;
    }

    protected void post(Runnable run) {
        runOnUiThread(run);
    }

    protected @Nullable
    Disposable postDelayed(long delay, Runnable run) {
        return postDelayed(false, delay, run);
    }

    @SuppressLint("CheckResult")
    protected @Nullable
    Disposable postDelayed(boolean no_main_thread, long delay, final Runnable run) {
        // Every delay, even zero, goes through RxJava's delay with no immediate path, so the
        // returned Disposable is never null here; the runnable then runs on the io scheduler or
        // the main thread according to no_main_thread.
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

    /**
     * Prefers the host activity; with no activity the runnable runs inline only if already on the
     * main thread, otherwise it is logged and dropped.
     */
    protected void runOnUiThread(Runnable run) {
        Activity act = getActivity();
        if (act != null) {
            act.runOnUiThread(run);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "runOnUiThread  but getActivity is null");
        }
    }


    protected void showLoadingDig() {
        showLoadingDig(getString(R.string.please_Waiting));
    }

    protected void showLoadingDig(boolean autoDis) {
        showLoadingDig(getString(R.string.please_Waiting), autoDis);
    }

    protected void showLoadingDigByDuration(long duration) {
        showLoadingDig(getString(R.string.please_Waiting), duration);
    }

    protected void showLoadingDig(int res) {
        showLoadingDig(getString(res));
    }

    protected void showLoadingDig(String msg) {
        showLoadingDig(msg, true);
    }

    protected void showLoadingDig(String msg, boolean autoDis) {
        // autoDis maps to a show duration of 3000 ms or 0.
        showLoadingDig(msg, autoDis ? 3000L : 0L);
    }

    /**
     * The message is set even when the dialog is already showing, in which case it returns without
     * applying the new duration. Exceptions thrown by show are printed and swallowed, so after a
     * failed show the dialog instance stays cached.
     */
    protected void showLoadingDig(String msg, long duration) {
        if (customProgressDialog == null) {
            customProgressDialog = CustomProgressDialog.build(getContext());
            customProgressDialog.setMessage(msg);
        } else {
            customProgressDialog.setMessage(msg);
        }
        if (customProgressDialog.isShowing()) {
            return;
        }
        try {
            customProgressDialog.show(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    protected void dissmissLoadingDig() {
        // Dismisses whether or not the dialog is showing, then drops the instance so the next
        // showLoadingDig builds a fresh one.
        if (customProgressDialog != null) {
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
