/*
 * Binds the GuideView with id viewGuide inside the given root to YiDaSmallMenuFm.viewGuide and
 * clears that field on unbind. The lookup throws if the id is missing or is not a GuideView, and a
 * second unbind throws IllegalStateException.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.GuideView;

public class YiDaSmallMenuFm_ViewBinding implements Unbinder {
  private YiDaSmallMenuFm target;

  @UiThread
  public YiDaSmallMenuFm_ViewBinding(YiDaSmallMenuFm target, View source) {
    this.target = target;

    target.viewGuide = Utils.findRequiredViewAsType(source, R.id.viewGuide, "field 'viewGuide'", GuideView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiDaSmallMenuFm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewGuide = null;
  }
}
