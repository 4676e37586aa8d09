/*
 * Looks up seventeen views of a YiDaSmallMainFm by resource id inside a given root view, stores
 * them in the fragment's fields, and clears those same fields again on unbind. The constructor
 * must run on the UI thread with a root that contains every id. unbind may run only once per
 * instance, so the fragment's view fields are valid only between the two calls.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.MarqueeTextView;

public class YiDaSmallMainFm_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. The constructor sets it and unbind nulls it, and unbind
   * uses that null to detect a second call.
   */
  private YiDaSmallMainFm target;

  @UiThread
  public YiDaSmallMainFm_ViewBinding(YiDaSmallMainFm target, View source) {
    // Kept so that unbind can later reach the same fragment.
    this.target = target;

    // Each lookup is required: if the id is absent from source or the view is not of the given
    // class, ButterKnife throws an IllegalStateException whose message includes the quoted field
    // description. The layout and these types must therefore change together.
    target.viewSignalIntensity = Utils.findRequiredViewAsType(source, R.id.viewSignalIntensity, "field 'viewSignalIntensity'", ImageView.class);
    target.viewNetworkType = Utils.findRequiredViewAsType(source, R.id.viewNetworkType, "field 'viewNetworkType'", TextView.class);
    target.viewOperator = Utils.findRequiredViewAsType(source, R.id.viewOperator, "field 'viewOperator'", TextView.class);
    target.viewBatteryFlag = Utils.findRequiredViewAsType(source, R.id.viewBatteryFlag, "field 'viewBatteryFlag'", ImageView.class);
    target.viewBatteryCharging = Utils.findRequiredViewAsType(source, R.id.viewBatteryCharging, "field 'viewBatteryCharging'", ImageView.class);
    target.viewGroupNetwork = Utils.findRequiredViewAsType(source, R.id.viewGroupNetwork, "field 'viewGroupNetwork'", LinearLayout.class);
    target.viewDate = Utils.findRequiredViewAsType(source, R.id.viewDate, "field 'viewDate'", TextView.class);
    target.viewTime = Utils.findRequiredViewAsType(source, R.id.viewTime, "field 'viewTime'", TextView.class);
    target.viewGroupTime = Utils.findRequiredViewAsType(source, R.id.viewGroupTime, "field 'viewGroupTime'", LinearLayout.class);
    // viewSpeakState, viewCurrentMember and viewCurrentGroup are cast to MarqueeTextView, so the
    // layout must use that view class for these ids.
    target.viewSpeakState = Utils.findRequiredViewAsType(source, R.id.viewSpeakState, "field 'viewSpeakState'", MarqueeTextView.class);
    // The ids view_current_memberHint to view_current_group use underscore names, while their
    // fields use camel case, so renaming either side means editing this mapping.
    target.viewCurrentMemberHint = Utils.findRequiredViewAsType(source, R.id.view_current_memberHint, "field 'viewCurrentMemberHint'", TextView.class);
    target.viewCurrentMember = Utils.findRequiredViewAsType(source, R.id.view_current_member, "field 'viewCurrentMember'", MarqueeTextView.class);
    target.viewCurrentGroupHint = Utils.findRequiredViewAsType(source, R.id.view_current_groupHint, "field 'viewCurrentGroupHint'", TextView.class);
    target.viewCurrentGroup = Utils.findRequiredViewAsType(source, R.id.view_current_group, "field 'viewCurrentGroup'", MarqueeTextView.class);
    target.viewMenu = Utils.findRequiredViewAsType(source, R.id.viewMenu, "field 'viewMenu'", TextView.class);
    target.viewSpeakFlag = Utils.findRequiredViewAsType(source, R.id.viewSpeakFlag, "field 'viewSpeakFlag'", ImageView.class);
    target.viewMicFlag = Utils.findRequiredViewAsType(source, R.id.viewMicFlag, "field 'viewMicFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so the field can be cleared before the views are released.
    YiDaSmallMainFm target = this.target;
    // A repeated unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the view tree. Any fragment code that
    // reads these fields after unbind sees null.
    target.viewSignalIntensity = null;
    target.viewNetworkType = null;
    target.viewOperator = null;
    target.viewBatteryFlag = null;
    target.viewBatteryCharging = null;
    target.viewGroupNetwork = null;
    target.viewDate = null;
    target.viewTime = null;
    target.viewGroupTime = null;
    target.viewSpeakState = null;
    target.viewCurrentMemberHint = null;
    target.viewCurrentMember = null;
    target.viewCurrentGroupHint = null;
    target.viewCurrentGroup = null;
    target.viewMenu = null;
    target.viewSpeakFlag = null;
    target.viewMicFlag = null;
  }
}
