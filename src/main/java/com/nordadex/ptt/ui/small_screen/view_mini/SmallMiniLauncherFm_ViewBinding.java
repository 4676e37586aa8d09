/*
 * Assigns the launcher fragment's two TextView fields from views found by id under the given root,
 * each required and checked against its type, and clears them again on unbind. Unbinding works
 * once: the target reference is dropped first, so a second call throws IllegalStateException.
 */
package com.nordadex.ptt.ui.small_screen.view_mini;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class SmallMiniLauncherFm_ViewBinding implements Unbinder {
    private SmallMiniLauncherFm target;

    @UiThread
    public SmallMiniLauncherFm_ViewBinding(SmallMiniLauncherFm target, View source) {
        this.target = target;

        target.viewLogo = Utils.findRequiredViewAsType(source, R.id.viewMiniLogo, "field 'viewLogo'", TextView.class);
        target.viewLoginStatus = Utils.findRequiredViewAsType(source, R.id.viewMiniLoginStatus, "field 'viewLoginStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmallMiniLauncherFm target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewLogo = null;
        target.viewLoginStatus = null;
    }
}
