/*
 * Links the update screen's view fields to its layout and sends clicks to it. The constructor
 * looks up each view by resource id in the given root and stores it in the matching field of the
 * activity. The four button views get listeners that call onViewClicked and are also kept here, so
 * unbind can detach them later. unbind reverses all of this and may run only once.
 */
package com.nordadex.ptt.ui.common_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class AppUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to detect a second call.
   */
  private AppUpdateActivity target;

  /**
   * Kept only so unbind can remove the click listener from each button.
   */
  private View notDownloadClickView;
  private View startDownloadClickView;
  private View cancelDownloadClickView;
  private View pauseDownloadClickView;

  /**
   * Uses the window's decor view as the search root, so every id must be somewhere in the
   * activity's content.
   */
  @UiThread
  public AppUpdateActivity_ViewBinding(AppUpdateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppUpdateActivity_ViewBinding(final AppUpdateActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field in that error.
    target.viewHintTitle = Utils.findRequiredViewAsType(source, R.id.viewHintTitle, "field 'viewHintTitle'", TextView.class);
    target.viewDownloadTitle = Utils.findRequiredViewAsType(source, R.id.viewDownloadTitle, "field 'viewDownloadTitle'", TextView.class);
    target.viewHintContent = Utils.findRequiredViewAsType(source, R.id.view_hint_content, "field 'viewHintContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewNotDownload, "field 'viewNotDownload' and method 'onViewClicked'");
    target.viewNotDownload = Utils.castView(view, R.id.viewNotDownload, "field 'viewNotDownload'", Button.class);
    notDownloadClickView = view;
    // DebouncingOnClickListener drops a click that arrives while another is still being handled,
    // which is why onViewClicked calls itself directly for the retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewStartDownload, "field 'viewStartDownload' and method 'onViewClicked'");
    target.viewStartDownload = Utils.castView(view, R.id.viewStartDownload, "field 'viewStartDownload'", Button.class);
    startDownloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewContentHintRoot = Utils.findRequiredViewAsType(source, R.id.view_content_hint_root, "field 'viewContentHintRoot'", LinearLayout.class);
    target.viewDownloadHintContent = Utils.findRequiredViewAsType(source, R.id.viewDownloadHintContent, "field 'viewDownloadHintContent'", TextView.class);
    target.viewDownloadPercentum = Utils.findRequiredViewAsType(source, R.id.viewDownloadPercentum, "field 'viewDownloadPercentum'", TextView.class);
    target.viewProgressBar = Utils.findRequiredViewAsType(source, R.id.viewProgressBar, "field 'viewProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.viewCancelDownload, "field 'viewCancelDownload' and method 'onViewClicked'");
    target.viewCancelDownload = Utils.castView(view, R.id.viewCancelDownload, "field 'viewCancelDownload'", Button.class);
    cancelDownloadClickView = view;
    // The cancel button is wired like the others even though onViewClicked does nothing for it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewPauseDownload, "field 'viewPauseDownload' and method 'onViewClicked'");
    target.viewPauseDownload = Utils.castView(view, R.id.viewPauseDownload, "field 'viewPauseDownload'", Button.class);
    pauseDownloadClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewContentDownloadRoot = Utils.findRequiredViewAsType(source, R.id.view_content_download_root, "field 'viewContentDownloadRoot'", LinearLayout.class);
  }

  /**
   * Throws on a second call. It clears the target first, then nulls every view field so the
   * activity no longer holds them, then detaches each click listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    AppUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewHintTitle = null;
    target.viewDownloadTitle = null;
    target.viewHintContent = null;
    target.viewNotDownload = null;
    target.viewStartDownload = null;
    target.viewContentHintRoot = null;
    target.viewDownloadHintContent = null;
    target.viewDownloadPercentum = null;
    target.viewProgressBar = null;
    target.viewCancelDownload = null;
    target.viewPauseDownload = null;
    target.viewContentDownloadRoot = null;

    notDownloadClickView.setOnClickListener(null);
    notDownloadClickView = null;
    startDownloadClickView.setOnClickListener(null);
    startDownloadClickView = null;
    cancelDownloadClickView.setOnClickListener(null);
    cancelDownloadClickView = null;
    pauseDownloadClickView.setOnClickListener(null);
    pauseDownloadClickView = null;
  }
}
