/*
 * Binds SmallMiniMainActivity's seven status-bar and container views by id, and clears them again.
 * The one-argument constructor searches the activity's decor view, while the two-argument one
 * searches any given root.
 */
package com.nordadex.ptt.ui.small_screen.view_mini;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class SmallMiniMainActivity_ViewBinding implements Unbinder {
  private SmallMiniMainActivity target;

  @UiThread
  public SmallMiniMainActivity_ViewBinding(SmallMiniMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmallMiniMainActivity_ViewBinding(SmallMiniMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or its view has another type. The quoted
    // field name goes into that error message.
    target.viewSignalIntensity = Utils.findRequiredViewAsType(source, R.id.viewMiniSignalIntensity, "field 'viewSignalIntensity'", ImageView.class);
    target.viewNetworkType = Utils.findRequiredViewAsType(source, R.id.viewMiniNetworkType, "field 'viewNetworkType'", TextView.class);
    target.viewOperator = Utils.findRequiredViewAsType(source, R.id.viewMiniOperator, "field 'viewOperator'", TextView.class);
    target.viewBatteryFlag = Utils.findRequiredViewAsType(source, R.id.viewMiniBatteryFlag, "field 'viewBatteryFlag'", ImageView.class);
    target.viewBatteryCharging = Utils.findRequiredViewAsType(source, R.id.viewMiniBatteryCharging, "field 'viewBatteryCharging'", ImageView.class);
    target.viewGroupNetwork = Utils.findRequiredViewAsType(source, R.id.viewMiniGroupNetwork, "field 'viewGroupNetwork'", LinearLayout.class);
    target.viewFrameLayout = Utils.findRequiredViewAsType(source, R.id.viewMiniFrameLayout, "field 'viewFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallMiniMainActivity target = this.target;
    // The target reference doubles as the bound flag: null means unbind has already run, so a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields keeps the activity from holding views after unbinding.
    target.viewSignalIntensity = null;
    target.viewNetworkType = null;
    target.viewOperator = null;
    target.viewBatteryFlag = null;
    target.viewBatteryCharging = null;
    target.viewGroupNetwork = null;
    target.viewFrameLayout = null;
  }
}
