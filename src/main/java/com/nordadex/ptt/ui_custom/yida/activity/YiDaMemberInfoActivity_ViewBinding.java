/*
 * Binds YiDaMemberInfoActivity's views by id onto its fields with ButterKnife's Utils helpers, and
 * routes clicks on eight item views to onViewClicked. Each clickable view is also kept in a
 * private field of this class, so unbind can clear its listener after the activity's own fields
 * have been set to null. A required view missing from the layout makes the lookup throw, with the
 * message naming the field. unbind detaches everything and throws if it is called a second time.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopView;

public class YiDaMemberInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a repeated unbind is detected.
   */
  private YiDaMemberInfoActivity target;

  /**
   * Private copies of the clickable views. unbind nulls the activity's fields before it removes
   * listeners, so it needs these references to reach the views.
   */
  private View uNameItemView;
  private View sndMsgItemView;
  private View halfCallItemView;
  private View twoWayCallItemView;
  private View videoPushItemView;
  private View videoPullItemView;
  private View addContactsItemView;
  private View clearMsgItemView;

  @UiThread
  public YiDaMemberInfoActivity_ViewBinding(YiDaMemberInfoActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiDaMemberInfoActivity_ViewBinding(final YiDaMemberInfoActivity target, View source) {
    this.target = target;

    View view;
    // The top view is only looked up and is not clickable. Its back action is attached by the
    // activity itself in initComponents.
    target.viewYiDaTopView = Utils.findRequiredViewAsType(source, R.id.viewYiDaTopView, "field 'viewYiDaTopView'", YiDaTopView.class);
    view = Utils.findRequiredView(source, R.id.viewUNameItem, "field 'viewUNameItem' and method 'onViewClicked'");
    target.viewUNameItem = view;
    uNameItemView = view;
    // ButterKnife's debouncing listener drops a rapid second click, so a double tap cannot start
    // two calls or open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // viewUName and viewUCode are plain text fields with no click handling.
    target.viewUName = Utils.findRequiredViewAsType(source, R.id.viewUName, "field 'viewUName'", TextView.class);
    target.viewUCode = Utils.findRequiredViewAsType(source, R.id.viewUCode, "field 'viewUCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewSndMsgItem, "field 'viewSndMsgItem' and method 'onViewClicked'");
    target.viewSndMsgItem = view;
    sndMsgItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewHalfCallItem, "field 'viewHalfCallItem' and method 'onViewClicked'");
    target.viewHalfCallItem = view;
    halfCallItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewTwoWayCallItem, "field 'viewTwoWayCallItem' and method 'onViewClicked'");
    target.viewTwoWayCallItem = view;
    twoWayCallItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewVideoPushItem, "field 'viewVideoPushItem' and method 'onViewClicked'");
    target.viewVideoPushItem = view;
    videoPushItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewVideoPullItem, "field 'viewVideoPullItem' and method 'onViewClicked'");
    target.viewVideoPullItem = view;
    videoPullItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewAddContactsItem, "field 'viewAddContactsItem' and method 'onViewClicked'");
    target.viewAddContactsItem = view;
    addContactsItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewClearMsgItem, "field 'viewClearMsgItem' and method 'onViewClicked'");
    target.viewClearMsgItem = view;
    clearMsgItemView = view;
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
    YiDaMemberInfoActivity target = this.target;
    // Guards against a double unbind, which would otherwise run into the views that have already
    // been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared first, so the released activity no longer holds on to
    // its views.
    target.viewYiDaTopView = null;
    target.viewUNameItem = null;
    target.viewUName = null;
    target.viewUCode = null;
    target.viewSndMsgItem = null;
    target.viewHalfCallItem = null;
    target.viewTwoWayCallItem = null;
    target.viewVideoPushItem = null;
    target.viewVideoPullItem = null;
    target.viewAddContactsItem = null;
    target.viewClearMsgItem = null;

    // Each listener is removed before its reference is dropped, so the view no longer points back
    // at the activity through the click lambda.
    uNameItemView.setOnClickListener(null);
    uNameItemView = null;
    sndMsgItemView.setOnClickListener(null);
    sndMsgItemView = null;
    halfCallItemView.setOnClickListener(null);
    halfCallItemView = null;
    twoWayCallItemView.setOnClickListener(null);
    twoWayCallItemView = null;
    videoPushItemView.setOnClickListener(null);
    videoPushItemView = null;
    videoPullItemView.setOnClickListener(null);
    videoPullItemView = null;
    addContactsItemView.setOnClickListener(null);
    addContactsItemView = null;
    clearMsgItemView.setOnClickListener(null);
    clearMsgItemView = null;
  }
}
