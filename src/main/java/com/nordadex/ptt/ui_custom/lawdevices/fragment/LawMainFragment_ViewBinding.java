/*
 * Connects a LawMainFragment to six views in its inflated layout and later lets go of them. The
 * constructor looks up each view by id inside source, casts it to the field's declared type and
 * stores it on the fragment. unbind clears the same six fields, so the fragment stops holding
 * views once its layout is torn down.
 */
package com.nordadex.ptt.ui_custom.lawdevices.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.lawdevices.view.LawMainBottomView;
import com.nordadex.ptt.ui_custom.lawdevices.view.LawVideoTitle;

public class LawMainFragment_ViewBinding implements Unbinder {
  private LawMainFragment target;

  @UiThread
  public LawMainFragment_ViewBinding(LawMainFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type. The
    // description string names the field in that error, so the layout must contain all six ids.
    target.viewLawBottom = Utils.findRequiredViewAsType(source, R.id.viewLawBottom, "field 'viewLawBottom'", LawMainBottomView.class);
    target.viewLawVideoTitle = Utils.findRequiredViewAsType(source, R.id.viewVideoTitle, "field 'viewLawVideoTitle'", LawVideoTitle.class);
    target.surfaceVideoRenderLaw = Utils.findRequiredViewAsType(source, R.id.viewSurfaceViewLawDev, "field 'surfaceVideoRenderLaw'", LawCameraPreview.class);
    target.surfaceVideoRenderNor = Utils.findRequiredViewAsType(source, R.id.viewSurfaceViewNormal, "field 'surfaceVideoRenderNor'", LawCameraPreview.class);
    target.viewOnlyLightSurfaceView = Utils.findRequiredViewAsType(source, R.id.viewOnlyLightSurfaceView, "field 'viewOnlyLightSurfaceView'", SurfaceView.class);
    target.viewSurfaceViewOnlyPreview = Utils.findRequiredViewAsType(source, R.id.viewSurfaceViewOnlyPreview, "field 'viewSurfaceViewOnlyPreview'", SurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LawMainFragment target = this.target;
    // A second unbind throws instead of being ignored, because the first call has already cleared
    // the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLawBottom = null;
    target.viewLawVideoTitle = null;
    target.surfaceVideoRenderLaw = null;
    target.surfaceVideoRenderNor = null;
    target.viewOnlyLightSurfaceView = null;
    target.viewSurfaceViewOnlyPreview = null;
  }
}
