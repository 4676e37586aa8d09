/*
 * Butter Knife view binding for YiDaSmallUserFm. The constructor finds the eight required views in
 * the given root and stores them in the fragment's fields. unbind sets those fields back to null
 * so the views can be released. The two steps bracket the fragment's view lifetime.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen.view_fm_e320;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;

public class YiDaSmallUserFm_ViewBinding implements Unbinder {
  private YiDaSmallUserFm target;

  @UiThread
  public YiDaSmallUserFm_ViewBinding(YiDaSmallUserFm target, View source) {
    this.target = target;

    target.viewAppTopView = Utils.findRequiredViewAsType(source, R.id.viewAppTopView, "field 'viewAppTopView'", AppTopView.class);
    target.viewUserName = Utils.findRequiredViewAsType(source, R.id.viewUserName, "field 'viewUserName'", TextView.class);
    target.viewAccount = Utils.findRequiredViewAsType(source, R.id.viewAccount, "field 'viewAccount'", TextView.class);
    target.viewImei = Utils.findRequiredViewAsType(source, R.id.viewImei, "field 'viewImei'", TextView.class);
    target.viewImeiItem = Utils.findRequiredViewAsType(source, R.id.viewImeiItem, "field 'viewImeiItem'", LinearLayout.class);
    target.viewLoginout = Utils.findRequiredViewAsType(source, R.id.viewLoginout, "field 'viewLoginout'", Button.class);
    target.viewChangePassword = Utils.findRequiredViewAsType(source, R.id.viewChangePassword, "field 'viewChangePassword'", Button.class);
    target.viewScrollView = Utils.findRequiredViewAsType(source, R.id.viewScrollView, "field 'viewScrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiDaSmallUserFm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAppTopView = null;
    target.viewUserName = null;
    target.viewAccount = null;
    target.viewImei = null;
    target.viewImeiItem = null;
    target.viewLoginout = null;
    target.viewChangePassword = null;
    target.viewScrollView = null;
  }
}
