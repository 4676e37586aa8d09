/*
 * Butterknife-style binder for YiDaAccountInfoActivity. It finds each required view by id and
 * assigns it to the activity's fields; unbind clears them again. The top view, name and code are
 * cast to their types, while the three menu items are bound as plain views.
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

public class YiDaAccountInfoActivity_ViewBinding implements Unbinder {
  private YiDaAccountInfoActivity target;

  @UiThread
  public YiDaAccountInfoActivity_ViewBinding(YiDaAccountInfoActivity target) {
    // With no root view given, the window's decor view is searched, which covers the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiDaAccountInfoActivity_ViewBinding(YiDaAccountInfoActivity target, View source) {
    this.target = target;

    target.viewYiDaTopView = Utils.findRequiredViewAsType(source, R.id.viewYiDaTopView, "field 'viewYiDaTopView'", YiDaTopView.class);
    target.viewName = Utils.findRequiredViewAsType(source, R.id.viewName, "field 'viewName'", TextView.class);
    target.viewCode = Utils.findRequiredViewAsType(source, R.id.viewCode, "field 'viewCode'", TextView.class);
    // A plain lookup with no cast, because these fields are declared only as View.
    target.viewLoginOut = Utils.findRequiredView(source, R.id.viewLoginOut, "field 'viewLoginOut'");
    target.viewSetItem = Utils.findRequiredView(source, R.id.viewSetItem, "field 'viewSetItem'");
    target.viewAboutItem = Utils.findRequiredView(source, R.id.viewAboutItem, "field 'viewAboutItem'");
  }

  @Override
  @CallSuper
  public void unbind() {
    YiDaAccountInfoActivity target = this.target;
    // Clearing the target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewYiDaTopView = null;
    target.viewName = null;
    target.viewCode = null;
    target.viewLoginOut = null;
    target.viewSetItem = null;
    target.viewAboutItem = null;
  }
}
