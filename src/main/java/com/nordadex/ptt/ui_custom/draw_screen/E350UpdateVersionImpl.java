/*
 * Passes an APK path to a separate update app's silent-install service over a bound AIDL
 * interface. updateApk stores the path and tries the install at once. If the service is not yet
 * bound, it starts the binding, and onServiceConnected installs the stored path once the binding
 * arrives.
 */
package com.nordadex.ptt.ui_custom.draw_screen;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.ztegota.mcptt.update.IUpdateService;

public class E350UpdateVersionImpl {
    private IUpdateService mIUpdateService;

    private final String UPDATESERVICEINTENT = "com.ztegota.mcptt.update.updateservice_aidl";
    private String finePath;

    public static E350UpdateVersionImpl build(){
        return new E350UpdateVersionImpl();
    }

    private void startUpdateService(Context context) {
        Intent intent = new Intent();
        intent.setAction(UPDATESERVICEINTENT);
        // Setting the package makes the intent explicit, which current Android versions require
        // for bindService.
        intent.setPackage("com.ztegota.mcptt.update");
        context.bindService(intent, mServiceConnUpdate, Context.BIND_AUTO_CREATE);
    }

    public void updateApk(Context context,String finePath){
        if(mIUpdateService==null){
            startUpdateService(context);
        }
        this.finePath = finePath;
        installApkExcute();
    }

    private void installApkExcute() {

        if (mIUpdateService != null) {
            if (!TextUtils.isEmpty(finePath)) {
                try {
                    mIUpdateService.silentInstall(finePath);
                    // Cleared after a successful call so a later reconnect does not install the
                    // same file again; after a RemoteException the path is kept for the next
                    // connection.
                    finePath = null;
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private ServiceConnection mServiceConnUpdate = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIUpdateService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mIUpdateService = IUpdateService.Stub.asInterface(service);
            installApkExcute();

        }

    };

}
