/*
 * Generated view binding that assigns the fragment's frame, background and progress views from the
 * inflated layout and nulls them on unbind. Each lookup throws when the id is absent or the view
 * has the wrong type, and unbinding twice throws IllegalStateException. The WebView itself is not
 * bound here, because the fragment creates it in code.
 */
package com.nordadex.ptt.ui.common_view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class MWebViewFragment_ViewBinding implements Unbinder {
  private MWebViewFragment target;

  @UiThread
  public MWebViewFragment_ViewBinding(MWebViewFragment target, View source) {
    this.target = target;

    target.viewFrameLayout = Utils.findRequiredViewAsType(source, R.id.viewFrameLayout, "field 'viewFrameLayout'", FrameLayout.class);
    target.viewBackground = Utils.findRequiredView(source, R.id.viewBackground, "field 'viewBackground'");
    target.loadingProgressBar = Utils.findRequiredViewAsType(source, R.id.loadingProgressBar, "field 'loadingProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MWebViewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFrameLayout = null;
    target.viewBackground = null;
    target.loadingProgressBar = null;
  }
}
