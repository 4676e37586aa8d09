package com.nordadex.ptt.ui.common_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;
import com.nordadex.ptt.ui_custom.yida.view.YiDaPttBottomView;

/**
 * Binds the four views of the call screen. Every view is required, so a layout missing any of
 * these ids throws during binding.
 */
public class TempCallActivity_ViewBinding implements Unbinder {
  private TempCallActivity target;

  @UiThread
  public TempCallActivity_ViewBinding(TempCallActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TempCallActivity_ViewBinding(TempCallActivity target, View source) {
    this.target = target;

    target.viewAppTopView = Utils.findRequiredViewAsType(source, R.id.viewAppTopView, "field 'viewAppTopView'", AppTopView.class);
    target.viewRemoteNames = Utils.findRequiredViewAsType(source, R.id.viewRemoteNames, "field 'viewRemoteNames'", TextView.class);
    target.viewSpeakState = Utils.findRequiredViewAsType(source, R.id.viewSpeakState, "field 'viewSpeakState'", TextView.class);
    target.viewYiDaPttBottomView = Utils.findRequiredViewAsType(source, R.id.viewYiDaPttBottomView, "field 'viewYiDaPttBottomView'", YiDaPttBottomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TempCallActivity target = this.target;
    // A second unbind() throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled here, which is why the activity checks its views for null before using
    // them.
    target.viewAppTopView = null;
    target.viewRemoteNames = null;
    target.viewSpeakState = null;
    target.viewYiDaPttBottomView = null;
  }
}
