/*
 * Activity base that creates a presenter during setup, attaches this view to it and registers it
 * as an observer of the activity lifecycle, then unregisters and drops it in release during
 * onDestroy.
 */
package com.nordadex.ptt.base.app;

import android.arch.lifecycle.LifecycleObserver;

import com.nordadex.ptt.base.mvp.MVPContracts;

public abstract class BaseMVPActivity<P extends MVPContracts.IPresenter> extends BaseActivity {

    protected P presenter = null;

    @Override
    protected void initComponents() {
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (presenter != null) {
            presenter.p_OnAttach(this);
            addLifecycleObserver(presenter);
        }
    }

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void release() {
        super.release();
        removeLifecycleObserver(presenter);
        if (presenter != null) {
            presenter = null;
        }

    }

    protected void addLifecycleObserver(LifecycleObserver obverser) {
        if (obverser != null) {
            getLifecycle().addObserver(obverser);
        }
    }

    protected void removeLifecycleObserver(LifecycleObserver obverser) {
        if (obverser != null) {
            getLifecycle().removeObserver(obverser);
        }
    }

}
