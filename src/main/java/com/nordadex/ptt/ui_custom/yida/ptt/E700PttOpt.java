/*
 * Singleton lifecycle observer that turns the device's hardware PTT and SOS keys into app actions.
 * onCreate builds an E700PttAidlImpl whose callback hands out a new MyPttHandler, then forwards
 * resume, pause and destroy to it. PTT presses go through the static pttDown and pttUp, which
 * either drive PocManagerHelp directly or broadcast the key to the foreground screen. Other key
 * codes are posted on EventBus. A held SOS key triggers an SOS after two seconds.
 */
package com.nordadex.ptt.ui_custom.yida.ptt;

import android.arch.lifecycle.DefaultLifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.os.RemoteException;
import android.support.annotation.NonNull;

import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.data.even.NoticeEvenKeyboradEB;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.PocManagerHelp;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import thc.utils.baseapp.AppManager;

public class E700PttOpt implements DefaultLifecycleObserver {

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once.
     */
    private static class E700PttOptImpl {
        static E700PttOpt INSTANCE = new E700PttOpt();
    }

    public static E700PttOpt getInstance() {
        return E700PttOptImpl.INSTANCE;
    }

    /**
     * Stays null until onCreate runs, which is why each lifecycle method checks it first.
     */
    E700PttAidlImpl e700PttAidl;

    private static void log(String str) {
        LogHelpSDKOpt.logAndroid("E700PttOpt==" + str);
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        log("=onCreate==");
        e700PttAidl = new E700PttAidlImpl();
        e700PttAidl.setOnKeyEvenCallback(new E700PttAidlImpl.OnKeyEvenCallback() {
            @Override
            public E700PttAidlImpl.E700PttHandler getE700PttHandler() {
                // Called on every resume, so each resume registers a fresh MyPttHandler binder
                // with the monitor.
                return new MyPttHandler();
            }
        });
        // Runs after the callback is set, so the first onResume already finds both the service and
        // the callback.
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
        if (e700PttAidl != null)
            e700PttAidl.onDestroy();
    }

    public static void pttDown() {
        pttDown(false);
    }

    public static void pttUp() {
        pttUp(false);
    }

    /**
     * Routing with hasRunDirectly false: on a small-UI device with the main screen current, or on
     * any other UI type, PocManagerHelp.pttDown runs directly. On a small-UI device with another
     * screen current, KEY_PTTDown is broadcast instead. For example, a small-UI device showing a
     * settings screen gets the broadcast.
     */
    public static void pttDown(boolean hasRunDirectly) {
        // The login and current-activity values are read only for this log line; they do not
        // affect routing.
        log("=onPTTKeyDown==hasRunDirectly:" + hasRunDirectly + ",curAct:" + GWGlobalStateManage.getInstance().getCurAct() + ",hasLogin:" + GWLoginOpt.getInstance().hasLoginSuc());
        boolean isSmailUIType = PocManagerHelp.getInstance().hasSmaillUIType();
        boolean isCurrentActMain = PocManagerHelp.getInstance().hasCurrentActMain();
        if (hasRunDirectly) {
            PocManagerHelp.getInstance().pttDown();
        } else {
            if (isSmailUIType) {
                if (isCurrentActMain) {
                    PocManagerHelp.getInstance().pttDown();
                } else {
                    NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown);
                }
            } else {
                PocManagerHelp.getInstance().pttDown();
            }
        }
    }

    /**
     * Mirrors pttDown with KEY_PTTUp. Both flags are re-read on each call, so if the current
     * screen changes between press and release, down and up can take different routes.
     */
    public static void pttUp(boolean hasRunDirectly) {
        log("=onPTTKeyUp==");
        boolean isSmailUIType = PocManagerHelp.getInstance().hasSmaillUIType();
        boolean isCurrentActMain = PocManagerHelp.getInstance().hasCurrentActMain();
        if (hasRunDirectly) {
            PocManagerHelp.getInstance().pttUp();
        } else {
            if (isSmailUIType) {
                if (isCurrentActMain) {
                    PocManagerHelp.getInstance().pttUp();
                } else {
                    NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTUp);
                }
            } else {
                PocManagerHelp.getInstance().pttUp();
            }
        }
    }


    public static class MyPttHandler extends E700PttAidlImpl.E700PttHandler {
        /**
         * Handle of the pending two-second SOS timer, or null when no timer is pending.
         */
        Disposable disposable;

        @Override
        public void onPTTKeyDown() {
            // Uses the no-argument form, so hardware presses always go through the small-UI
            // routing, never directly.
            pttDown();
        }

        @Override
        public void onPTTKeyUp() {
            pttUp();

        }

        @Override
        public void onSOSKeyDown() throws RemoteException {
            super.onSOSKeyDown();
            // Holding the key for three seconds fires the SOS at the two-second mark. Releasing it
            // after one second cancels the timer in onSOSKeyUp before it fires.
            startCheckSosLongClick();
        }

        @Override
        public void onSOSKeyUp() throws RemoteException {
            super.onSOSKeyUp();
            cancelCheckSosLongClick();
        }

        //额外增加按下 监听，应用回调, 应用可根据keycode 执行某些操作
        @Override
        public void onKeyDown(int i) throws RemoteException {
            super.onKeyDown(i);
            // Subscribers receive the raw key code with ACTION_DOWN and decide for themselves what
            // the key means.
            EventBus.getDefault().post(new NoticeEvenKeyboradEB(i, NoticeEvenKeyboradEB.ACTION_DOWN));
        }

        @Override
        public void onKeyUp(int i) throws RemoteException {
            super.onKeyUp(i);
            EventBus.getDefault().post(new NoticeEvenKeyboradEB(i, NoticeEvenKeyboradEB.ACTION_UP));

        }

        @Override
        public void onKeyLong(int i) throws RemoteException {
            super.onKeyLong(i);
            EventBus.getDefault().post(new NoticeEvenKeyboradEB(i, NoticeEvenKeyboradEB.ACTION_LONG));
        }

        private void sendSosSignal() {
            PocManagerHelp.getInstance().executeSos();
        }

        private void cancelCheckSosLongClick() {
            // A timer that has already fired is disposed, so its handle is also skipped here and
            // left in place.
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
                disposable = null;
            }
        }

        private void startCheckSosLongClick() {
            // Observable.timer emits once after the delay on RxJava's default computation
            // scheduler, so executeSos runs off the main thread.
            disposable = Observable.timer(2, TimeUnit.SECONDS).subscribe(aLong -> {
                sendSosSignal();
            });
        }
    }

}
