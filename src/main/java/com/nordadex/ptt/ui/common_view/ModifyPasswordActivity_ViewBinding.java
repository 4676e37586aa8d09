/*
 * Binds the password screen's views to the activity's fields and wires the submit button to
 * onViewClicked; unbind undoes both. Each lookup fails if the view is missing or has the wrong
 * type, so the layout must contain all six ids.
 */
package com.nordadex.ptt.ui.common_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopView;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  /**
   * Holds the submit view so unbind can remove its click listener.
   */
  private View view2131231457;

  @UiThread
  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set when
    // binding runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.viewTopView = Utils.findRequiredViewAsType(source, R.id.viewTopView, "field 'viewTopView'", YiDaTopView.class);
    target.viewOldPsw = Utils.findRequiredViewAsType(source, R.id.viewOldPsw, "field 'viewOldPsw'", EditText.class);
    target.viewNewPsw = Utils.findRequiredViewAsType(source, R.id.viewNewPsw, "field 'viewNewPsw'", EditText.class);
    target.viewConfirmPsw = Utils.findRequiredViewAsType(source, R.id.viewConfirmPsw, "field 'viewConfirmPsw'", EditText.class);
    target.viewHintErr = Utils.findRequiredViewAsType(source, R.id.viewHintErr, "field 'viewHintErr'", TextView.class);
    // The submit view is fetched once, stored and cast to Button, so the field and the listener
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.viewSubmit, "field 'viewSubmit' and method 'onViewClicked'");
    target.viewSubmit = Utils.castView(view, R.id.viewSubmit, "field 'viewSubmit'", Button.class);
    view2131231457 = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, which keeps a double tap from sending two change requests.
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
    ModifyPasswordActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTopView = null;
    target.viewOldPsw = null;
    target.viewNewPsw = null;
    target.viewConfirmPsw = null;
    target.viewHintErr = null;
    target.viewSubmit = null;

    view2131231457.setOnClickListener(null);
    view2131231457 = null;
  }
}
