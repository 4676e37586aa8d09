/*
 * Connects YiDaDispatchInfoActivity's view fields to views found under a source view and routes
 * clicks on seven items to its onViewClicked. Each lookup goes through Butter Knife's Utils, which
 * throws with the given description if an id is missing or has the wrong type. Every clickable
 * view is stored in a field of its own, so that unbind can detach its listener after the
 * activity's fields are nulled. unbind may run only once.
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
import com.nordadex.ptt.ui_custom.yida.view.YiDaSpeakStateView;
import com.nordadex.ptt.ui_custom.yida.view.YiDaTopView;

public class YiDaDispatchInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind therefore throws.
   */
  private YiDaDispatchInfoActivity target;

  /**
   * These fields keep the clickable views so that their listeners can still be removed after the
   * target's own fields are cleared.
   */
  private View clickUNameItemView;

  private View clickSndMsgItemView;

  private View clickHalfCallItemView;

  private View clickDuplexCallItemView;

  private View clickVideoPushItemView;

  private View clickSetSosDispatchGroupView;

  private View clickClearMsgItemView;

  @UiThread
  public YiDaDispatchInfoActivity_ViewBinding(YiDaDispatchInfoActivity target) {
    // Uses the window's decor view as the search root, so the content layout must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YiDaDispatchInfoActivity_ViewBinding(final YiDaDispatchInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // These two fields get no click listener; findRequiredViewAsType also checks the view's class.
    target.viewYiDaTopView = Utils.findRequiredViewAsType(source, R.id.viewYiDaTopView, "field 'viewYiDaTopView'", YiDaTopView.class);
    target.viewCallStatusView = Utils.findRequiredViewAsType(source, R.id.viewCallStatusView, "field 'viewCallStatusView'", YiDaSpeakStateView.class);
    view = Utils.findRequiredView(source, R.id.viewUNameItem, "field 'viewUNameItem' and method 'onViewClicked'");
    target.viewUNameItem = view;
    clickUNameItemView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has run again, so a
    // double tap does not, for example, place two calls or open two chat screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name and code text views are only filled with text and take no clicks.
    target.viewUName = Utils.findRequiredViewAsType(source, R.id.viewUName, "field 'viewUName'", TextView.class);
    target.viewUCode = Utils.findRequiredViewAsType(source, R.id.viewUCode, "field 'viewUCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.viewSndMsgItem, "field 'viewSndMsgItem' and method 'onViewClicked'");
    target.viewSndMsgItem = view;
    clickSndMsgItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewHalfCallItem, "field 'viewHalfCallItem' and method 'onViewClicked'");
    target.viewHalfCallItem = view;
    clickHalfCallItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewDuplexCallItem, "field 'viewDuplexCallItem' and method 'onViewClicked'");
    target.viewDuplexCallItem = view;
    clickDuplexCallItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewVideoPushItem, "field 'viewVideoPushItem' and method 'onViewClicked'");
    target.viewVideoPushItem = view;
    clickVideoPushItemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSetSosDispatchGroup, "field 'viewSetSosDispatchGroup' and method 'onViewClicked'");
    target.viewSetSosDispatchGroup = view;
    clickSetSosDispatchGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewClearMsgItem, "field 'viewClearMsgItem' and method 'onViewClicked'");
    target.viewClearMsgItem = view;
    clickClearMsgItemView = view;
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
    YiDaDispatchInfoActivity target = this.target;
    // Guards against unbinding twice, because the click fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what lets handleConnecting's null check skip late timer or callback
    // work.
    target.viewYiDaTopView = null;
    target.viewCallStatusView = null;
    target.viewUNameItem = null;
    target.viewUName = null;
    target.viewUCode = null;
    target.viewSndMsgItem = null;
    target.viewHalfCallItem = null;
    target.viewDuplexCallItem = null;
    target.viewVideoPushItem = null;
    target.viewSetSosDispatchGroup = null;
    target.viewClearMsgItem = null;

    // Removing the listeners stops clicks from reaching an activity whose fields are already
    // cleared.
    clickUNameItemView.setOnClickListener(null);
    clickUNameItemView = null;
    clickSndMsgItemView.setOnClickListener(null);
    clickSndMsgItemView = null;
    clickHalfCallItemView.setOnClickListener(null);
    clickHalfCallItemView = null;
    clickDuplexCallItemView.setOnClickListener(null);
    clickDuplexCallItemView = null;
    clickVideoPushItemView.setOnClickListener(null);
    clickVideoPushItemView = null;
    clickSetSosDispatchGroupView.setOnClickListener(null);
    clickSetSosDispatchGroupView = null;
    clickClearMsgItemView.setOnClickListener(null);
    clickClearMsgItemView = null;
  }
}
