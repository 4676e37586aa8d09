/*
 * Lifecycle observer that reports only PTT key down and up to an outside OnPttCallback, using the
 * same E700PttAidlImpl key-monitor wrapper. Each resume creates a new MyPttHandler bound to the
 * current callback and detaches the previous handler, so only the newest handler can notify.
 * setOnPttCallback should be called before onResume, because a handler keeps the callback it was
 * given at creation time. onDestroy clears every callback reference and the wrapper.
 */
package com.nordadex.ptt.ui_custom.yida.ptt;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;

public class YiDaPttListenerOpt implements DefaultLifecycleObserver {
    private E700PttAidlImpl e700PttAidl;

    private MyPttHandler myPttHandler;
    private YiDaPttListenerOpt.OnPttCallback onPttCallback;

    public void setOnPttCallback(OnPttCallback onPttCallback) {
        this.onPttCallback = onPttCallback;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        e700PttAidl = new E700PttAidlImpl();
        e700PttAidl.setOnKeyEvenCallback(new E700PttAidlImpl.OnKeyEvenCallback() {
            @Override
            public E700PttAidlImpl.E700PttHandler getE700PttHandler() {
                if (myPttHandler != null) {
                    // Detaches the previous handler so a stale binder object still held by the
                    // service cannot reach the callback.
                    myPttHandler.setOnPttCallback(null);
                }
                // Captures the callback at this moment; a later setOnPttCallback on the outer
                // class reaches a handler only at the next resume.
                myPttHandler = new MyPttHandler().setOnPttCallback(onPttCallback);
                return myPttHandler;
            }
        });
        e700PttAidl.onCreate();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (e700PttAidl != null)
            e700PttAidl.onResume();
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        if (e700PttAidl != null)
            e700PttAidl.onPause();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        if (e700PttAidl != null) {
            // After destroy, e700PttAidl is null, so later resume or pause calls do nothing.
            e700PttAidl.setOnKeyEvenCallback(null);
            e700PttAidl.onDestroy();
        }
        if (myPttHandler != null) {
            myPttHandler.setOnPttCallback(null);
        }
        e700PttAidl = null;
        onPttCallback = null;
    }

    public static class MyPttHandler extends E700PttAidlImpl.E700PttHandler {
        OnPttCallback onPttCallback;

        public MyPttHandler setOnPttCallback(OnPttCallback onPttCallback) {
            this.onPttCallback = onPttCallback;
            return this;
        }

        @Override
        public void onPTTKeyDown() {
            // The base onPTTKeyDown is empty and the base onPTTKeyUp only logs, so the callback is
            // the only real action.
            super.onPTTKeyDown();
            if (onPttCallback != null)
                onPttCallback.onPTTKeyDown();
        }

        @Override
        public void onPTTKeyUp() {
            super.onPTTKeyUp();
            if (onPttCallback != null)
                onPttCallback.onPTTKeyUp();
        }
    }


    public interface OnPttCallback {
        void onPTTKeyDown();

        void onPTTKeyUp();
    }
}
