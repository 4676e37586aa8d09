/*
 * Binds the server screen's top bar, four text fields and confirm button to the activity's fields,
 * and routes confirm clicks to onViewClicked; unbind clears them again. A view that is missing or
 * has the wrong type makes its lookup fail at bind time.
 */
package com.nordadex.ptt.ui.common_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;

public class SetDomainActivity_ViewBinding implements Unbinder {
  private SetDomainActivity target;

  /**
   * Keeps the confirm view so unbind can detach its listener.
   */
  private View view2131231147;

  @UiThread
  public SetDomainActivity_ViewBinding(SetDomainActivity target) {
    // Searches from the decor view, so binding must come after the content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetDomainActivity_ViewBinding(final SetDomainActivity target, View source) {
    this.target = target;

    View view;
    target.viewAppTopView = Utils.findRequiredViewAsType(source, R.id.viewAppTopView, "field 'viewAppTopView'", AppTopView.class);
    target.viewDomainInput = Utils.findRequiredViewAsType(source, R.id.viewDomainInput, "field 'viewDomainInput'", EditText.class);
    target.viewPortInput = Utils.findRequiredViewAsType(source, R.id.viewPortInput, "field 'viewPortInput'", EditText.class);
    target.viewEnvironmentInput = Utils.findRequiredViewAsType(source, R.id.viewEnvironmentInput, "field 'viewEnvironmentInput'", EditText.class);
    target.viewAttachInput = Utils.findRequiredViewAsType(source, R.id.viewAttachInput, "field 'viewAttachInput'", EditText.class);
    // Fetched once, stored and cast to Button, so the field and the listener share one view.
    view = Utils.findRequiredView(source, R.id.viewComfirm, "field 'viewComfirm' and method 'onViewClicked'");
    target.viewComfirm = Utils.castView(view, R.id.viewComfirm, "field 'viewComfirm'", Button.class);
    view2131231147 = view;
    // Debounced, so a quick double tap does not start two save-and-reload runs.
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
    SetDomainActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAppTopView = null;
    target.viewDomainInput = null;
    target.viewPortInput = null;
    target.viewEnvironmentInput = null;
    target.viewAttachInput = null;
    target.viewComfirm = null;

    view2131231147.setOnClickListener(null);
    view2131231147 = null;
  }
}
