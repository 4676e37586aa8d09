/*
 * Binds the fragment's description TextView from its inflated layout and clears that reference on
 * unbind. The constructor must run before unbind, and unbind may run only once.
 */
package com.nordadex.ptt.ui_custom.police_protection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class JBTabDescFragment_ViewBinding implements Unbinder {
  private JBTabDescFragment target;

  @UiThread
  public JBTabDescFragment_ViewBinding(JBTabDescFragment target, View source) {
    this.target = target;

    target.viewTxt = Utils.findRequiredViewAsType(source, R.id.viewTxt, "field 'viewTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JBTabDescFragment target = this.target;
    // A second unbind throws, because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTxt = null;
  }
}
