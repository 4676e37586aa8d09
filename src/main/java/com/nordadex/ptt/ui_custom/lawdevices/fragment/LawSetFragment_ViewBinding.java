/*
 * Connects LawSetFragment's six menu entries to its fields and to its click handler, and undoes
 * both on unbind. For each id the constructor finds the view in source and casts it to TextView
 * into the matching field. It also keeps its own reference to the view and installs a debouncing
 * listener that passes the clicked view to onViewClicked. unbind clears the fragment's fields,
 * then removes each listener through the kept references and drops them.
 */
package com.nordadex.ptt.ui_custom.lawdevices.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class LawSetFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by the first unbind. A null value marks the binding as
   * already released.
   */
  private LawSetFragment target;

  /**
   * Private copies of the six clickable views. They let unbind detach listeners after the
   * fragment's own fields have been set to null.
   */
  private View sysClickView;
  private View accountClickView;
  private View videoClickView;
  private View volumeClickView;
  private View mapClickView;
  private View aboutClickView;

  @UiThread
  public LawSetFragment_ViewBinding(final LawSetFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing id reports
    // everything that depends on it.
    view = Utils.findRequiredView(source, R.id.viewSetSys, "field 'viewSetSys' and method 'onViewClicked'");
    target.viewSetSys = Utils.castView(view, R.id.viewSetSys, "field 'viewSetSys'", TextView.class);
    sysClickView = view;
    // The listener passes its view argument rather than the field, so onViewClicked can switch on
    // that view's id. The debouncing base class filters out rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSetAccount, "field 'viewSetAccount' and method 'onViewClicked'");
    target.viewSetAccount = Utils.castView(view, R.id.viewSetAccount, "field 'viewSetAccount'", TextView.class);
    accountClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSetVideo, "field 'viewSetVideo' and method 'onViewClicked'");
    target.viewSetVideo = Utils.castView(view, R.id.viewSetVideo, "field 'viewSetVideo'", TextView.class);
    videoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSetVolume, "field 'viewSetVolume' and method 'onViewClicked'");
    target.viewSetVolume = Utils.castView(view, R.id.viewSetVolume, "field 'viewSetVolume'", TextView.class);
    volumeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSetMap, "field 'viewSetMap' and method 'onViewClicked'");
    target.viewSetMap = Utils.castView(view, R.id.viewSetMap, "field 'viewSetMap'", TextView.class);
    mapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSetAbout, "field 'viewSetAbout' and method 'onViewClicked'");
    target.viewSetAbout = Utils.castView(view, R.id.viewSetAbout, "field 'viewSetAbout'", TextView.class);
    aboutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LawSetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's fields are cleared first. The views stay reachable through the private copies
    // below.
    target.viewSetSys = null;
    target.viewSetAccount = null;
    target.viewSetVideo = null;
    target.viewSetVolume = null;
    target.viewSetMap = null;
    target.viewSetAbout = null;

    // Removing the listener drops the anonymous class's hold on the final target, so the views no
    // longer reference the fragment.
    sysClickView.setOnClickListener(null);
    sysClickView = null;
    accountClickView.setOnClickListener(null);
    accountClickView = null;
    videoClickView.setOnClickListener(null);
    videoClickView = null;
    volumeClickView.setOnClickListener(null);
    volumeClickView = null;
    mapClickView.setOnClickListener(null);
    mapClickView = null;
    aboutClickView.setOnClickListener(null);
    aboutClickView = null;
  }
}
