/*
 * Binds the location activity's annotated view fields to the views in its layout and clears them
 * again on unbind. Each field is looked up by id and cast to its declared type. Butter Knife's
 * Utils throws if a required view is missing or has the wrong type. unbind can run only once.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;
import com.nordadex.ptt.ui.view.SpeakerVoiceDBAnimView;

public class YiDaGrpLocationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null to mark the bindings as cleared.
   */
  private YiDaGrpLocationActivity target;

  @UiThread
  public YiDaGrpLocationActivity_ViewBinding(YiDaGrpLocationActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiDaGrpLocationActivity_ViewBinding(YiDaGrpLocationActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description so a missing or mistyped view fails with an error
    // that names the field.
    target.viewPttStatus = Utils.findRequiredViewAsType(source, R.id.viewPttStatus, "field 'viewPttStatus'", AppTopView.class);
    target.viewSpeakerAnim = Utils.findRequiredViewAsType(source, R.id.viewSpeakerAnim, "field 'viewSpeakerAnim'", SpeakerVoiceDBAnimView.class);
    // Bound as a plain View, so no type check is made for this field.
    target.viewTopTitle = Utils.findRequiredView(source, R.id.viewTopTitle, "field 'viewTopTitle'");
    target.viewGrpLocLeft = Utils.findRequiredViewAsType(source, R.id.viewGrpLocLeft, "field 'viewGrpLocLeft'", ImageView.class);
    target.viewLocGrpName = Utils.findRequiredViewAsType(source, R.id.viewLocGrpName, "field 'viewLocGrpName'", TextView.class);
    target.viewLocGrpPtt = Utils.findRequiredViewAsType(source, R.id.viewLocGrpPtt, "field 'viewLocGrpPtt'", ImageView.class);
    target.viewTopRoot = Utils.findRequiredViewAsType(source, R.id.viewTopRoot, "field 'viewTopRoot'", RelativeLayout.class);
    target.viewGrpLocRight = Utils.findRequiredViewAsType(source, R.id.viewGrpLocRight, "field 'viewGrpLocRight'", ImageView.class);
    target.viewMoveToCurLocation = Utils.findRequiredViewAsType(source, R.id.viewMoveToCurLocation, "field 'viewMoveToCurLocation'", ImageView.class);
    target.viewChangeMapModelType = Utils.findRequiredViewAsType(source, R.id.viewChangeMapModelType, "field 'viewChangeMapModelType'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YiDaGrpLocationActivity target = this.target;
    // A second call throws because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity's callbacks detect, through their null checks, that the
    // views are gone.
    target.viewPttStatus = null;
    target.viewSpeakerAnim = null;
    target.viewTopTitle = null;
    target.viewGrpLocLeft = null;
    target.viewLocGrpName = null;
    target.viewLocGrpPtt = null;
    target.viewTopRoot = null;
    target.viewGrpLocRight = null;
    target.viewMoveToCurLocation = null;
    target.viewChangeMapModelType = null;
  }
}
