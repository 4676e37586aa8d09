/*
 * Binds the four views declared with @BindView on the call activity to their fields, finding them
 * either in the window's decor view or in a given root view. unbind() sets the fields back to null
 * and clears the target. A second unbind throws IllegalStateException.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;
import com.nordadex.ptt.ui_custom.yida.view.YiDaPttBottomView;

public class YiDaDuplexCallActivity_ViewBinding implements Unbinder {
  private YiDaDuplexCallActivity target;

  @UiThread
  public YiDaDuplexCallActivity_ViewBinding(YiDaDuplexCallActivity target) {
    // With no root view given, the activity's decor view is searched, which covers its whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiDaDuplexCallActivity_ViewBinding(YiDaDuplexCallActivity target, View source) {
    this.target = target;

    target.viewYiDaPttBottomView = Utils.findRequiredViewAsType(source, R.id.viewYiDaPttBottomView, "field 'viewYiDaPttBottomView'", YiDaPttBottomView.class);
    target.viewAppTopView = Utils.findRequiredViewAsType(source, R.id.viewAppTopView, "field 'viewAppTopView'", AppTopView.class);
    target.viewRemoteNames = Utils.findRequiredViewAsType(source, R.id.viewRemoteNames, "field 'viewRemoteNames'", TextView.class);
    target.viewSpeakState = Utils.findRequiredViewAsType(source, R.id.viewSpeakState, "field 'viewSpeakState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiDaDuplexCallActivity target = this.target;
    // The target is cleared before the fields, so any later unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewYiDaPttBottomView = null;
    target.viewAppTopView = null;
    target.viewRemoteNames = null;
    target.viewSpeakState = null;
  }
}
