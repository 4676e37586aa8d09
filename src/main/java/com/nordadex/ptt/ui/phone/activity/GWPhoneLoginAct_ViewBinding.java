/*
 * Connects the login activity's fields to its layout and routes clicks on the login and more
 * buttons to onViewClicked. Both buttons use a DebouncingOnClickListener, so a second tap arriving
 * before the first has been handled is dropped, which keeps a fast double tap from starting two
 * logins. The clicked views are kept in fields so unbind can detach their listeners.
 */
package com.nordadex.ptt.ui.phone.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class GWPhoneLoginAct_ViewBinding implements Unbinder {
  private GWPhoneLoginAct target;

  private View loginClickView;
  private View moreClickView;

  @UiThread
  public GWPhoneLoginAct_ViewBinding(GWPhoneLoginAct target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GWPhoneLoginAct_ViewBinding(final GWPhoneLoginAct target, View source) {
    this.target = target;

    View view;
    target.viewInputUm = Utils.findRequiredViewAsType(source, R.id.view_input_username, "field 'viewInputUm'", EditText.class);
    target.viewInputPsw = Utils.findRequiredViewAsType(source, R.id.view_input_psw, "field 'viewInputPsw'", EditText.class);
    // One lookup serves as both the field and the click target. The description names both, so a
    // missing-ID error says which binding failed.
    view = Utils.findRequiredView(source, R.id.view_login, "field 'viewLogin' and method 'onViewClicked'");
    target.viewLogin = Utils.castView(view, R.id.view_login, "field 'viewLogin'", TextView.class);
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_more, "field 'viewMore' and method 'onViewClicked'");
    target.viewMore = Utils.castView(view, R.id.view_more, "field 'viewMore'", TextView.class);
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewLogo = Utils.findRequiredViewAsType(source, R.id.view_login_logflag, "field 'viewLogo'", ImageView.class);
    target.viewLoginFlagHint = Utils.findRequiredViewAsType(source, R.id.viewLoginFlagHint, "field 'viewLoginFlagHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GWPhoneLoginAct target = this.target;
    // A second call throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewInputUm = null;
    target.viewInputPsw = null;
    target.viewLogin = null;
    target.viewMore = null;
    target.viewLogo = null;
    target.viewLoginFlagHint = null;

    // Removing the listeners stops the views from holding on to the activity after unbind. It also
    // stops later clicks from calling onViewClicked on an activity whose fields are now null.
    loginClickView.setOnClickListener(null);
    loginClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
  }
}
