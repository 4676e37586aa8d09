/*
 * Connects the home activity's seven view fields to views in its layout and releases them on
 * unbind. The one-argument constructor searches the window's decor view, so it must run after the
 * content layout is set; the two-argument form takes any root view. Unbind is allowed only once.
 */
package com.nordadex.ptt.ui_custom.police_protection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopView;

public class JBTempHomeActivity_ViewBinding implements Unbinder {
  private JBTempHomeActivity target;

  @UiThread
  public JBTempHomeActivity_ViewBinding(JBTempHomeActivity target) {
    // Delegates with the whole window view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JBTempHomeActivity_ViewBinding(JBTempHomeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, naming the field in the
    // message, so the layout must contain all seven ids.
    target.viewTopView = Utils.findRequiredViewAsType(source, R.id.viewTopView, "field 'viewTopView'", YiDaTopView.class);
    target.viewIntercomFuncStateItem = Utils.findRequiredViewAsType(source, R.id.viewIntercomFuncStateItem, "field 'viewIntercomFuncStateItem'", LinearLayout.class);
    target.viewIntercomFuncStateFlag = Utils.findRequiredViewAsType(source, R.id.viewIntercomFuncStateFlag, "field 'viewIntercomFuncStateFlag'", ImageView.class);
    target.viewIntercomFuncHint = Utils.findRequiredViewAsType(source, R.id.viewIntercomFuncHint, "field 'viewIntercomFuncHint'", TextView.class);
    target.viewIntercomFuncState = Utils.findRequiredViewAsType(source, R.id.viewIntercomFuncState, "field 'viewIntercomFuncState'", TextView.class);
    target.bottomNavigation = Utils.findRequiredViewAsType(source, R.id.bottomNavigation, "field 'bottomNavigation'", BottomNavigationView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JBTempHomeActivity target = this.target;
    // A repeated unbind fails fast because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.viewTopView = null;
    target.viewIntercomFuncStateItem = null;
    target.viewIntercomFuncStateFlag = null;
    target.viewIntercomFuncHint = null;
    target.viewIntercomFuncState = null;
    target.bottomNavigation = null;
    target.viewPager = null;
  }
}
