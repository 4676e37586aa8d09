/*
 * Connects an ImConversHodler to the views of its inflated item layout. The constructor looks up
 * each required view by id, stores it in the holder's fields, and routes taps and long presses on
 * viewRoot to the holder's handlers. unbind reverses all of this: it nulls every field and
 * detaches both listeners. It may run only once per binding.
 */
package com.nordadex.ptt.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;

public class ImConversAdapter$ImConversHodler_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private ImConversAdapter.ImConversHodler target;

  /**
   * Kept separately so unbind can still remove the listeners after the target's viewRoot field has
   * been nulled.
   */
  private View viewRootClick;

  @UiThread
  public ImConversAdapter$ImConversHodler_ViewBinding(final ImConversAdapter.ImConversHodler target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is absent, so a layout without
    // viewRoot breaks at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.viewRoot, "field 'viewRoot', method 'onEvenClick', and method 'onEvenLongClick'");
    target.viewRoot = view;
    viewRootClick = view;
    // The debouncing listener drops taps that arrive in quick succession, so a burst of taps does
    // not run onEvenClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvenClick(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Returning the handler's result lets it decide: true consumes the press so no click
        // follows, and false lets the click fire as well.
        return target.onEvenLongClick(p0);
      }
    });
    // Each lookup also checks the widget class, so a layout using a different view type fails here
    // rather than at first use.
    target.viewItemLeftGrp = Utils.findRequiredViewAsType(source, R.id.viewItemLeftGrp, "field 'viewItemLeftGrp'", RelativeLayout.class);
    target.viewIVHead = Utils.findRequiredViewAsType(source, R.id.viewIVHead, "field 'viewIVHead'", ImageView.class);
    target.viewWork = Utils.findRequiredViewAsType(source, R.id.viewWork, "field 'viewWork'", TextView.class);
    target.viewChatMsgRemind = Utils.findRequiredViewAsType(source, R.id.viewChatMsgRemind, "field 'viewChatMsgRemind'", TextView.class);
    target.viewDescName = Utils.findRequiredViewAsType(source, R.id.viewDescName, "field 'viewDescName'", TextView.class);
    target.viewLastMsg = Utils.findRequiredViewAsType(source, R.id.viewLastMsg, "field 'viewLastMsg'", TextView.class);
    target.viewLastMsgTimer = Utils.findRequiredViewAsType(source, R.id.viewLastMsgTimer, "field 'viewLastMsgTimer'", TextView.class);
    target.viewLastMsgUser = Utils.findRequiredViewAsType(source, R.id.viewLastMsgUser, "field 'viewLastMsgUser'", TextView.class);
    target.viewLastMsgSndState = Utils.findRequiredViewAsType(source, R.id.viewLastMsgSndState, "field 'viewLastMsgSndState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImConversAdapter.ImConversHodler target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.viewItemLeftGrp = null;
    target.viewIVHead = null;
    target.viewWork = null;
    target.viewChatMsgRemind = null;
    target.viewDescName = null;
    target.viewLastMsg = null;
    target.viewLastMsgTimer = null;
    target.viewLastMsgUser = null;
    target.viewLastMsgSndState = null;

    // The anonymous listeners capture target, so clearing them stops the view from keeping the
    // holder reachable.
    viewRootClick.setOnClickListener(null);
    viewRootClick.setOnLongClickListener(null);
    viewRootClick = null;
  }
}
