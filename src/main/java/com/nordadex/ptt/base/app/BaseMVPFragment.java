/*
 * Fragment base that pairs each inflated view with a presenter, forwarding create, resume, pause
 * and destroy calls to it by hand rather than through lifecycle observers.
 */
package com.nordadex.ptt.base.app;

import android.arch.lifecycle.LifecycleObserver;
import android.view.View;

import com.nordadex.ptt.base.mvp.MVPContracts;

public abstract class BaseMVPFragment<P extends MVPContracts.IPresenter> extends BaseFragment implements MVPContracts.IView {

    protected P presenter;

    @Override
    protected void initComponents(View contentView) {
        // Runs only when onCreateView inflates a new view, and unlike the activity base it always
        // asks createPresenter for a new presenter.
        presenter = createPresenter();
        if (presenter != null) {
            presenter.p_OnAttach(this);
            presenter.onCreate(this);
        }
    }

    protected abstract P createPresenter();

    protected P getPresenter() {
        return presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause(this);
        }
    }

    @Override
    protected void release() {
        // The presenter's onDestroy runs after the cached view has been dropped, and the field is
        // then nulled so no further callbacks reach it.
        super.release();
        if (presenter != null) {
            presenter.onDestroy(this);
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
