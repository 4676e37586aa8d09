/*
 * Describes one navigable cell: the view id that adapters pass to findViewById, plus a background
 * drawable. LineBean keeps a column list and a default cell of these.
 */
package com.nordadex.ptt.ui.keypad_adapt.contracts;

import android.graphics.drawable.Drawable;

public class AdaptViewBean {
    int viewId;
    Drawable bgDrawable;

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public Drawable getBgDrawable() {
        return bgDrawable;
    }

    public void setBgDrawable(Drawable bgDrawable) {
        this.bgDrawable = bgDrawable;
    }
}
