/*
 * Wires VideoConfigActivity's fields to the views of its layout and sends clicks on the video
 * ratio row and the auto-accept row to onViewClicked. Each lookup goes through Utils, which throws
 * if a required id is missing or the view has another type. The two clickable rows are also kept
 * in private fields so that unbind can remove their listeners. unbind clears the target first, so
 * a second call throws; it then nulls every bound field.
 */
package com.nordadex.ptt.ui.common_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;
import com.nordadex.ptt.ui.view.SlideSwitch;

public class VideoConfigActivity_ViewBinding implements Unbinder {
  private VideoConfigActivity target;

  /**
   * Holds the video ratio row so unbind can detach its click listener.
   */
  private View view2131231527;

  /**
   * Holds the auto-accept row so unbind can detach its click listener.
   */
  private View view2131231093;

  @UiThread
  public VideoConfigActivity_ViewBinding(VideoConfigActivity target) {
    // Looks up views from the decor view, so the content layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoConfigActivity_ViewBinding(final VideoConfigActivity target, View source) {
    this.target = target;

    View view;
    target.viewAppTopView = Utils.findRequiredViewAsType(source, R.id.viewAppTopView, "field 'viewAppTopView'", AppTopView.class);
    target.viewVideoRatioValue = Utils.findRequiredViewAsType(source, R.id.viewVideoRatioValue, "field 'viewVideoRatioValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewVideoRatioItem, "field 'viewVideoRatioItem' and method 'onViewClicked'");
    target.viewVideoRatioItem = Utils.castView(view, R.id.viewVideoRatioItem, "field 'viewVideoRatioItem'", ConstraintLayout.class);
    view2131231527 = view;
    // The debouncing listener drops rapid repeat taps, which keeps a quick double tap from opening
    // two ratio dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewAutoRcvSwitch = Utils.findRequiredViewAsType(source, R.id.viewAutoRcvSwitch, "field 'viewAutoRcvSwitch'", SlideSwitch.class);
    view = Utils.findRequiredView(source, R.id.viewAutoRcvItem, "field 'viewAutoRcvItem' and method 'onViewClicked'");
    target.viewAutoRcvItem = Utils.castView(view, R.id.viewAutoRcvItem, "field 'viewAutoRcvItem'", ConstraintLayout.class);
    view2131231093 = view;
    // The auto-accept row gets the same kind of listener, and onViewClicked takes no action for
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The USB camera switch and its row get no click listener here. The switch reports changes
    // through the slide listener that the activity sets.
    target.viewUseUsbCameraSwitch = Utils.findRequiredViewAsType(source, R.id.viewUseUsbCameraSwitch, "field 'viewUseUsbCameraSwitch'", SlideSwitch.class);
    target.viewUseUsbCamera = Utils.findRequiredViewAsType(source, R.id.viewUseUsbCamera, "field 'viewUseUsbCamera'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoConfigActivity target = this.target;
    // target is null after the first unbind, so a second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAppTopView = null;
    target.viewVideoRatioValue = null;
    target.viewVideoRatioItem = null;
    target.viewAutoRcvSwitch = null;
    target.viewAutoRcvItem = null;
    target.viewUseUsbCameraSwitch = null;
    target.viewUseUsbCamera = null;

    // Removes the listeners, whose closures hold the activity, so these views no longer keep it
    // referenced.
    view2131231527.setOnClickListener(null);
    view2131231527 = null;
    view2131231093.setOnClickListener(null);
    view2131231093 = null;
  }
}
