/*
 * One launchable desktop entry. The icon is held as bytes rather than a Drawable, so a list of
 * entries keeps no drawables of other packages alive. packageName together with clazzName names
 * the activity to start.
 */
package com.nordadex.ptt.model_desktop.data;

/**
 * One launchable app on the desktop: its label, icon (PNG bytes), package, launcher activity,
 * version and whether it came preinstalled.
 */
public class SysAppBean {
    private String appName;
    /**
     * May be null when no icon was drawn. BitmapUtil.byteToDrawable returns null for null, empty
     * or undecodable bytes, so the UI must allow a missing icon.
     */
    private byte[] appIconByte;
    private String packageName;
    private String clazzName;
    private String versionName;
    private boolean sysApp;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public byte[] getAppIconByte() {
        return appIconByte;
    }

    public void setAppIconByte(byte[] appIconByte) {
        this.appIconByte = appIconByte;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setSysApp(boolean sysApp) {
        this.sysApp = sysApp;
    }
}
