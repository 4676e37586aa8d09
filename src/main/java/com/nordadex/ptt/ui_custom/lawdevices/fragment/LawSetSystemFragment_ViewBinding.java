/*
 * Binds LawSetSystemFragment's six shortcut entries to its TextView fields and its onViewClicked
 * handler, and releases both on unbind. The constructor repeats one pattern per id: find the view
 * in source, cast it into the fragment field, save a private reference and set a debouncing
 * listener that passes on the tapped view. unbind may run only once. It sets the fragment fields
 * to null, then detaches every listener through the saved references and clears them.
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

public class LawSetSystemFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind. The null check in unbind relies on
   * this.
   */
  private LawSetSystemFragment target;

  /**
   * Kept apart from the fragment's fields so that unbind can still remove listeners after those
   * fields are set to null.
   */
  private View wifiClickView;
  private View blueClickView;
  private View networkClickView;
  private View displayClickView;
  private View volumeClickView;
  private View otherClickView;

  @UiThread
  public LawSetSystemFragment_ViewBinding(final LawSetSystemFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from source. castView then throws if the view is not a TextView,
    // and the message names the field.
    view = Utils.findRequiredView(source, R.id.viewSetWIFI, "field 'viewSetWIFI' and method 'onViewClicked'");
    target.viewSetWIFI = Utils.castView(view, R.id.viewSetWIFI, "field 'viewSetWIFI'", TextView.class);
    wifiClickView = view;
    // Passing on the listener's view argument lets one handler tell the six entries apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSetBlue, "field 'viewSetBlue' and method 'onViewClicked'");
    target.viewSetBlue = Utils.castView(view, R.id.viewSetBlue, "field 'viewSetBlue'", TextView.class);
    blueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSetNetwork, "field 'viewSetNetwork' and method 'onViewClicked'");
    target.viewSetNetwork = Utils.castView(view, R.id.viewSetNetwork, "field 'viewSetNetwork'", TextView.class);
    networkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSetDisplay, "field 'viewSetDisplay' and method 'onViewClicked'");
    target.viewSetDisplay = Utils.castView(view, R.id.viewSetDisplay, "field 'viewSetDisplay'", TextView.class);
    displayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // LawSetFragment's binding also looks up viewSetVolume. This lookup searches only inside this
    // source view, so the two bindings do not collide.
    view = Utils.findRequiredView(source, R.id.viewSetVolume, "field 'viewSetVolume' and method 'onViewClicked'");
    target.viewSetVolume = Utils.castView(view, R.id.viewSetVolume, "field 'viewSetVolume'", TextView.class);
    volumeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSetOther, "field 'viewSetOther' and method 'onViewClicked'");
    target.viewSetOther = Utils.castView(view, R.id.viewSetOther, "field 'viewSetOther'", TextView.class);
    otherClickView = view;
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
    LawSetSystemFragment target = this.target;
    // A second call throws IllegalStateException before it touches any field or view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewSetWIFI = null;
    target.viewSetBlue = null;
    target.viewSetNetwork = null;
    target.viewSetDisplay = null;
    target.viewSetVolume = null;
    target.viewSetOther = null;

    // Clearing each listener cuts the link from the view back to the fragment that the anonymous
    // listener captured.
    wifiClickView.setOnClickListener(null);
    wifiClickView = null;
    blueClickView.setOnClickListener(null);
    blueClickView = null;
    networkClickView.setOnClickListener(null);
    networkClickView = null;
    displayClickView.setOnClickListener(null);
    displayClickView = null;
    volumeClickView.setOnClickListener(null);
    volumeClickView = null;
    otherClickView.setOnClickListener(null);
    otherClickView = null;
  }
}
