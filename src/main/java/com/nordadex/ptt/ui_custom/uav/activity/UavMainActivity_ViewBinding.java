/*
 * ButterKnife binder for UavMainActivity: it looks up each annotated view by id, casts it to the
 * field's type and assigns it, and unbind clears the same five fields so the activity no longer
 * holds its views. A missing or mistyped view makes findRequiredViewAsType fail at bind time,
 * naming the field in its message.
 */
package com.nordadex.ptt.ui_custom.uav.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class UavMainActivity_ViewBinding implements Unbinder {
  private UavMainActivity target;

  @UiThread
  public UavMainActivity_ViewBinding(UavMainActivity target) {
    // With no source view given, the window's decor view is searched, so the content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UavMainActivity_ViewBinding(UavMainActivity target, View source) {
    this.target = target;

    target.viewRightImage = Utils.findRequiredViewAsType(source, R.id.viewRightText, "field 'viewRightImage'", ImageView.class);
    target.viewTextBroadCast = Utils.findRequiredViewAsType(source, R.id.ViewTextBroadcast, "field 'viewTextBroadCast'", TextView.class);
    target.viewRecordBroadCast = Utils.findRequiredViewAsType(source, R.id.ViewRecordBroadcast, "field 'viewRecordBroadCast'", TextView.class);
    target.viewRealTimeBroadCast = Utils.findRequiredViewAsType(source, R.id.ViewRealTimeBroadcast, "field 'viewRealTimeBroadCast'", TextView.class);
    target.viewContextFrame = Utils.findRequiredViewAsType(source, R.id.viewFrameContext, "field 'viewContextFrame'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UavMainActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binder drops its reference to the activity.
    this.target = null;

    target.viewRightImage = null;
    target.viewTextBroadCast = null;
    target.viewRecordBroadCast = null;
    target.viewRealTimeBroadCast = null;
    target.viewContextFrame = null;
  }
}
