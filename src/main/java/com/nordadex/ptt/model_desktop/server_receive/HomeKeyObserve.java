package com.nordadex.ptt.model_desktop.server_receive;

import android.app.PendingIntent;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.nordadex.ptt.model_desktop.DesktopLogUtils;

import java.util.Observable;
import java.util.Observer;

/**
 * Watches the system-dialog close broadcast that the home and recent-apps keys send, and passes
 * its reason ("homekey", "recentapps") to the observers. Stops by itself when the lifecycle it is
 * added to is destroyed.
 */
public class HomeKeyObserve extends Observable implements LifecycleObserver {
    static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    private Context context;
    private boolean disableHomeKey;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            DesktopLogUtils.log("HomeKeyObserve==reason:" + reason);
            if (reason == null) {
                return;
            }
            // A home key press is only taken over when the home key is to be disabled.
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason) && !disableHomeKey) {
                return;
            }
            setChanged();
            notifyObservers(reason);
        }
    };

    public void startWatch(Context context, boolean disableHomeKey) {
        stopWatch();
        this.context = context.getApplicationContext();
        this.disableHomeKey = disableHomeKey;
        this.context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void addObserverByHomeKey(Observer observer) {
        addObserver(observer);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void stopWatch() {
        if (context != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
        deleteObservers();
    }

    /**
     * Brings the activity named target to the front. Going through a PendingIntent lets this start
     * it at once, where a plain start right after the home key is held back by the system.
     */
    public static void startSelfFromPendingIntent(Context context, String target) {
        Intent intent = new Intent();
        intent.setClassName(context, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        try {
            PendingIntent.getActivity(context, 0, intent, flags).send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
