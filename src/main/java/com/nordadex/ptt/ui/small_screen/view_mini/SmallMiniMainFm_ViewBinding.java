/*
 * Binds the six view fields of SmallMiniMainFm to views in the inflated layout and clears them
 * again. The constructor looks each view up by id through Utils.findRequiredViewAsType, which also
 * checks the type; unbind nulls the same fields so the fragment stops holding the views.
 */
package com.nordadex.ptt.ui.small_screen.view_mini;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.JitterTextView;

public class SmallMiniMainFm_ViewBinding implements Unbinder {
  private SmallMiniMainFm target;

  @UiThread
  public SmallMiniMainFm_ViewBinding(SmallMiniMainFm target, View source) {
    this.target = target;

    target.viewUserName = Utils.findRequiredViewAsType(source, R.id.viewMiniUserName, "field 'viewUserName'", JitterTextView.class);
    target.viewGroupName = Utils.findRequiredViewAsType(source, R.id.viewMiniGroupName, "field 'viewGroupName'", JitterTextView.class);
    target.viewSpeakStatus = Utils.findRequiredViewAsType(source, R.id.viewMiniSpeakStatus, "field 'viewSpeakStatus'", JitterTextView.class);
    target.viewDate = Utils.findRequiredViewAsType(source, R.id.viewMiniDate, "field 'viewDate'", TextView.class);
    target.viewTime = Utils.findRequiredViewAsType(source, R.id.viewMiniTime, "field 'viewTime'", TextView.class);
    target.viewUserLogo = Utils.findRequiredViewAsType(source, R.id.viewMiniUserLogo, "field 'viewUserLogo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallMiniMainFm target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewUserName = null;
    target.viewGroupName = null;
    target.viewSpeakStatus = null;
    target.viewDate = null;
    target.viewTime = null;
    target.viewUserLogo = null;
  }
}
