/*
 * Binds the user info fragment's account text and logout button, and routes button clicks to
 * onViewClicked through a debouncing listener. Unbind clears the fields and removes the listener,
 * and it may run only once.
 */
package com.nordadex.ptt.ui_custom.police_protection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class JBUserInfoFragment_ViewBinding implements Unbinder {
  private JBUserInfoFragment target;

  /**
   * Kept so that unbind can remove the click listener set here.
   */
  private View viewLoginoutView;

  @UiThread
  public JBUserInfoFragment_ViewBinding(final JBUserInfoFragment target, View source) {
    this.target = target;

    target.viewAccount = Utils.findRequiredViewAsType(source, R.id.viewAccount, "field 'viewAccount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.viewLoginout, "field 'viewLoginout' and method 'onViewClicked'");
    target.viewLoginout = Utils.castView(view, R.id.viewLoginout, "field 'viewLoginout'", Button.class);
    viewLoginoutView = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JBUserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAccount = null;
    target.viewLoginout = null;

    // Removing the listener stops a late click from calling into the released fragment.
    viewLoginoutView.setOnClickListener(null);
    viewLoginoutView = null;
  }
}
