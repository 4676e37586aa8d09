/*
 * Broadcast receiver that hands each package broadcast to every callback in a static list, passing
 * the action and the package name with its scheme prefix removed. Callbacks are added and removed
 * through static methods, so the list is shared by all receiver instances for the life of the
 * process. The per-action branches below have empty bodies.
 */
package com.nordadex.ptt.model_desktop.server_receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nordadex.ptt.model_desktop.DesktopLogUtils;

import java.util.ArrayList;
import java.util.List;

public class ApkInstallReceive extends BroadcastReceiver {


    final static String TAG = ApkInstallReceive.class.getSimpleName();

    /**
     * A callback must not add or remove callbacks while onReceive loops over this list, or the
     * loop throws ConcurrentModificationException.
     */
    static List<OnApkNumChangeCallback> callbackList = new ArrayList<>();

    public static void addApkNumChangeCallback(OnApkNumChangeCallback callback) {
        // contains compares with equals, so the same callback is registered at most once.
        if (!callbackList.contains(callback)) {
            callbackList.add(callback);
        }
    }

    public static void removeApkNumChangeCallback(OnApkNumChangeCallback callback) {
        if (callbackList.contains(callback)) {
            callbackList.remove(callback);
        }
    }

    public static void clearCallback() {
        if (callbackList != null) callbackList.clear();

    }

    private void log(String string) {
        DesktopLogUtils.log(TAG + "==" + string);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String packageName = intent.getDataString();
        log("action:" + action + ",packageName:" + packageName);

        for (OnApkNumChangeCallback callback : callbackList) {
            // getDataString gives a uri such as package:com.example.app, and replace strips it to
            // com.example.app before each callback gets it.
            callback.apkChangeCallback(action, packageName.replace("package:", ""));
        }
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) { //安装

        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) { //删除


        } else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) { //覆盖升级


        }
    }
}
