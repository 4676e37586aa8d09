/*
 * Binds the views of a LawMCFragment to its fields in the ButterKnife style. The constructor looks
 * up seven views in the source view by id, casts each to the expected type, and stores it in the
 * matching fragment field. unbind nulls those same fields and drops the fragment reference, and it
 * may run only once per binding.
 */
package com.nordadex.ptt.ui_custom.lawdevices.a1_mc1.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.lawdevices.a1_mc1.view.LawMCVideoTitle;
import com.nordadex.ptt.ui_custom.lawdevices.fragment.LawCameraPreview;
import com.nordadex.ptt.ui_custom.lawdevices.view.LawMainBottomView;
import com.nordadex.ptt.ui_custom.lawdevices.view.LawVideoTitle;

public class LawMCFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as already cleared.
   */
  private LawMCFragment target;

  @UiThread
  public LawMCFragment_ViewBinding(LawMCFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has another type, so the layout must contain all seven ids.
    target.viewLawBottom = Utils.findRequiredViewAsType(source, R.id.viewLawBottom, "field 'viewLawBottom'", LawMainBottomView.class);
    // The layout id viewVideoTitle fills viewLawVideoTitleH1, while viewVideoTitleMC fills
    // viewLawVideoTitle.
    target.viewLawVideoTitleH1 = Utils.findRequiredViewAsType(source, R.id.viewVideoTitle, "field 'viewLawVideoTitleH1'", LawVideoTitle.class);
    target.viewLawVideoTitle = Utils.findRequiredViewAsType(source, R.id.viewVideoTitleMC, "field 'viewLawVideoTitle'", LawMCVideoTitle.class);
    target.surfaceVideoRenderLaw = Utils.findRequiredViewAsType(source, R.id.viewSurfaceViewLawDev, "field 'surfaceVideoRenderLaw'", LawCameraPreview.class);
    target.surfaceVideoRenderNor = Utils.findRequiredViewAsType(source, R.id.viewSurfaceViewNormal, "field 'surfaceVideoRenderNor'", LawCameraPreview.class);
    target.viewOnlyLightSurfaceView = Utils.findRequiredViewAsType(source, R.id.viewOnlyLightSurfaceView, "field 'viewOnlyLightSurfaceView'", SurfaceView.class);
    target.viewSurfaceViewOnlyPreview = Utils.findRequiredViewAsType(source, R.id.viewSurfaceViewOnlyPreview, "field 'viewSurfaceViewOnlyPreview'", SurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LawMCFragment target = this.target;
    // A second call to unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewLawBottom = null;
    target.viewLawVideoTitleH1 = null;
    target.viewLawVideoTitle = null;
    target.surfaceVideoRenderLaw = null;
    target.surfaceVideoRenderNor = null;
    target.viewOnlyLightSurfaceView = null;
    target.viewSurfaceViewOnlyPreview = null;
  }
}
