/*
 * Binds a MapContFragment's layout views to the fragment's fields and routes clicks on four of
 * them to its onEvenClick, then undoes all of it in unbind. The constructor looks up each view by
 * id under the given root and casts it to the field's type. The four clickable views are also kept
 * in this class's own fields so their listeners can be detached later. unbind works once: it
 * clears the target first, so a second call throws.
 */
package com.nordadex.ptt.ui.common_view.mapv2;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.AppTopView;
import com.nordadex.ptt.ui.view.VoiceSendingView;
import com.nordadex.ptt.ui_custom.yida.view.YiDaSpeakStateView;

public class MapContFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its "already cleared" flag.
   */
  private MapContFragment target;

  /**
   * The clickable views are kept here because unbind nulls the fragment's fields before it
   * detaches the listeners.
   */
  private View memberSpViewRef;
  private View chatPttViewRef;
  private View chatSendTextViewRef;
  private View sosHintHelpViewRef;

  @UiThread
  public MapContFragment_ViewBinding(final MapContFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found untyped first, so the same instance can be cast
    // into the field and also given a listener.
    View view;
    target.viewYiDaSpeakStateView = Utils.findRequiredViewAsType(source, R.id.viewYiDaSpeakStateView, "field 'viewYiDaSpeakStateView'", YiDaSpeakStateView.class);
    target.viewLocGrpPtt = Utils.findRequiredViewAsType(source, R.id.viewLocGrpPtt, "field 'viewLocGrpPtt'", ImageView.class);
    target.viewAppTopView = Utils.findRequiredViewAsType(source, R.id.viewAppTopView, "field 'viewAppTopView'", AppTopView.class);
    view = Utils.findRequiredView(source, R.id.viewMemberSP, "field 'viewMemberSP' and method 'onEvenClick'");
    target.viewMemberSP = Utils.castView(view, R.id.viewMemberSP, "field 'viewMemberSP'", TextView.class);
    memberSpViewRef = view;
    // All four listeners call the same onEvenClick, so the fragment has to tell the sources apart
    // by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEvenClick(clicked);
      }
    });
    target.viewFrameLayoutMap = Utils.findRequiredViewAsType(source, R.id.viewFrameLayoutMap, "field 'viewFrameLayoutMap'", FrameLayout.class);
    target.viewBottomRoot = Utils.findRequiredViewAsType(source, R.id.viewBottomRoot, "field 'viewBottomRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.viewMapChatPtt, "field 'viewMapChatPtt' and method 'onEvenClick'");
    target.viewMapChatPtt = Utils.castView(view, R.id.viewMapChatPtt, "field 'viewMapChatPtt'", ImageView.class);
    chatPttViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEvenClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewMapChatSendText, "field 'viewMapChatSendText' and method 'onEvenClick'");
    target.viewMapChatSendText = Utils.castView(view, R.id.viewMapChatSendText, "field 'viewMapChatSendText'", ImageView.class);
    chatSendTextViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEvenClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewSosHintHelp, "field 'viewSosHintHelp' and method 'onEvenClick'");
    target.viewSosHintHelp = Utils.castView(view, R.id.viewSosHintHelp, "field 'viewSosHintHelp'", VoiceSendingView.class);
    sosHintHelpViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEvenClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapContFragment target = this.target;
    // Calling unbind a second time fails here rather than acting on a fragment that was already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so even a partly finished unbind makes a later call throw.
    this.target = null;

    target.viewYiDaSpeakStateView = null;
    target.viewLocGrpPtt = null;
    target.viewAppTopView = null;
    target.viewMemberSP = null;
    target.viewFrameLayoutMap = null;
    target.viewBottomRoot = null;
    target.viewMapChatPtt = null;
    target.viewMapChatSendText = null;
    target.viewSosHintHelp = null;

    // Listeners are detached so the views stop holding a reference back to the fragment through
    // the anonymous classes.
    memberSpViewRef.setOnClickListener(null);
    memberSpViewRef = null;
    chatPttViewRef.setOnClickListener(null);
    chatPttViewRef = null;
    chatSendTextViewRef.setOnClickListener(null);
    chatSendTextViewRef = null;
    sosHintHelpViewRef.setOnClickListener(null);
    sosHintHelpViewRef = null;
  }
}
