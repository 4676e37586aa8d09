/*
 * Binds the list activity's top bar and frame container to its fields by view ID, and clears them
 * again. Each lookup throws an exception naming the field if the layout lacks that ID or the view
 * has a different type.
 */
package com.nordadex.ptt.ui.phone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;

public class GWPhoneListAct_ViewBinding implements Unbinder {
  private GWPhoneListAct target;

  @UiThread
  public GWPhoneListAct_ViewBinding(GWPhoneListAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GWPhoneListAct_ViewBinding(GWPhoneListAct target, View source) {
    this.target = target;

    target.appTopView = Utils.findRequiredViewAsType(source, R.id.viewAppTopView, "field 'appTopView'", AppTopView.class);
    target.viewFLayoutMem = Utils.findRequiredViewAsType(source, R.id.viewFLayoutMem, "field 'viewFLayoutMem'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GWPhoneListAct target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appTopView = null;
    target.viewFLayoutMem = null;
  }
}
