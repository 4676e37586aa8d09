/*
 * Generated view binding that assigns the map container and the two map control buttons from the
 * inflated layout and nulls them on unbind. Each lookup throws when the id is missing or the view
 * is not the expected type, and a second unbind throws IllegalStateException. The container field
 * is named mapFrameLayout, though its id is viewFrameLayoutMap.
 */
package com.nordadex.ptt.ui.common_view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class MapFm_ViewBinding implements Unbinder {
  private MapFm target;

  @UiThread
  public MapFm_ViewBinding(MapFm target, View source) {
    this.target = target;

    target.mapFrameLayout = Utils.findRequiredViewAsType(source, R.id.viewFrameLayoutMap, "field 'mapFrameLayout'", FrameLayout.class);
    target.viewMoveToCurLocation = Utils.findRequiredViewAsType(source, R.id.viewMoveToCurLocation, "field 'viewMoveToCurLocation'", ImageView.class);
    target.viewChangeMapModelType = Utils.findRequiredViewAsType(source, R.id.viewChangeMapModelType, "field 'viewChangeMapModelType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapFm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapFrameLayout = null;
    target.viewMoveToCurLocation = null;
    target.viewChangeMapModelType = null;
  }
}
