/*
 * Looks up the top bar and the frame layout from the activity's decor view and assigns them to its
 * fields; unbind clears both fields and throws if called twice. Both views are required, so a
 * layout without either id fails at bind time.
 */
package com.nordadex.ptt.ui.common_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;

public class SetActivity_ViewBinding implements Unbinder {
  private SetActivity target;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // Binding searches from the decor view, so it has to run after the content layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(SetActivity target, View source) {
    this.target = target;

    target.viewAppTopView = Utils.findRequiredViewAsType(source, R.id.viewAppTopView, "field 'viewAppTopView'", AppTopView.class);
    target.viewFrameLayout = Utils.findRequiredViewAsType(source, R.id.viewFrameLayout, "field 'viewFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAppTopView = null;
    target.viewFrameLayout = null;
  }
}
