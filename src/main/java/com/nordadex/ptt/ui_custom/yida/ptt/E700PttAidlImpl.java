/*
 * Connects to the device's key-monitor system service, looked up by the name "gotakeymonitor", and
 * installs a key handler on it. Call order matters: setOnKeyEvenCallback must come before
 * onResume, and onCreate must come before onResume, because onResume needs both the service and
 * the callback and silently does nothing if either is missing. On each resume the callback
 * supplies a handler, and whatever setHandler returns is kept. onPause hands that kept value back
 * to the monitor only when hasPauseNonePtt(true) has been set. E700PttHandler is the binder stub
 * that callers subclass; its default bodies only log, and its PTT-down body is empty.
 */
package com.nordadex.ptt.ui_custom.yida.ptt;

import android.annotation.SuppressLint;
import android.app.IGotaKeyHandler;
import android.app.IGotaKeyMonitor;
import android.os.RemoteException;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

import thc.utils.baseapp.AppManager;

public class E700PttAidlImpl {
    private IGotaKeyHandler iGotaKeyHandler;
    private IGotaKeyMonitor iGotaKeyMonitor;
    /**
     * Defaults to false, so onPause leaves the monitor's handler unchanged unless
     * hasPauseNonePtt(true) is called first.
     */
    private boolean hasPauseNonePtt = false;

    private OnKeyEvenCallback onKeyEvenCallback;

    public void hasPauseNonePtt(boolean hasPauseNonePtt) {
        this.hasPauseNonePtt = hasPauseNonePtt;
    }

    public void setOnKeyEvenCallback(OnKeyEvenCallback onKeyEvenCallback) {
        this.onKeyEvenCallback = onKeyEvenCallback;
    }

    private static void log(String str) {
        LogHelpSDKOpt.logAndroid("E700PttOpt==" + str);
    }

    @SuppressLint("WrongConstant")
    public void onCreate() {
        log("=onCreate==");
        // The service name is a plain string rather than a Context constant, hence the lint
        // suppression; if no such service is registered, getSystemService returns null and
        // onResume and onPause then skip all monitor calls.
        iGotaKeyMonitor = (IGotaKeyMonitor) AppManager.getApp().getApplicationContext().getSystemService("gotakeymonitor");
    }

    public void onResume() {
        log("=onResume==");
        try {
            if (iGotaKeyMonitor != null) {
                if (onKeyEvenCallback != null) {
                    // getE700PttHandler is called again on every resume, so the monitor receives a
                    // new handler each time; the returned value overwrites the one kept from the
                    // previous resume.
                    iGotaKeyHandler = iGotaKeyMonitor.setHandler(onKeyEvenCallback.getE700PttHandler());
                }
            }
        } catch (RemoteException remoteException) {
            remoteException.printStackTrace();
        }
    }

    public void onPause() {
        log("=onPause==" + iGotaKeyMonitor + ",\n" + iGotaKeyHandler);
        if (hasPauseNonePtt) {
            try {
                if (iGotaKeyMonitor != null && iGotaKeyHandler != null) {
                    // Gives back the value returned by the last setHandler call; nothing happens
                    // if no resume has installed a handler yet.
                    iGotaKeyMonitor.setHandler(iGotaKeyHandler);
                }
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }
    }

    public void onDestroy() {
        log("=onDestroy==");
    }

    public interface OnKeyEvenCallback {
        E700PttHandler getE700PttHandler();
    }

    /**
     * Binder stub whose methods run on calls from the key-monitor service; subclasses override
     * only the keys they care about.
     */
    public static class E700PttHandler extends IGotaKeyHandler.Stub {

        public void onPTTKeyDown() {
        }

        public void onPTTKeyUp() {
            log("=onPTTKeyUp==");
        }

        public void onSOSKeyLong() throws RemoteException {
            log("onSOSKeyLong:");
        }

        public void onSOSKeyDown() throws RemoteException {
            log("=onSOSKeyDown==");
        }

        public void onSOSKeyUp() throws RemoteException {
            log("=onSOSKeyUp==");
        }

        public void onKeyDown(int i) throws RemoteException {
            log("onKeyDown:" + i);
        }

        public void onKeyUp(int i) throws RemoteException {
            log("onKeyUp:" + i);
        }

        public void onKeyLong(int i) throws RemoteException {
            log("onKeyLong:" + i);
        }
    }
}
