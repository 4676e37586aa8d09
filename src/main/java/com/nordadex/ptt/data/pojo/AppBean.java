/*
 * Plain holder for one app entry. ico is a live Drawable, so a held list of these keeps every icon
 * in memory, unlike the byte-based desktop entry.
 */
package com.nordadex.ptt.data.pojo;

import android.graphics.drawable.Drawable;

/**
 * An installed app that can be launched: its label, package and icon.
 */
public class AppBean {
    private String name;
    private String packageName;
    private Drawable ico;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIco() {
        return ico;
    }

    public void setIco(Drawable ico) {
        this.ico = ico;
    }
}
