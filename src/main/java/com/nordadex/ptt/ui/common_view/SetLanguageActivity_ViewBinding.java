/*
 * Binds SetLanguageActivity's annotated view fields by id and clears them again. The one-argument
 * constructor searches the window's decor view. Each lookup is required, so a missing id or a
 * wrong view type fails as soon as binding runs. unbind nulls the fields and may run only once,
 * because a second call throws IllegalStateException.
 */
package com.nordadex.ptt.ui.common_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;

public class SetLanguageActivity_ViewBinding implements Unbinder {
  private SetLanguageActivity target;

  @UiThread
  public SetLanguageActivity_ViewBinding(SetLanguageActivity target) {
    // Uses the whole window as the search root for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLanguageActivity_ViewBinding(SetLanguageActivity target, View source) {
    this.target = target;

    target.viewAppTopView = Utils.findRequiredViewAsType(source, R.id.viewAppTopView, "field 'viewAppTopView'", AppTopView.class);
    target.viewLanguageAuto = Utils.findRequiredViewAsType(source, R.id.viewLanguageAuto, "field 'viewLanguageAuto'", RadioButton.class);
    target.viewLanguageZh = Utils.findRequiredViewAsType(source, R.id.viewLanguageZh, "field 'viewLanguageZh'", RadioButton.class);
    target.viewLanguageEn = Utils.findRequiredViewAsType(source, R.id.viewLanguageEn, "field 'viewLanguageEn'", RadioButton.class);
    target.viewLanguageGroup = Utils.findRequiredViewAsType(source, R.id.view_language_group, "field 'viewLanguageGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetLanguageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind hits the check above instead of running
    // again.
    this.target = null;

    target.viewAppTopView = null;
    target.viewLanguageAuto = null;
    target.viewLanguageZh = null;
    target.viewLanguageEn = null;
    target.viewLanguageGroup = null;
  }
}
