/*
 * Receives a package broadcast action and the bare package name, as passed by ApkInstallReceive.
 */
package com.nordadex.ptt.model_desktop.server_receive;

public interface OnApkNumChangeCallback {
    public void apkChangeCallback(String action, String packageName);
}
