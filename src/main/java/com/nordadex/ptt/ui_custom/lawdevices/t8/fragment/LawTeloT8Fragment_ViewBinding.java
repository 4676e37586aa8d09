/*
 * Wires nine views of a LawTeloT8Fragment from an inflated layout into its fields and clears them
 * again on unbind. The constructor looks up each id in source and assigns the cast view straight
 * into the target's fields, so those fields must be visible to this class. Butter Knife's
 * findRequiredViewAsType throws when a view is missing or has another type, naming the field in
 * its message. unbind may run only once per binding, and after it every bound field of the
 * fragment is null.
 */
package com.nordadex.ptt.ui_custom.lawdevices.t8.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.lawdevices.fragment.LawCameraPreview;
import com.nordadex.ptt.ui_custom.lawdevices.t8.view.LawT8VideoTitle;
import com.nordadex.ptt.ui_custom.lawdevices.view.LawMainBottomView;

public class LawTeloT8Fragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null marks a binding that has already been
     * cleared.
     */
    private LawTeloT8Fragment target;

    @UiThread
    public LawTeloT8Fragment_ViewBinding(LawTeloT8Fragment target, View source) {
        this.target = target;

        // Lookups run in this order and stop at the first failure, leaving the later fields unset.
        target.viewLawBottom = Utils.findRequiredViewAsType(source, R.id.viewLawBottom, "field 'viewLawBottom'", LawMainBottomView.class);
        target.viewLawVideoTitle = Utils.findRequiredViewAsType(source, R.id.viewVideoTitleT8, "field 'viewLawVideoTitle'", LawT8VideoTitle.class);
        target.surfaceVideoRenderLaw = Utils.findRequiredViewAsType(source, R.id.viewSurfaceViewLawDev, "field 'surfaceVideoRenderLaw'", LawCameraPreview.class);
        target.surfaceVideoRenderNor = Utils.findRequiredViewAsType(source, R.id.viewSurfaceViewNormal, "field 'surfaceVideoRenderNor'", LawCameraPreview.class);
        target.viewOnlyLightSurfaceView = Utils.findRequiredViewAsType(source
                , R.id.viewOnlyLightSurfaceView, "field 'viewOnlyLightSurfaceView'", SurfaceView.class);
        target.viewSurfaceViewOnlyPreview = Utils.findRequiredViewAsType(source
                , R.id.viewSurfaceViewOnlyPreview, "field 'viewSurfaceViewOnlyPreview'", SurfaceView.class);
        target.ivRecordType = Utils.findRequiredViewAsType(source, R.id.iv_record_type, "field 'ivRecordType'", ImageView.class);
        target.tvRecordTime = Utils.findRequiredViewAsType(source, R.id.tv_record_time, "field 'tvRecordTime'", TextView.class);
        target.llRecord = Utils.findRequiredViewAsType(source, R.id.ll_record, "field 'llRecord'", LinearLayout.class);
    }

    /**
     * Subclasses that override this must call through, so these fields still get cleared.
     */
    @CallSuper
    @Override
    public void unbind() {
        LawTeloT8Fragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so that a second unbind call fails the check above instead of
        // clearing again.
        this.target = null;

        target.viewLawBottom = null;
        target.viewLawVideoTitle = null;
        target.surfaceVideoRenderLaw = null;
        target.surfaceVideoRenderNor = null;
        target.viewOnlyLightSurfaceView = null;
        target.viewSurfaceViewOnlyPreview = null;
        target.ivRecordType = null;
        target.tvRecordTime = null;
        target.llRecord = null;
    }
}
