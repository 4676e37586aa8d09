/*
 * Binds the views of UserDescActivity's layout into its fields and routes clicks on the logout
 * button and the change-password row to onViewClicked. The constructor finds each id under the
 * given root. Utils throws if a required view is missing or has the wrong type. The two clickable
 * views are kept so that unbind can detach their listeners. unbind clears the target first, so a
 * second call throws; it then nulls every bound field and removes both click listeners.
 */
package com.nordadex.ptt.ui.common_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;

public class UserDescActivity_ViewBinding implements Unbinder {
  private UserDescActivity target;

  /**
   * Kept only so unbind can remove the listener from the logout button.
   */
  private View view2131231292;

  /**
   * Kept only so unbind can remove the listener from the change-password row.
   */
  private View view2131231137;

  @UiThread
  public UserDescActivity_ViewBinding(UserDescActivity target) {
    // Binds against the activity's decor view, so the content layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDescActivity_ViewBinding(final UserDescActivity target, View source) {
    this.target = target;

    View view;
    target.viewAppTopView = Utils.findRequiredViewAsType(source, R.id.viewAppTopView, "field 'viewAppTopView'", AppTopView.class);
    target.viewScrollView = Utils.findRequiredViewAsType(source, R.id.viewScrollView, "field 'viewScrollView'", ScrollView.class);
    target.viewUserName = Utils.findRequiredViewAsType(source, R.id.viewUserName, "field 'viewUserName'", TextView.class);
    target.viewAccount = Utils.findRequiredViewAsType(source, R.id.viewAccount, "field 'viewAccount'", TextView.class);
    target.viewImei = Utils.findRequiredViewAsType(source, R.id.viewImei, "field 'viewImei'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewLoginout, "field 'viewLoginout' and method 'onViewClicked'");
    target.viewLoginout = Utils.castView(view, R.id.viewLoginout, "field 'viewLoginout'", Button.class);
    view2131231292 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, which keeps a quick double tap from
    // opening two logout dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewChangePassword, "field 'viewChangePassword' and method 'onViewClicked'");
    // The field is declared as a plain View, so this view is stored without a cast.
    target.viewChangePassword = view;
    view2131231137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDescActivity target = this.target;
    // After the first unbind the target is null, so a repeat call fails here before touching any
    // field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAppTopView = null;
    target.viewScrollView = null;
    target.viewUserName = null;
    target.viewAccount = null;
    target.viewImei = null;
    target.viewLoginout = null;
    target.viewChangePassword = null;

    view2131231292.setOnClickListener(null);
    view2131231292 = null;
    view2131231137.setOnClickListener(null);
    view2131231137 = null;
  }
}
