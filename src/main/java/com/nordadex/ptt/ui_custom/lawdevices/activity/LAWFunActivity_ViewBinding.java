/*
 * Binds LAWFunActivity's top bar and frame layout fields to views found by id, and sets those
 * fields back to null on unbind.
 */
package com.nordadex.ptt.ui_custom.lawdevices.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;

public class LAWFunActivity_ViewBinding implements Unbinder {
    private LAWFunActivity target;

    @UiThread
    public LAWFunActivity_ViewBinding(LAWFunActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LAWFunActivity_ViewBinding(LAWFunActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.viewAppTopView = Utils.findRequiredViewAsType(source, R.id.viewAppTopView, "field 'viewAppTopView'", AppTopView.class);
        target.viewFrameLayout = Utils.findRequiredViewAsType(source, R.id.viewFrameLayout, "field 'viewFrameLayout'", FrameLayout.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        LAWFunActivity target = this.target;
        // unbind works only once, because target is cleared on the first call and a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.viewAppTopView = null;
        target.viewFrameLayout = null;
    }
}
