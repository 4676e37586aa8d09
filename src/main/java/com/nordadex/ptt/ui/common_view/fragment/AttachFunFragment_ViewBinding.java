/*
 * Generated view binding that assigns the fragment's grid from the inflated layout and clears it
 * on unbind. findRequiredViewAsType throws when the id is missing or the view has another type.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.nordadex.ptt.ui.common_view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class AttachFunFragment_ViewBinding implements Unbinder {
  private AttachFunFragment target;

  @UiThread
  public AttachFunFragment_ViewBinding(AttachFunFragment target, View source) {
    this.target = target;

    target.viewGridView = Utils.findRequiredViewAsType(source, R.id.viewGridView, "field 'viewGridView'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttachFunFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewGridView = null;
  }
}
