/*
 * Binds HandMiFunFragment's three view fields through Butterknife and clears them again. The
 * constructor looks up each view in source by id and casts it, failing if one is missing. unbind
 * sets the fields back to null.
 */
package com.nordadex.ptt.usb_camera.HandMi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopView;

public class HandMiFunFragment_ViewBinding implements Unbinder {
  private HandMiFunFragment target;

  @UiThread
  public HandMiFunFragment_ViewBinding(HandMiFunFragment target, View source) {
    this.target = target;

    // The quoted string only names the field in the error raised when the id is missing or the
    // view has the wrong type.
    target.viewTitle = Utils.findRequiredViewAsType(source, R.id.viewTitle, "field 'viewTitle'", TextView.class);
    target.viewFunGridView = Utils.findRequiredViewAsType(source, R.id.viewFunGridView, "field 'viewFunGridView'", GridView.class);
    target.viewYiDaTopView = Utils.findRequiredViewAsType(source, R.id.viewYiDaTopView, "field 'viewYiDaTopView'", YiDaTopView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HandMiFunFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTitle = null;
    target.viewFunGridView = null;
    target.viewYiDaTopView = null;
  }
}
