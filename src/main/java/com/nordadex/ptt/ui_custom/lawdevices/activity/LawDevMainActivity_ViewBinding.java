/*
 * Binds LawDevMainActivity's pager field to its view by id, and sets the field back to null on
 * unbind.
 */
package com.nordadex.ptt.ui_custom.lawdevices.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.EnableScrollViewPage;

public class LawDevMainActivity_ViewBinding implements Unbinder {
    private LawDevMainActivity target;

    @UiThread
    public LawDevMainActivity_ViewBinding(LawDevMainActivity target) {
        // Searches from the decor view, so the content view must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LawDevMainActivity_ViewBinding(LawDevMainActivity target, View source) {
        this.target = target;

        // Throws if the view is absent or is not an EnableScrollViewPage, naming the field in the
        // message.
        target.viewViewPager = Utils.findRequiredViewAsType(source, R.id.viewViewPager, "field 'viewViewPager'", EnableScrollViewPage.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LawDevMainActivity target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.viewViewPager = null;
    }
}
