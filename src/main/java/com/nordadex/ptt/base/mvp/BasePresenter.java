/*
 * Base presenter that holds its view only through a weak reference and tracks a destroyed flag set
 * by lifecycle callbacks. p_OnAttach sets the reference, onCreate clears the flag, and onDestroy
 * sets the flag and drops the reference. After that, getMvpView returns null, and it also returns
 * null once the view has been garbage collected. doOnUIThread runs tasks on the main thread only
 * while a view is attached, either inline or posted through RxJava.
 */
package com.nordadex.ptt.base.mvp;

import android.arch.lifecycle.LifecycleOwner;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.nordadex.ptt.base.LogHelpBase;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.ref.WeakReference;

public class BasePresenter<V extends MVPContracts.IView> implements MVPContracts.IPresenter<V> {
    WeakReference<V> reference;
    boolean isDestroy = false;

    protected String getClzName() {
        return this.getClass().getSimpleName();
    }

    protected String flagAddClz(String name) {
        return getClzName() + name;
    }

    protected void log(String info) {
        LogHelpBase.log(this.getClass().getSimpleName() + "==" + info);
    }

    @Override
    public void p_OnAttach(V v) {
        // A null view leaves any earlier reference in place, so passing null does not detach.
        if (v != null) {
            reference = new WeakReference<>(v);
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        isDestroy = false;
        log("=onCreate==");
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        log("=onDestroy==");
        isDestroy = true;
        if (reference != null) {
            reference.clear();
            reference = null;
        }
    }

    protected void doOnUIThread(Runnable task) {
        doOnUIThread(false, task);
    }

    protected void doOnUIThread(boolean forced, Runnable task) {
        if (isAttach()) {
            // On the main thread the task runs synchronously unless forced; forced=true always
            // posts it, so it runs after the current call returns.
            if (!forced && Looper.myLooper() == Looper.getMainLooper()) {
                task.run();
            } else {
                Observable.just(task).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(runnable -> runnable.run());
            }
        } else {
            log("=doOnUIThread==isAttach is false ");
        }
    }

    public boolean isDestroy() {
        // Also true before any attach, because an unattached presenter counts as destroyed even if
        // onDestroy never ran.
        return isDestroy || !isAttach();
    }

    public V getMvpView() {
        if (isAttach()) return reference.get();
        return null;
    }

    public boolean isAttach() {
        return reference != null && reference.get() != null;
    }
}
