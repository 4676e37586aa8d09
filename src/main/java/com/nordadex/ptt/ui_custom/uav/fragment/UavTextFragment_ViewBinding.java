/*
 * Butterknife-style binder for UavTextFragment. The constructor looks up each view by id inside
 * the given root view and assigns it to the matching fragment field. unbind clears those fields
 * again. The bound ids and types must match the fragment's @BindView fields.
 */
package com.nordadex.ptt.ui_custom.uav.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBarChild;
import com.nordadex.ptt.R;

/**
 * Keeps the fragment so unbind can null its fields later; a null target means the bindings are
 * already cleared.
 */
public class UavTextFragment_ViewBinding implements Unbinder {
  private UavTextFragment target;

  @UiThread
  public UavTextFragment_ViewBinding(UavTextFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the layout or the view has another
    // type, so a layout change shows up here at bind time.
    target.viewTtsText = Utils.findRequiredViewAsType(source, R.id.viewTtsEdit, "field 'viewTtsText'", EditText.class);
    target.viewRecordBtn = Utils.findRequiredViewAsType(source, R.id.ViewTextBroadcastRecord, "field 'viewRecordBtn'", TextView.class);
    target.viewPlayBtn = Utils.findRequiredViewAsType(source, R.id.ViewTextBroadcastPlay, "field 'viewPlayBtn'", TextView.class);
    target.viewStopBtn = Utils.findRequiredViewAsType(source, R.id.ViewTextBroadcastStop, "field 'viewStopBtn'", TextView.class);
    target.viewSexManBtn = Utils.findRequiredViewAsType(source, R.id.ViewTextBroadcastMan, "field 'viewSexManBtn'", TextView.class);
    target.viewSexWomanBtn = Utils.findRequiredViewAsType(source, R.id.ViewTextBroadcastWoman, "field 'viewSexWomanBtn'", TextView.class);
    target.viewPlayModeBtn = Utils.findRequiredViewAsType(source, R.id.ViewTextBroadcastMode, "field 'viewPlayModeBtn'", TextView.class);
    target.viewSpeedModeBtn = Utils.findRequiredViewAsType(source, R.id.ViewTextBroadcastSpeed, "field 'viewSpeedModeBtn'", TextView.class);
    target.viewVolumeSeekBar = Utils.findRequiredViewAsType(source, R.id.viewSBVolumeControl, "field 'viewVolumeSeekBar'", RangeSeekBarChild.class);
    target.viewVolumeNum = Utils.findRequiredViewAsType(source, R.id.viewVolumeNum, "field 'viewVolumeNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UavTextFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any repeat call is caught by the check above.
    this.target = null;

    // Nulling each field drops the fragment's references to the old view hierarchy.
    target.viewTtsText = null;
    target.viewRecordBtn = null;
    target.viewPlayBtn = null;
    target.viewStopBtn = null;
    target.viewSexManBtn = null;
    target.viewSexWomanBtn = null;
    target.viewPlayModeBtn = null;
    target.viewSpeedModeBtn = null;
    target.viewVolumeSeekBar = null;
    target.viewVolumeNum = null;
  }
}
