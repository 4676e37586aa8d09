/*
 * Binds LawSetActivity's top bar, frame layout and root layout fields by id, and sets all three
 * back to null on unbind.
 */
package com.nordadex.ptt.ui_custom.lawdevices.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;

public class LawSetActivity_ViewBinding implements Unbinder {
    private LawSetActivity target;

    @UiThread
    public LawSetActivity_ViewBinding(LawSetActivity target) {
        // Searches from the decor view, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LawSetActivity_ViewBinding(LawSetActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is absent or the view has another type. The quoted text
        // names the field in the error.
        target.viewTopView = Utils.findRequiredViewAsType(source, R.id.viewTopView, "field 'viewTopView'", AppTopView.class);
        target.viewFrameLayout = Utils.findRequiredViewAsType(source, R.id.viewFrameLayout, "field 'viewFrameLayout'", FrameLayout.class);
        target.viewContainerRoot = Utils.findRequiredViewAsType(source, R.id.viewContainerRoot, "field 'viewContainerRoot'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LawSetActivity target = this.target;
        // A second unbind throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.viewTopView = null;
        target.viewFrameLayout = null;
        target.viewContainerRoot = null;
    }
}
