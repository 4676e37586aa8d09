/*
 * Connects VolumeSettingFragment's annotated fields to the views in its layout and sends clicks on
 * three rows to onEvenClick. The constructor looks up each view by ID in source, casts it to the
 * field's type and assigns it on the fragment. The three clickable rows are also kept here so
 * unbind can detach their listeners. unbind clears every assigned field and listener and may be
 * called only once.
 */
package com.nordadex.ptt.ui.common_view.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBarChild;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.SlideSwitch;

public class VolumeSettingFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that bindings were cleared.
   */
  private VolumeSettingFragment target;

  /**
   * The row views are held only so unbind can remove their click listeners.
   */
  private View viewPocCodecItem;

  private View viewToneVolumeItem;

  private View viewTtsVolumeItem;

  @UiThread
  public VolumeSettingFragment_ViewBinding(VolumeSettingFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the ID is missing
    // from source.
    view = Utils.findRequiredView(source, R.id.view_poc_codec_item, "field 'view_poc_codec_item' and method 'onEvenClick'");
    target.view_poc_codec_item = Utils.castView(view, R.id.view_poc_codec_item, "field 'view_poc_codec_item'", RelativeLayout.class);
    viewPocCodecItem = view;
    // DebouncingOnClickListener filters rapid repeated clicks before doClick forwards the view to
    // onEvenClick, whose switch picks the action by view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvenClick(p0);
      }
    });
    // Fields without a click handler use one call that both finds and casts the view.
    target.view_poc_codec_SlideSwitch = Utils.findRequiredViewAsType(source, R.id.view_poc_codec_SlideSwitch, "field 'view_poc_codec_SlideSwitch'", SlideSwitch.class);
    target.viewVolumeControlItem = Utils.findRequiredViewAsType(source, R.id.viewVolumeControlItem, "field 'viewVolumeControlItem'", LinearLayout.class);
    target.viewSBVolumeControl = Utils.findRequiredViewAsType(source, R.id.viewSBVolumeControl, "field 'viewSBVolumeControl'", RangeSeekBarChild.class);
    target.viewVoiceEnhance = Utils.findRequiredViewAsType(source, R.id.viewVoiceEnhance, "field 'viewVoiceEnhance'", LinearLayout.class);
    target.viewSBVoiceEnhance = Utils.findRequiredViewAsType(source, R.id.viewSBVoiceEnhance, "field 'viewSBVoiceEnhance'", RangeSeekBarChild.class);
    view = Utils.findRequiredView(source, R.id.view_tone_volume_item, "field 'view_tone_volume_item' and method 'onEvenClick'");
    target.view_tone_volume_item = Utils.castView(view, R.id.view_tone_volume_item, "field 'view_tone_volume_item'", RelativeLayout.class);
    viewToneVolumeItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvenClick(p0);
      }
    });
    target.view_tone_volume_value = Utils.findRequiredViewAsType(source, R.id.view_tone_volume_value, "field 'view_tone_volume_value'", TextView.class);
    view = Utils.findRequiredView(source, R.id.view_tts_volume_item, "field 'view_tts_volume_item' and method 'onEvenClick'");
    target.view_tts_volume_item = Utils.castView(view, R.id.view_tts_volume_item, "field 'view_tts_volume_item'", RelativeLayout.class);
    viewTtsVolumeItem = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvenClick(p0);
      }
    });
    target.view_tts_volume_value = Utils.findRequiredViewAsType(source, R.id.view_tts_volume_value, "field 'view_tts_volume_value'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VolumeSettingFragment target = this.target;
    // A second call to unbind fails here instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the rest of the work, so a later call sees null even though the
    // local copy is still used below.
    this.target = null;

    target.view_poc_codec_item = null;
    target.view_poc_codec_SlideSwitch = null;
    target.viewVolumeControlItem = null;
    target.viewSBVolumeControl = null;
    target.viewVoiceEnhance = null;
    target.viewSBVoiceEnhance = null;
    target.view_tone_volume_item = null;
    target.view_tone_volume_value = null;
    target.view_tts_volume_item = null;
    target.view_tts_volume_value = null;

    // Removing the listeners drops the views' references to the fragment through the click
    // callbacks.
    viewPocCodecItem.setOnClickListener(null);
    viewPocCodecItem = null;
    viewToneVolumeItem.setOnClickListener(null);
    viewToneVolumeItem = null;
    viewTtsVolumeItem.setOnClickListener(null);
    viewTtsVolumeItem = null;
  }
}
