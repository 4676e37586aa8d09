/*
 * Connects SmallMainFm's status-bar and call-state view fields to views in a layout, and clears
 * them again. The constructor looks up fifteen views by id under the source view and assigns each
 * one, cast to its declared type, straight into a field of the target. unbind nulls those same
 * fields. One instance serves one bind and then one unbind, in that order.
 */
package com.nordadex.ptt.ui.small_screen.view;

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

public class SmallMainFm_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private SmallMainFm target;

  /**
   * Must run on the UI thread. Each lookup throws IllegalStateException, with the quoted field
   * description in its message, when the id is missing under source or the view is not of the
   * requested class. The layout must therefore hold all fifteen ids with matching view types.
   */
  @UiThread
  public SmallMainFm_ViewBinding(SmallMainFm target, View source) {
    this.target = target;

    target.viewSignalIntensity = Utils.findRequiredViewAsType(source, R.id.viewSignalIntensity, "field 'viewSignalIntensity'", ImageView.class);
    target.viewNetworkType = Utils.findRequiredViewAsType(source, R.id.viewNetworkType, "field 'viewNetworkType'", TextView.class);
    target.viewOperator = Utils.findRequiredViewAsType(source, R.id.viewOperator, "field 'viewOperator'", TextView.class);
    target.viewBatteryFlag = Utils.findRequiredViewAsType(source, R.id.viewBatteryFlag, "field 'viewBatteryFlag'", ImageView.class);
    target.viewBatteryCharging = Utils.findRequiredViewAsType(source, R.id.viewBatteryCharging, "field 'viewBatteryCharging'", ImageView.class);
    target.viewGroupNetwork = Utils.findRequiredViewAsType(source, R.id.viewGroupNetwork, "field 'viewGroupNetwork'", LinearLayout.class);
    target.viewDate = Utils.findRequiredViewAsType(source, R.id.viewDate, "field 'viewDate'", TextView.class);
    target.viewTime = Utils.findRequiredViewAsType(source, R.id.viewTime, "field 'viewTime'", TextView.class);
    target.viewGroupTime = Utils.findRequiredViewAsType(source, R.id.viewGroupTime, "field 'viewGroupTime'", LinearLayout.class);
    target.viewSpeakState = Utils.findRequiredViewAsType(source, R.id.viewSpeakState, "field 'viewSpeakState'", MarqueeTextView.class);
    target.viewCurrentMemberHint = Utils.findRequiredViewAsType(source, R.id.view_current_memberHint, "field 'viewCurrentMemberHint'", TextView.class);
    target.viewCurrentMember = Utils.findRequiredViewAsType(source, R.id.view_current_member, "field 'viewCurrentMember'", MarqueeTextView.class);
    target.viewCurrentGroupHint = Utils.findRequiredViewAsType(source, R.id.view_current_groupHint, "field 'viewCurrentGroupHint'", TextView.class);
    target.viewCurrentGroup = Utils.findRequiredViewAsType(source, R.id.view_current_group, "field 'viewCurrentGroup'", MarqueeTextView.class);
    target.viewMenu = Utils.findRequiredViewAsType(source, R.id.viewMenu, "field 'viewMenu'", TextView.class);
  }

  /**
   * Subclasses that override this must call super. Clearing target before the fields makes a
   * repeated call fail at the null check instead of running the nulling a second time.
   */
  @Override
  @CallSuper
  public void unbind() {
    SmallMainFm target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once nulled, the fragment no longer holds its old views. Any later use of these fields in
    // the fragment then fails with a NullPointerException.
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
  }
}
