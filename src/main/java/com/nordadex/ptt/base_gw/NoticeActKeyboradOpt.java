/*
 * Relays key presses and a return-to-main request within one app through broadcasts. The static
 * senders build an intent limited to the caller's package, with an int "keyCode" extra for keys.
 * An instance from build() registers one receiver for both actions in create. The receiver turns
 * each recognised key code into a KeyEvent for the OnNotiActKeyCB listener and passes the return
 * action to the OnNotiActExitCB listener. Listeners can be set before or after create, because
 * they are read at delivery time and skipped while null; release clears them and unregisters the
 * receiver.
 */
package com.nordadex.ptt.base_gw;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nordadex.ptt.base.app.BaseReceiver;

public class NoticeActKeyboradOpt {

    /**
     * Values carried in the "keyCode" extra and compared by value in evenbusNoticeActKeyboradEB.
     */
    public interface KeyValueCode {
        int KEY_Down = 20;
        int KEY_UP = 19;
        int KEY_Enter = 66;

        int KEY_CHANGE_HOME = 2099472;

        int KEY_PTTDown = 26288912;
        int KEY_PTTUp = 26288913;


        int KEY_VIDEO_DOWN = 26288914;
        int KEY_VIDEO_UP = 26288915;
        int KEY_VOICE_DOWN = 26288916;
        int KEY_VOICE_UP = 26288917;
        int KEY_PHOTO_DOWN = 26288918;
        int KEY_PHOTO_UP = 26288919;


        int KEY_FUNC1_DOWN = 26288920;
        int KEY_FUNC1_UP = 26288921;
        int KEY_FUNC2_DOWN = 26288922;
        int KEY_FUNC2_UP = 26288923;
        int KEY_FUNC3_DOWN = 26288924;
        int KEY_FUNC3_UP = 26288925;

    }


    /**
     * These action strings are public and non-final, so the filter built in create uses whatever
     * values they hold when create runs.
     */
    public static String ACTION_NoticeActKeyborad = "com.android.wlstal.NoticeActKeyborad";
    public static String ACTION_BackActToMain = "com.android.wlstal.BackActToMain";


    /**
     * A null context drops the broadcast silently. setPackage keeps delivery inside the same app,
     * which matches the non-exported registration in create.
     */
    public static void sendNoticeActKeyboradBroadcast(Context context, int code) {
        Intent intent = new Intent();
        intent.setAction(ACTION_NoticeActKeyborad);
        intent.putExtra("keyCode", code);
        if (context != null) {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }

    /**
     * Requires a non-null context and carries no extras.
     */
    public static void sendNoticeActToMain(Context context) {
        Intent intent = new Intent();
        intent.setAction(ACTION_BackActToMain);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static NoticeActKeyboradOpt build() {
        return new NoticeActKeyboradOpt();
    }

    /**
     * On TIRAMISU and later, RECEIVER_NOT_EXPORTED keeps the receiver to broadcasts from this app.
     * Earlier releases lack that flag, so they use the two-argument form.
     */
    public void create(Context context) {
        noticeActKeyboradBroadcast = new NoticeActKeyboradBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_NoticeActKeyborad);
        filter.addAction(ACTION_BackActToMain);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(noticeActKeyboradBroadcast, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(noticeActKeyboradBroadcast, filter);
        }
    }


    private NoticeActKeyboradBroadcast noticeActKeyboradBroadcast;
    private OnNotiActKeyCB onNotiActKeyCB;
    private OnNotiActExitCB onNotiActExitCB;

    public void setOnNotiActKeyCB(OnNotiActKeyCB onNotiActKeyCB) {
        this.onNotiActKeyCB = onNotiActKeyCB;
    }

    public void setOnNotiActExitCB(OnNotiActExitCB onNotiActExitCB) {
        this.onNotiActExitCB = onNotiActExitCB;
    }

    /**
     * Listeners are cleared first, so any delivery that still runs afterwards reaches none.
     * Unregistering must use the context passed to create. The null guard makes a second release
     * do nothing.
     */
    public void release(Context context) {
        onNotiActKeyCB = null;
        onNotiActExitCB = null;
        if (noticeActKeyboradBroadcast != null) {
            context.unregisterReceiver(noticeActKeyboradBroadcast);
            noticeActKeyboradBroadcast = null;
        }
    }


    /**
     * A non-static inner class, so every delivery reads the outer instance's current listener
     * fields.
     */
    private class NoticeActKeyboradBroadcast extends BaseReceiver {


        @Override
        public void onReceiveCild(Context context, String action, Bundle extras, Intent intent) {
            super.onReceiveCild(context, action, extras, intent);
            if (ACTION_NoticeActKeyborad.equals(action)) {
                // A missing extra yields 0, which matches no tested code and is therefore dropped.
                int key = intent.getIntExtra("keyCode", 0);
                evenbusNoticeActKeyboradEB(key);
            } else if (ACTION_BackActToMain.equals(action)) {
                evenbusNoticeBackActToMain();

            }
        }
    }

    /**
     * The guard lets the exit request arrive before a listener is set, or after release, without
     * failing.
     */
    private void evenbusNoticeBackActToMain() {
        if (onNotiActExitCB == null) {
            return;
        }

        onNotiActExitCB.onBackActToMainCB();
    }


    /**
     * Each recognised code goes to the listener together with a new KeyEvent that carries the same
     * key code and a fixed action per branch. For example, KEY_PTTDown gives ACTION_DOWN and
     * KEY_PTTUp gives ACTION_UP. Codes not tested in this chain reach no listener.
     */
    private void evenbusNoticeActKeyboradEB(int keyCode) {
        if (onNotiActKeyCB == null) {
            return;
        }

        if (keyCode == KeyValueCode.KEY_Down) {
            onNotiActKeyCB.onNotiActKeyCB(KeyValueCode.KEY_Down, new KeyEvent(KeyEvent.ACTION_DOWN, KeyValueCode.KEY_Down));
        } else if (keyCode == KeyValueCode.KEY_UP) {
            onNotiActKeyCB.onNotiActKeyCB(KeyValueCode.KEY_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyValueCode.KEY_UP));
        } else if (keyCode == KeyValueCode.KEY_Enter) {
            onNotiActKeyCB.onNotiActKeyCB(KeyValueCode.KEY_Enter, new KeyEvent(KeyEvent.ACTION_DOWN, KeyValueCode.KEY_Enter));


        } else if (keyCode == KeyValueCode.KEY_PTTDown) {
            onNotiActKeyCB.onNotiActKeyCB(KeyValueCode.KEY_PTTDown, new KeyEvent(KeyEvent.ACTION_DOWN, KeyValueCode.KEY_PTTDown));
        } else if (keyCode == KeyValueCode.KEY_PTTUp) {
            onNotiActKeyCB.onNotiActKeyCB(KeyValueCode.KEY_PTTUp, new KeyEvent(KeyEvent.ACTION_UP, KeyValueCode.KEY_PTTUp));
        } else if (keyCode == KeyValueCode.KEY_VIDEO_DOWN) {
            onNotiActKeyCB.onNotiActKeyCB(KeyValueCode.KEY_VIDEO_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyValueCode.KEY_VIDEO_DOWN));
        } else if (keyCode == KeyValueCode.KEY_VIDEO_UP) {
            onNotiActKeyCB.onNotiActKeyCB(KeyValueCode.KEY_VIDEO_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyValueCode.KEY_VIDEO_UP));
        } else if (keyCode == KeyValueCode.KEY_VOICE_DOWN) {
            onNotiActKeyCB.onNotiActKeyCB(KeyValueCode.KEY_VOICE_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyValueCode.KEY_VOICE_DOWN));
        } else if (keyCode == KeyValueCode.KEY_VOICE_UP) {
            onNotiActKeyCB.onNotiActKeyCB(KeyValueCode.KEY_VOICE_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyValueCode.KEY_VOICE_UP));
        } else if (keyCode == KeyValueCode.KEY_PHOTO_DOWN) {
            onNotiActKeyCB.onNotiActKeyCB(KeyValueCode.KEY_PHOTO_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyValueCode.KEY_PHOTO_DOWN));
        } else if (keyCode == KeyValueCode.KEY_PHOTO_UP) {
            onNotiActKeyCB.onNotiActKeyCB(KeyValueCode.KEY_PHOTO_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyValueCode.KEY_PHOTO_UP));

        } else if (keyCode == KeyValueCode.KEY_FUNC1_DOWN) {
            onNotiActKeyCB.onNotiActKeyCB(KeyValueCode.KEY_FUNC1_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyValueCode.KEY_FUNC1_DOWN));
        } else if (keyCode == KeyValueCode.KEY_FUNC1_UP) {
            onNotiActKeyCB.onNotiActKeyCB(KeyValueCode.KEY_FUNC1_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyValueCode.KEY_FUNC1_UP));
        } else if (keyCode == KeyValueCode.KEY_FUNC2_DOWN) {
            onNotiActKeyCB.onNotiActKeyCB(KeyValueCode.KEY_FUNC2_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyValueCode.KEY_FUNC2_DOWN));
        } else if (keyCode == KeyValueCode.KEY_FUNC2_UP) {
            onNotiActKeyCB.onNotiActKeyCB(KeyValueCode.KEY_FUNC2_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyValueCode.KEY_FUNC2_UP));
        } else if (keyCode == KeyValueCode.KEY_FUNC3_DOWN) {
            onNotiActKeyCB.onNotiActKeyCB(KeyValueCode.KEY_FUNC3_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyValueCode.KEY_FUNC3_DOWN));
        } else if (keyCode == KeyValueCode.KEY_FUNC3_UP) {
            onNotiActKeyCB.onNotiActKeyCB(KeyValueCode.KEY_FUNC3_UP, new KeyEvent(KeyEvent.ACTION_UP, KeyValueCode.KEY_FUNC3_UP));

        }

    }


    /**
     * Package-private, so only types in com.nordadex.ptt.base_gw can implement it. The keyCode
     * argument equals event.getKeyCode().
     */
    interface OnNotiActKeyCB {
        void onNotiActKeyCB(int keyCode, KeyEvent event);
    }

    /**
     * Also package-private; it is called with no arguments when ACTION_BackActToMain arrives.
     */
    interface OnNotiActExitCB {
        void onBackActToMainCB();
    }

}
