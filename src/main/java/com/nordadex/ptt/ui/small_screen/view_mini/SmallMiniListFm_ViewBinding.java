/*
 * Assigns the list fragment's title TextView and its JitterTextView content field from views found
 * by id under the given root, each required and type-checked. unbind clears both fields once, and
 * a second call throws because the target has already been dropped.
 */
package com.nordadex.ptt.ui.small_screen.view_mini;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.JitterTextView;

public class SmallMiniListFm_ViewBinding implements Unbinder {
    private SmallMiniListFm target;

    @UiThread
    public SmallMiniListFm_ViewBinding(SmallMiniListFm target, View source) {
        this.target = target;

        target.viewListTitle = Utils.findRequiredViewAsType(source, R.id.viewMiniListTitle, "field 'viewListTitle'", TextView.class);
        target.viewListContent = Utils.findRequiredViewAsType(source, R.id.viewMiniListContent, "field 'viewListContent'", JitterTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmallMiniListFm target = this.target;
        // The target is nulled before the fields are cleared, so this is the guard against a
        // repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewListTitle = null;
        target.viewListContent = null;
    }
}
