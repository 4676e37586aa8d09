/*
 * Connects the phone PTT fragment's fields to views in its inflated layout and sends taps on five
 * of those views to the fragment's single onViewClicked handler. The constructor looks up each
 * view by id, casts it into the matching field and, for clickable views, keeps a private reference
 * to the view so unbind can later detach the listener. unbind must run once, after the fragment's
 * view is no longer needed, and clears both the fragment fields and the listeners.
 */
package com.nordadex.ptt.ui.phone.fragment;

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
import com.nordadex.ptt.ui.view.SpeakerVoiceDBAnimView;
import com.todddavies.components.progressbar.ProgressWheel;

/**
 * Holds the fragment until unbind; a null target is how a second unbind is detected.
 */
public class GWPhonePocFm_ViewBinding implements Unbinder {
  private GWPhonePocFm target;

  /**
   * The raw views that received click listeners are kept here because unbind must reach them after
   * the fragment's own fields have already been set to null.
   */
  private View viewFriendListView;
  private View viewDispatchListView;
  private View viewGroupListView;
  private View viewMemberListView;
  private View viewImMsgView;

  /**
   * Must run on the main thread with a source view that contains every id below; a missing id or a
   * view of the wrong type makes the Butter Knife lookup throw, and the message names the field
   * and method it was meant for.
   */
  @UiThread
  public GWPhonePocFm_ViewBinding(final GWPhonePocFm target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.viewFriendList, "field 'viewFriend' and method 'onViewClicked'");
    target.viewFriend = Utils.castView(view, R.id.viewFriendList, "field 'viewFriend'", TextView.class);
    viewFriendListView = view;
    // The debouncing listener drops a repeat click that arrives before the main thread re-enables
    // clicks, so one tap cannot open the same list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All five clickable views share this handler, so onViewClicked has to tell them apart by
        // the id of the view it receives.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewDispatchList, "field 'viewDispatch' and method 'onViewClicked'");
    target.viewDispatch = Utils.castView(view, R.id.viewDispatchList, "field 'viewDispatch'", TextView.class);
    viewDispatchListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These views are only bound to fields and get no listener, so unbind needs no saved reference
    // for them.
    target.viewSpeaker = Utils.findRequiredViewAsType(source, R.id.viewSpeakStatus, "field 'viewSpeaker'", TextView.class);
    target.viewSpeakLed = Utils.findRequiredViewAsType(source, R.id.viewSpeakLed, "field 'viewSpeakLed'", ImageView.class);
    target.viewSpeakerTime = Utils.findRequiredViewAsType(source, R.id.viewSpeakTime, "field 'viewSpeakerTime'", TextView.class);
    target.viewPtt = Utils.findRequiredViewAsType(source, R.id.viewPtt, "field 'viewPtt'", ProgressWheel.class);
    target.viewSpeak = Utils.findRequiredViewAsType(source, R.id.viewSpeak, "field 'viewSpeak'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.viewGroupList, "field 'viewGrpList' and method 'onViewClicked'");
    target.viewGrpList = Utils.castView(view, R.id.viewGroupList, "field 'viewGrpList'", TextView.class);
    viewGroupListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewMemberList, "field 'viewMemList' and method 'onViewClicked'");
    // The member-list and message entries are bound as ImageView, unlike the friend, dispatch and
    // group entries, which are TextView.
    target.viewMemList = Utils.castView(view, R.id.viewMemberList, "field 'viewMemList'", ImageView.class);
    viewMemberListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewImMsg, "field 'viewIm' and method 'onViewClicked'");
    target.viewIm = Utils.castView(view, R.id.viewImMsg, "field 'viewIm'", ImageView.class);
    viewImMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.viewSpeakerAnim = Utils.findRequiredViewAsType(source, R.id.viewSpeakerAnim, "field 'viewSpeakerAnim'", SpeakerVoiceDBAnimView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GWPhonePocFm target = this.target;
    // A second call throws instead of silently doing nothing, which exposes unbalanced bind and
    // unbind calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewFriend = null;
    target.viewDispatch = null;
    target.viewSpeaker = null;
    target.viewSpeakLed = null;
    target.viewSpeakerTime = null;
    target.viewPtt = null;
    target.viewSpeak = null;
    target.viewGrpList = null;
    target.viewMemList = null;
    target.viewIm = null;
    target.viewSpeakerAnim = null;

    // Removing each listener drops the anonymous class's hold on the fragment, so a view that
    // outlives the fragment does not keep it in memory.
    viewFriendListView.setOnClickListener(null);
    viewFriendListView = null;
    viewDispatchListView.setOnClickListener(null);
    viewDispatchListView = null;
    viewGroupListView.setOnClickListener(null);
    viewGroupListView = null;
    viewMemberListView.setOnClickListener(null);
    viewMemberListView = null;
    viewImMsgView.setOnClickListener(null);
    viewImMsgView = null;
  }
}
