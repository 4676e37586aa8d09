/*
 * Binds SetLocationReportActivity's view fields by id and routes clicks on the engine row to the
 * activity's onClick. Every lookup is required, so a missing id or mismatched view type fails as
 * soon as binding runs. The engine row is also kept in view2131231639 so that unbind can detach
 * its click listener. unbind clears every field and that listener, and throws
 * IllegalStateException if called a second time.
 */
package com.nordadex.ptt.ui.common_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;

public class SetLocationReportActivity_ViewBinding implements Unbinder {
  private SetLocationReportActivity target;

  /**
   * Holds the engine row so unbind can still reach it to remove its click listener after the
   * target's fields are nulled.
   */
  private View view2131231639;

  @UiThread
  public SetLocationReportActivity_ViewBinding(SetLocationReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLocationReportActivity_ViewBinding(final SetLocationReportActivity target,
      View source) {
    this.target = target;

    View view;
    target.viewAppTopView = Utils.findRequiredViewAsType(source, R.id.viewAppTopView, "field 'viewAppTopView'", AppTopView.class);
    target.viewScrollView = Utils.findRequiredViewAsType(source, R.id.viewScrollView, "field 'viewScrollView'", ScrollView.class);
    // Fetched as a plain View first because it serves both the field and the click binding, then
    // cast to RelativeLayout for the field.
    view = Utils.findRequiredView(source, R.id.view_rl_location_engine, "field 'view_rl_location_engine' and method 'onClick'");
    target.view_rl_location_engine = Utils.castView(view, R.id.view_rl_location_engine, "field 'view_rl_location_engine'", RelativeLayout.class);
    view2131231639 = view;
    // The debouncing listener filters rapid repeat taps before forwarding a click to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.view_tv_location_engine_value = Utils.findRequiredViewAsType(source, R.id.view_tv_location_engine_value, "field 'view_tv_location_engine_value'", TextView.class);
    target.view_real_time_location = Utils.findRequiredViewAsType(source, R.id.view_real_time_location, "field 'view_real_time_location'", TextView.class);
    target.view_last_up_location = Utils.findRequiredViewAsType(source, R.id.view_last_up_location, "field 'view_last_up_location'", TextView.class);
    target.view_tv_satellite = Utils.findRequiredViewAsType(source, R.id.view_tv_satellite, "field 'view_tv_satellite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetLocationReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind fails the check above.
    this.target = null;

    target.viewAppTopView = null;
    target.viewScrollView = null;
    target.view_rl_location_engine = null;
    target.view_tv_location_engine_value = null;
    target.view_real_time_location = null;
    target.view_last_up_location = null;
    target.view_tv_satellite = null;

    // Removing the listener drops its reference to the activity captured in the constructor.
    view2131231639.setOnClickListener(null);
    view2131231639 = null;
  }
}
