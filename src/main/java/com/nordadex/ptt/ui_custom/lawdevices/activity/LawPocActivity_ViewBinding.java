/*
 * Binds LawPocActivity's five view fields by id. The contacts and dispatch rows get click
 * listeners that call onClickContacts and onClickDispatch. Those two views are also kept in
 * fields, so unbind can detach the listeners as well as clear the fields.
 */
package com.nordadex.ptt.ui_custom.lawdevices.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;

public class LawPocActivity_ViewBinding implements Unbinder {
    private LawPocActivity target;
    /**
     * Holds the contacts row so unbind can remove its click listener.
     */
    private View view2131231149;
    /**
     * Holds the dispatch row so unbind can remove its click listener.
     */
    private View view2131231164;

    @UiThread
    public LawPocActivity_ViewBinding(LawPocActivity target) {
        // Searches from the decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LawPocActivity_ViewBinding(LawPocActivity target, View source) {
        this.target = target;

        View view;
        target.viewTopView = Utils.findRequiredViewAsType(source, R.id.viewTopView, "field 'viewTopView'", AppTopView.class);
        // Each row is looked up once and used for both the field and the listener. castView throws
        // if the view is not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.viewContactsItem, "field 'viewContactsItem' and method 'onClickContacts'");
        target.viewContactsItem = Utils.castView(view, R.id.viewContactsItem, "field 'viewContactsItem'", LinearLayout.class);
        view2131231149 = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the current click has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickContacts();
            }
        });
        view = Utils.findRequiredView(source, R.id.viewDispatchGroup, "field 'viewDispatchGroup' and method 'onClickDispatch'");
        target.viewDispatchGroup = Utils.castView(view, R.id.viewDispatchGroup, "field 'viewDispatchGroup'", LinearLayout.class);
        view2131231164 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickDispatch();
            }
        });
        // Plain lookups throw if the id is absent or the type differs.
        target.viewGroupHint = Utils.findRequiredViewAsType(source, R.id.viewGroupHint, "field 'viewGroupHint'", TextView.class);
        target.viewFrameLayout = Utils.findRequiredViewAsType(source, R.id.viewFrameLayout, "field 'viewFrameLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LawPocActivity target = this.target;
        // unbind works only once, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.viewTopView = null;
        target.viewContactsItem = null;
        target.viewDispatchGroup = null;
        target.viewGroupHint = null;
        target.viewFrameLayout = null;
        // The listeners refer to target, so clearing them stops clicks from reaching an unbound
        // activity.
        view2131231149.setOnClickListener(null);
        view2131231149 = null;
        view2131231164.setOnClickListener(null);
        view2131231164 = null;
    }
}
