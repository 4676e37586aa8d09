/*
 * ButterKnife binder for UavRealtimeFragment: it takes the fragment's inflated view as source,
 * looks up the PTT button, volume slider and label, logo, angle slider and angle label by id, and
 * assigns each to its field with a cast. unbind nulls all six fields so the fragment releases its
 * views. A view missing from the layout or of the wrong type makes binding fail, naming the field.
 */
package com.nordadex.ptt.ui_custom.uav.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBarChild;
import com.jaygoo.widget.VerticalRangeSeekBar;
import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.MImageTextView;

public class UavRealtimeFragment_ViewBinding implements Unbinder {
  private UavRealtimeFragment target;

  /**
   * Unlike the activity binder, there is no one-argument form; the fragment's own root view must
   * be passed as source.
   */
  @UiThread
  public UavRealtimeFragment_ViewBinding(UavRealtimeFragment target, View source) {
    this.target = target;

    target.viewRealTimeBroadcastPtt = Utils.findRequiredViewAsType(source, R.id.viewRealTimeBroadcastPtt, "field 'viewRealTimeBroadcastPtt'", ImageView.class);
    target.viewVolumeSeekBarRT = Utils.findRequiredViewAsType(source, R.id.viewSBVolumeControlRT, "field 'viewVolumeSeekBarRT'", RangeSeekBarChild.class);
    target.viewVolumeNumRT = Utils.findRequiredViewAsType(source, R.id.viewSBVolumeNumRT, "field 'viewVolumeNumRT'", TextView.class);
    target.viewRealTimeBroadcastLogo = Utils.findRequiredViewAsType(source, R.id.viewRealTimeBroadcastLogo, "field 'viewRealTimeBroadcastLogo'", MImageTextView.class);
    target.verticalRangeSeekBar = Utils.findRequiredViewAsType(source, R.id.viewAngleControl, "field 'verticalRangeSeekBar'", VerticalRangeSeekBar.class);
    target.viewCurrentAngle = Utils.findRequiredViewAsType(source, R.id.viewCurrentAngle, "field 'viewCurrentAngle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UavRealtimeFragment target = this.target;
    // Throws if bindings were already cleared, so each binder can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null; the timer runnable and releastMic check the
    // logo view for null before they use it.
    target.viewRealTimeBroadcastPtt = null;
    target.viewVolumeSeekBarRT = null;
    target.viewVolumeNumRT = null;
    target.viewRealTimeBroadcastLogo = null;
    target.verticalRangeSeekBar = null;
    target.viewCurrentAngle = null;
  }
}
