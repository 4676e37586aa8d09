/*
 * Declares marker interfaces for view and model, and a presenter contract that adds p_OnAttach.
 * The presenter is a lifecycle observer that re-declares onCreate and onDestroy as abstract, so
 * every implementer must supply both.
 */
package com.nordadex.ptt.base.mvp;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

public interface MVPContracts {
    public interface IView {

    }

    public interface IModel {

    }

    public interface ILifecycleObserver extends DefaultLifecycleObserver {
        @Override
        void onCreate(@NonNull LifecycleOwner owner);

        @Override
        void onDestroy(@NonNull LifecycleOwner owner);


    }

    public interface IPresenter<V extends IView> extends ILifecycleObserver {
        void p_OnAttach(V v);
    }



}
