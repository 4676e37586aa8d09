/*
 * Binds Te300RcvImpl.viewGroupName to the JitterTextView with id viewMiniGroupName inside a given
 * view, and clears it again on unbind.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.telo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.JitterTextView;

public class Te300RcvImpl_ViewBinding implements Unbinder {
    private Te300RcvImpl target;

    @UiThread
    public Te300RcvImpl_ViewBinding(Te300RcvImpl target, View source) {
        this.target = target;

        target.viewGroupName = Utils.findRequiredViewAsType(source, R.id.viewMiniGroupName, "field 'viewGroupName'", JitterTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Te300RcvImpl target = this.target;
        // The first unbind nulls target, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewGroupName = null;
    }
}
