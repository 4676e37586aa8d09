/*
 * Connects three views from a GWPhoneMemberInfoAct layout to the activity's fields, and clears
 * them again through Butter Knife's Unbinder contract. The one-argument constructor hands the
 * activity's window decor view to the two-argument constructor, which does the lookups. unbind can
 * run only once per binding.
 */
package com.nordadex.ptt.ui.phone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;

public class GWPhoneMemberInfoAct_ViewBinding implements Unbinder {
  private GWPhoneMemberInfoAct target;

  @UiThread
  public GWPhoneMemberInfoAct_ViewBinding(GWPhoneMemberInfoAct target) {
    // Searches from the window's decor view so the whole activity layout is covered. The content
    // view must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GWPhoneMemberInfoAct_ViewBinding(GWPhoneMemberInfoAct target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view is not of
    // the stated type. So the layout must contain all three ids.
    target.appTopView = Utils.findRequiredViewAsType(source, R.id.viewAppTopView, "field 'appTopView'", AppTopView.class);
    target.viewMemberinfoName = Utils.findRequiredViewAsType(source, R.id.view_memberinfo_name, "field 'viewMemberinfoName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GWPhoneMemberInfoAct target = this.target;
    // Nulling target before the fields makes any second unbind call throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appTopView = null;
    target.viewMemberinfoName = null;
    target.recyclerView = null;
  }
}
