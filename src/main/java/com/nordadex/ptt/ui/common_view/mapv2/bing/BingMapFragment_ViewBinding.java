/*
 * Looks up the fragment's frame layout and current-location image in the given view and assigns
 * them to its fields; unbind clears both fields and the target.
 */
package com.nordadex.ptt.ui.common_view.mapv2.bing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class BingMapFragment_ViewBinding implements Unbinder {
  private BingMapFragment target;

  @UiThread
  public BingMapFragment_ViewBinding(BingMapFragment target, View source) {
    this.target = target;

    target.viewFrameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'viewFrameLayout'", FrameLayout.class);
    target.viewCurLocation = Utils.findRequiredViewAsType(source, R.id.viewCurLocation, "field 'viewCurLocation'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BingMapFragment target = this.target;
    // A second unbind throws, because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFrameLayout = null;
    target.viewCurLocation = null;
  }
}
