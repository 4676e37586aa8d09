/*
 * Finds recyclerView in the source view and assigns it to the fragment's field. unbind sets that
 * field and the target back to null, so the binding no longer holds the fragment or its view.
 */
package com.nordadex.ptt.ui.small_screen.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

/**
 * Binds the menu's list. The id must be present in the source view or construction throws.
 */
public class SmallMenuFm_ViewBinding implements Unbinder {
  private SmallMenuFm target;

  @UiThread
  public SmallMenuFm_ViewBinding(SmallMenuFm target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmallMenuFm target = this.target;
    // unbind works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
