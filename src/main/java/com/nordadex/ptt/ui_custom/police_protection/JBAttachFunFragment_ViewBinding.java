/*
 * Connects JBAttachFunFragment to its views. Each annotated field is looked up by id in source and
 * cast to its type. Every clickable button gets a listener that calls onViewClicked. The nine
 * clickable views are also kept here so unbind can detach their listeners after clearing the
 * fragment's fields. Each listener is ButterKnife's DebouncingOnClickListener, which filters rapid
 * repeat clicks before calling doClick.
 */
package com.nordadex.ptt.ui_custom.police_protection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class JBAttachFunFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * cleared.
   */
  private JBAttachFunFragment target;

  /**
   * One held view per click-bound button, nine in all, so unbind can remove each listener. The
   * login container has no listener and so has no field here.
   */
  private View view2131231120;

  private View view2131231112;

  private View view2131231121;

  private View view2131231119;

  private View view2131231122;

  private View view2131231117;

  private View view2131231114;

  private View view2131231116;

  private View view2131231188;

  @UiThread
  public JBAttachFunFragment_ViewBinding(final JBAttachFunFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a missing view reports everything
    // that depended on it.
    view = Utils.findRequiredView(source, R.id.viewBtnReport, "field 'viewBtnReport' and method 'onViewClicked'");
    // castView checks that the found view is a Button and throws with the description if it is
    // not.
    target.viewBtnReport = Utils.castView(view, R.id.viewBtnReport, "field 'viewBtnReport'", Button.class);
    view2131231120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener forwards the clicked view to the same method, which switches on its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewBtnInfo, "field 'viewBtnInfo' and method 'onViewClicked'");
    target.viewBtnInfo = Utils.castView(view, R.id.viewBtnInfo, "field 'viewBtnInfo'", Button.class);
    view2131231112 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewBtnSigned, "field 'viewBtnSigned' and method 'onViewClicked'");
    target.viewBtnSigned = Utils.castView(view, R.id.viewBtnSigned, "field 'viewBtnSigned'", Button.class);
    view2131231121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewBtnPoints, "field 'viewBtnPoints' and method 'onViewClicked'");
    target.viewBtnPoints = Utils.castView(view, R.id.viewBtnPoints, "field 'viewBtnPoints'", Button.class);
    view2131231119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewBtnSos, "field 'viewBtnSos' and method 'onViewClicked'");
    target.viewBtnSos = Utils.castView(view, R.id.viewBtnSos, "field 'viewBtnSos'", Button.class);
    view2131231122 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewBtnNotify, "field 'viewBtnNotify' and method 'onViewClicked'");
    target.viewBtnNotify = Utils.castView(view, R.id.viewBtnNotify, "field 'viewBtnNotify'", Button.class);
    view2131231117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewBtnLocation, "field 'viewBtnLocation' and method 'onViewClicked'");
    target.viewBtnLocation = Utils.castView(view, R.id.viewBtnLocation, "field 'viewBtnLocation'", Button.class);
    view2131231114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound by type only, with no click handler, because it is only shown or hidden.
    target.linearLayoutLogin = Utils.findRequiredViewAsType(source, R.id.login_visibility, "field 'linearLayoutLogin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.viewBtnMyReport, "field 'viewBtnMyReport' and method 'onViewClicked'");
    target.viewBtnMyReport = Utils.castView(view, R.id.viewBtnMyReport, "field 'viewBtnMyReport'", Button.class);
    view2131231116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewFileManager, "field 'viewFileManager' and method 'onViewClicked'");
    target.viewFileManager = Utils.castView(view, R.id.viewFileManager, "field 'viewFileManager'", Button.class);
    view2131231188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets the field be nulled first, which blocks a second unbind,
    // while the fragment's fields are still cleared.
    JBAttachFunFragment target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from holding views after they are torn down.
    target.viewBtnReport = null;
    target.viewBtnInfo = null;
    target.viewBtnSigned = null;
    target.viewBtnPoints = null;
    target.viewBtnSos = null;
    target.viewBtnNotify = null;
    target.viewBtnLocation = null;
    target.linearLayoutLogin = null;
    target.viewBtnMyReport = null;
    target.viewFileManager = null;

    // The anonymous listeners hold the fragment, so removing them cuts the link from each button
    // back to it.
    view2131231120.setOnClickListener(null);
    view2131231120 = null;
    view2131231112.setOnClickListener(null);
    view2131231112 = null;
    view2131231121.setOnClickListener(null);
    view2131231121 = null;
    view2131231119.setOnClickListener(null);
    view2131231119 = null;
    view2131231122.setOnClickListener(null);
    view2131231122 = null;
    view2131231117.setOnClickListener(null);
    view2131231117 = null;
    view2131231114.setOnClickListener(null);
    view2131231114 = null;
    view2131231116.setOnClickListener(null);
    view2131231116 = null;
    view2131231188.setOnClickListener(null);
    view2131231188 = null;
  }
}
