/*
 * Builds device-specific intents for one HF handset: a launch intent for the platform Settings
 * app, and an install broadcast sent after the parent's update handling.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.hf;

import android.content.ComponentName;
import android.content.Intent;

public class A760SndImpl extends HFSndImpl {
    @Override
    public Intent getSysSetIntent() {
        Intent intentSystem = new Intent();
        intentSystem.setAction(Intent.ACTION_MAIN);
        // An explicit component, so the intent opens the Settings main screen directly rather than
        // resolving by action.
        intentSystem.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
        intentSystem.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK lets a context that is not an activity start it; SINGLE_TOP reuses an instance
        // already on top.
        intentSystem.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        return intentSystem;
    }

    @Override
    public void updateApp(String fullPath) {
        super.updateApp(fullPath);
        Intent intentApk = new Intent("unipro.install.pack");
        intentApk.putExtra("package_path", fullPath);
        // The package name is fixed to this app, with the file path beside it.
        intentApk.putExtra("package_name", "com.nordadex.ptt");
        sendBroadcastAction(intentApk);

    }
}
