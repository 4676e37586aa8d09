/*
 * Connects LawSetVideoFragment's annotated fields to views in a layout and routes clicks on three
 * rows to its onViewClicked. The constructor looks up each view by id, casts it to the field's
 * type and stores it on the fragment. It also wraps the three clickable rows in debouncing
 * listeners and keeps references to those rows. unbind reverses this: it nulls every field and
 * detaches the listeners, and after that the binding cannot be used again.
 */
package com.nordadex.ptt.ui_custom.lawdevices.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.SlideSwitch;

public class LawSetVideoFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks bindings as already cleared.
   */
  private LawSetVideoFragment target;

  /**
   * These hold the three clickable rows so unbind can remove their listeners after the fragment's
   * own fields have been cleared.
   */
  private View recordRatioItemView;
  private View chatRatioItemView;
  private View recordSubTimeItemView;

  @UiThread
  public LawSetVideoFragment_ViewBinding(final LawSetVideoFragment target, View source) {
    this.target = target;

    View view;
    target.viewVideoRecordRatioHint = Utils.findRequiredViewAsType(source, R.id.viewVideoRecordRatioHint, "field 'viewVideoRecordRatioHint'", TextView.class);
    target.viewVideoRecordRatioValue = Utils.findRequiredViewAsType(source, R.id.viewVideoRecordRatioValue, "field 'viewVideoRecordRatioValue'", TextView.class);
    // The required-view lookup fails if the id is missing from the layout; the description string
    // names the field and method for that error.
    view = Utils.findRequiredView(source, R.id.viewVideoRecordRatioItem, "field 'viewVideoRecordRatioItem' and method 'onViewClicked'");
    target.viewVideoRecordRatioItem = Utils.castView(view, R.id.viewVideoRecordRatioItem, "field 'viewVideoRecordRatioItem'", ConstraintLayout.class);
    recordRatioItemView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a double tap
    // opens only one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewVideoChatRatioHint = Utils.findRequiredViewAsType(source, R.id.viewVideoChatRatioHint, "field 'viewVideoChatRatioHint'", TextView.class);
    target.viewVideoChatRatioValue = Utils.findRequiredViewAsType(source, R.id.viewVideoChatRatioValue, "field 'viewVideoChatRatioValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewVideoChatRatioItem, "field 'viewVideoChatRatioItem' and method 'onViewClicked'");
    target.viewVideoChatRatioItem = Utils.castView(view, R.id.viewVideoChatRatioItem, "field 'viewVideoChatRatioItem'", ConstraintLayout.class);
    chatRatioItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewVideoRecordSubTimeHint = Utils.findRequiredViewAsType(source, R.id.viewVideoRecordSubTimeHint, "field 'viewVideoRecordSubTimeHint'", TextView.class);
    target.viewVideoRecordSubTimeValue = Utils.findRequiredViewAsType(source, R.id.viewVideoRecordSubTimeValue, "field 'viewVideoRecordSubTimeValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewVideoRecordSubTimeItem, "field 'viewVideoRecordSubTimeItem' and method 'onViewClicked'");
    target.viewVideoRecordSubTimeItem = Utils.castView(view, R.id.viewVideoRecordSubTimeItem, "field 'viewVideoRecordSubTimeItem'", ConstraintLayout.class);
    recordSubTimeItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch rows and their items are bound without listeners here; the fragment attaches
    // their click and slide handlers itself in initComponents.
    target.viewWifiAutoReportItem = Utils.findRequiredViewAsType(source, R.id.viewWifiAutoReportItem, "field 'viewWifiAutoReportItem'", ConstraintLayout.class);
    target.viewWifiAutoReportSwitch = Utils.findRequiredViewAsType(source, R.id.viewWifiAutoReportSwitch, "field 'viewWifiAutoReportSwitch'", SlideSwitch.class);
    target.viewTimeWatermarkItem = Utils.findRequiredViewAsType(source, R.id.viewTimeWatermarkItem, "field 'viewTimeWatermarkItem'", ConstraintLayout.class);
    target.viewTimeWatermarkSwitch = Utils.findRequiredViewAsType(source, R.id.viewTimeWatermarkSwitch, "field 'viewTimeWatermarkSwitch'", SlideSwitch.class);
    target.viewSetLawItem = Utils.findRequiredViewAsType(source, R.id.viewSetLawItem, "field 'viewSetLawItem'", ConstraintLayout.class);
    target.viewSetLawSwitch = Utils.findRequiredViewAsType(source, R.id.viewSetLawSwitch, "field 'viewSetLawSwitch'", SlideSwitch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LawSetVideoFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewVideoRecordRatioHint = null;
    target.viewVideoRecordRatioValue = null;
    target.viewVideoRecordRatioItem = null;
    target.viewVideoChatRatioHint = null;
    target.viewVideoChatRatioValue = null;
    target.viewVideoChatRatioItem = null;
    target.viewVideoRecordSubTimeHint = null;
    target.viewVideoRecordSubTimeValue = null;
    target.viewVideoRecordSubTimeItem = null;
    target.viewWifiAutoReportItem = null;
    target.viewWifiAutoReportSwitch = null;
    target.viewTimeWatermarkItem = null;
    target.viewTimeWatermarkSwitch = null;
    target.viewSetLawItem = null;
    target.viewSetLawSwitch = null;

    // Detaching the listeners stops the rows from holding anonymous listeners that call back into
    // the fragment after it is unbound.
    recordRatioItemView.setOnClickListener(null);
    recordRatioItemView = null;
    chatRatioItemView.setOnClickListener(null);
    chatRatioItemView = null;
    recordSubTimeItemView.setOnClickListener(null);
    recordSubTimeItemView = null;
  }
}
