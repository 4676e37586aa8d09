/*
 * Binds DevelopersActivity's view fields by id from a root view. It also wires the SOS icon, the
 * log-to-file row and the report row to the activity's click and long-click handlers. unbind
 * clears the fields and detaches those listeners, and it may run only once.
 */
package com.nordadex.ptt.ui.common_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;
import com.nordadex.ptt.ui.view.SlideSwitch;

public class DevelopersActivity_ViewBinding implements Unbinder {
  private DevelopersActivity target;

  /**
   * These views keep their own references so unbind can detach their listeners after the
   * activity's fields are set to null.
   */
  private View sosQuickView;
  private View logToFileItemView;
  private View locationOnlyReportView;

  @UiThread
  public DevelopersActivity_ViewBinding(DevelopersActivity target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevelopersActivity_ViewBinding(final DevelopersActivity target, View source) {
    this.target = target;

    View view;
    target.viewAppTopView = Utils.findRequiredViewAsType(source, R.id.viewAppTopView, "field 'viewAppTopView'", AppTopView.class);
    // findRequiredView throws if the id is missing, and the description names the field and
    // methods in the error; the same view receives both click and long-click listeners.
    view = Utils.findRequiredView(source, R.id.viewSosQuick, "field 'viewSosQuick', method 'onViewClicked', and method 'onViewLongClicked'");
    target.viewSosQuick = Utils.castView(view, R.id.viewSosQuick, "field 'viewSosQuick'", ImageView.class);
    sosQuickView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession before passing
    // the view to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Returns the activity's result, which is true, so the long press is consumed.
        return target.onViewLongClicked(p0);
      }
    });
    target.viewScrollView = Utils.findRequiredViewAsType(source, R.id.viewScrollView, "field 'viewScrollView'", ScrollView.class);
    target.viewLogToFile = Utils.findRequiredViewAsType(source, R.id.viewLogToFile, "field 'viewLogToFile'", SlideSwitch.class);
    view = Utils.findRequiredView(source, R.id.viewLogToFileItem, "field 'viewLogToFileItem' and method 'onViewClicked'");
    target.viewLogToFileItem = Utils.castView(view, R.id.viewLogToFileItem, "field 'viewLogToFileItem'", RelativeLayout.class);
    logToFileItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewLocationOnlyReport, "field 'viewLocationOnlyReport' and method 'onViewClicked'");
    target.viewLocationOnlyReport = Utils.castView(view, R.id.viewLocationOnlyReport, "field 'viewLocationOnlyReport'", TextView.class);
    locationOnlyReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewHint = Utils.findRequiredViewAsType(source, R.id.viewHint, "field 'viewHint'", TextView.class);
    target.viewGPSHint = Utils.findRequiredViewAsType(source, R.id.viewGPSHint, "field 'viewGPSHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevelopersActivity target = this.target;
    // A second unbind throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewAppTopView = null;
    target.viewSosQuick = null;
    target.viewScrollView = null;
    target.viewLogToFile = null;
    target.viewLogToFileItem = null;
    target.viewLocationOnlyReport = null;
    target.viewHint = null;
    target.viewGPSHint = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous classes.
    sosQuickView.setOnClickListener(null);
    sosQuickView.setOnLongClickListener(null);
    sosQuickView = null;
    logToFileItemView.setOnClickListener(null);
    logToFileItemView = null;
    locationOnlyReportView.setOnClickListener(null);
    locationOnlyReportView = null;
  }
}
