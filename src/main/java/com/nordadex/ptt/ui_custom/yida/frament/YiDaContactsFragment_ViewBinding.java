/*
 * Connects YiDaContactsFragment's annotated fields to views in its inflated layout and routes
 * clicks on the two header entries to its handler methods. The constructor looks up each view by
 * id and fails if a required one is missing. It keeps the two clickable views so that unbind can
 * detach their listeners. unbind may run only once: it clears the fragment's view fields, then
 * removes the listeners, and a second call throws.
 */
package com.nordadex.ptt.ui_custom.yida.frament;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class YiDaContactsFragment_ViewBinding implements Unbinder {
    private YiDaContactsFragment target;

    private View view2131231149;
    private View view2131231164;

    @UiThread
    public YiDaContactsFragment_ViewBinding(final YiDaContactsFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.viewContactsItem, "field 'viewContactsItem' and method 'onClickContacts'");
        target.viewContactsItem = view;
        view2131231149 = view;
        // DebouncingOnClickListener ignores clicks that repeat within a short window, so a quick
        // double tap starts the navigation only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickContacts();
            }
        });
        view = Utils.findRequiredView(source, R.id.viewDispatchGroup, "field 'viewDispatchGroup' and method 'onClickDispatch'");
        target.viewDispatchGroup = view;
        view2131231164 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDispatch();
            }
        });
        target.viewGroupHint = Utils.findRequiredViewAsType(source, R.id.viewGroupHint, "field 'viewGroupHint'", TextView.class);
        target.viewFLayoutGrpFm = Utils.findRequiredViewAsType(source, R.id.viewFLayoutGrpFm, "field 'viewFLayoutGrpFm'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YiDaContactsFragment target = this.target;
        // Nulling target first makes a repeated unbind fail fast instead of clearing the views a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewContactsItem = null;
        target.viewDispatchGroup = null;
        target.viewGroupHint = null;
        target.viewFLayoutGrpFm = null;

        // Removing the listeners drops their references to the fragment, so the views no longer
        // keep it reachable.
        view2131231149.setOnClickListener(null);
        view2131231149 = null;
        view2131231164.setOnClickListener(null);
        view2131231164 = null;
    }
}
