package com.nordadex.ptt.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.nordadex.ptt.data.even.ShowLoadingDigEB;
import com.nordadex.ptt.data.even.ShowToastToMainEven;

import thc.utils.baseapp.AppManager;

/**
 * Lets code without a screen show the loading dialog or a toast on the screen in front: the
 * statics send an in-app broadcast, and the activity that registered a listener (on resume, until
 * pause) gets it on the main thread.
 */
public class SendShowLoadingHelp {
    static final String ACTION_LOADING = "com.nordadex.ptt.receive.SHOW_LOADING";
    static final String ACTION_TOAST = "com.nordadex.ptt.receive.SHOW_TOAST";
    static final String EXTRA_EVEN = "even";

    public interface OnShowLoadingDigCallback {
        void onShowLoadingDigCallback(ShowLoadingDigEB even);

        void onShowToastCallback(ShowToastToMainEven even);
    }

    private BroadcastReceiver receiver;

    public static void sendLoadingBroad(ShowLoadingDigEB even) {
        send(new Intent(ACTION_LOADING).putExtra(EXTRA_EVEN, even));
    }

    public static void sendToastBroad(ShowToastToMainEven even) {
        send(new Intent(ACTION_TOAST).putExtra(EXTRA_EVEN, even));
    }

    private static void send(Intent intent) {
        LocalBroadcastManager.getInstance(AppManager.getApp()).sendBroadcast(intent);
    }

    /**
     * Replaces the listener registered before by this helper.
     */
    public void addLisenter(Context context, final OnShowLoadingDigCallback callback) {
        removeLisenter(context);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                Object even = intent.getSerializableExtra(EXTRA_EVEN);
                if (even instanceof ShowLoadingDigEB) {
                    callback.onShowLoadingDigCallback((ShowLoadingDigEB) even);
                } else if (even instanceof ShowToastToMainEven) {
                    callback.onShowToastCallback((ShowToastToMainEven) even);
                }
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_LOADING);
        filter.addAction(ACTION_TOAST);
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public void removeLisenter(Context context) {
        if (receiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            receiver = null;
        }
    }
}
