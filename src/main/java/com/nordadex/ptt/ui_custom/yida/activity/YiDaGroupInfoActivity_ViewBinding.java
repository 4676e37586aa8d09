/*
 * Looks up the ten views of YiDaGroupInfoActivity by id and stores them in its fields, searching
 * the given root view or, by default, the window decor view, and clears every field on unbind.
 * Each lookup is required, so a layout missing any of these ids fails inside the constructor
 * instead of leaving a null field behind. unbind can run only once.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopView;

public class YiDaGroupInfoActivity_ViewBinding implements Unbinder {
  private YiDaGroupInfoActivity target;

  @UiThread
  public YiDaGroupInfoActivity_ViewBinding(YiDaGroupInfoActivity target) {
    // Searching the decor view requires the activity's content layout to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiDaGroupInfoActivity_ViewBinding(YiDaGroupInfoActivity target, View source) {
    this.target = target;

    target.viewYiDaTopView = Utils.findRequiredViewAsType(source, R.id.viewYiDaTopView, "field 'viewYiDaTopView'", YiDaTopView.class);
    target.viewGrpNameItem = Utils.findRequiredView(source, R.id.viewGrpNameItem, "field 'viewGrpNameItem'");
    target.viewGrpName = Utils.findRequiredViewAsType(source, R.id.viewGrpName, "field 'viewGrpName'", TextView.class);
    target.viewGrpCode = Utils.findRequiredViewAsType(source, R.id.viewGrpCode, "field 'viewGrpCode'", TextView.class);
    target.viewSndMsgItem = Utils.findRequiredView(source, R.id.viewSndMsgItem, "field 'viewSndMsgItem'");
    target.viewSetWorkItem = Utils.findRequiredView(source, R.id.viewSetWorkItem, "field 'viewSetWorkItem'");
    target.viewVideoUploadItem = Utils.findRequiredView(source, R.id.viewVideoUploadItem, "field 'viewVideoUploadItem'");
    target.viewClearMsgItem = Utils.findRequiredView(source, R.id.viewClearMsgItem, "field 'viewClearMsgItem'");
    target.viewMemberItem = Utils.findRequiredView(source, R.id.viewMemberItem, "field 'viewMemberItem'");
    // The field name viewGrpLocationItem differs from the id viewGroupLocationItem; renaming
    // either one means updating this lookup and the activity's BindView annotation together.
    target.viewGrpLocationItem = Utils.findRequiredView(source, R.id.viewGroupLocationItem, "field 'viewGrpLocationItem'");
  }

  @Override
  @CallSuper
  public void unbind() {
    YiDaGroupInfoActivity target = this.target;
    // The target is nulled before the fields are cleared, so a repeated unbind throws here rather
    // than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewYiDaTopView = null;
    target.viewGrpNameItem = null;
    target.viewGrpName = null;
    target.viewGrpCode = null;
    target.viewSndMsgItem = null;
    target.viewSetWorkItem = null;
    target.viewVideoUploadItem = null;
    target.viewClearMsgItem = null;
    target.viewMemberItem = null;
    target.viewGrpLocationItem = null;
  }
}
