/*
 * Connects SetFragment's annotated fields and its onEvenClick handler to the views of the inflated
 * layout, and later undoes that. The constructor looks up each id in the source view, checks the
 * view's type and assigns it to the fragment field. For the thirteen clickable rows it also keeps
 * the view in a field of its own and attaches a debounced listener that forwards to onEvenClick.
 * unbind clears the fragment fields and those listeners; it may run only once per binding.
 */
package com.nordadex.ptt.ui.common_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.ui.view.SlideSwitch;

public class SetFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private SetFragment target;

  /**
   * Each clickable view is kept here, apart from the fragment's field, so unbind can still detach
   * its listener after the fragment fields are nulled.
   */
  private View viewNameClick;
  private View viewItemPersonClick;
  private View viewPowerModeItemClick;
  private View viewPttWakeLookItemClick;
  private View viewSosItemClick;
  private View viewLanguageItemClick;
  private View viewVideoConfigClick;
  private View viewLocationReportClick;
  private View viewTrafficInfoClick;
  private View viewSysSettingClick;
  private View viewAboutClick;
  private View viewGpsFilterItemClick;
  private View viewVolumeSetClick;

  /**
   * source must be the root inflated from fragment_set, since every id looked up here is required.
   */
  @UiThread
  public SetFragment_ViewBinding(final SetFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view is not an
    // ImageView, and the quoted text names the field in the message; a layout change that drops or
    // retypes a row fails here rather than later as a null field.
    target.viewUserDescImgFlag = Utils.findRequiredViewAsType(source, R.id.viewUserDescImgFlag, "field 'viewUserDescImgFlag'", ImageView.class);
    // Clickable rows take two steps: findRequiredView fetches the view once, castView checks its
    // type for the field, and that same view then receives the click listener.
    view = Utils.findRequiredView(source, R.id.view_name, "field 'viewName' and method 'onEvenClick'");
    target.viewName = Utils.castView(view, R.id.view_name, "field 'viewName'", TextView.class);
    viewNameClick = view;
    // DebouncingOnClickListener ignores further clicks until its reset is posted back to the main
    // thread, so a quick double tap forwards one call to onEvenClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures target, so the fragment stays reachable from this view until
        // unbind removes the listener.
        target.onEvenClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_item_person, "field 'viewItemPerson' and method 'onEvenClick'");
    target.viewItemPerson = Utils.castView(view, R.id.view_item_person, "field 'viewItemPerson'", LinearLayout.class);
    viewItemPersonClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvenClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewPowerModeItem, "field 'viewPowerModeItem' and method 'onEvenClick'");
    target.viewPowerModeItem = Utils.castView(view, R.id.viewPowerModeItem, "field 'viewPowerModeItem'", RelativeLayout.class);
    viewPowerModeItemClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvenClick(p0);
      }
    });
    target.viewviewPowerModeHint = Utils.findRequiredViewAsType(source, R.id.viewviewPowerModeHint, "field 'viewviewPowerModeHint'", TextView.class);
    target.viewSlideSwitchPowerModel = Utils.findRequiredViewAsType(source, R.id.viewSlideSwitchPowerModel, "field 'viewSlideSwitchPowerModel'", SlideSwitch.class);
    view = Utils.findRequiredView(source, R.id.viewPttWakeLookItem, "field 'viewPttWakeLookItem' and method 'onEvenClick'");
    target.viewPttWakeLookItem = Utils.castView(view, R.id.viewPttWakeLookItem, "field 'viewPttWakeLookItem'", RelativeLayout.class);
    viewPttWakeLookItemClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvenClick(p0);
      }
    });
    target.view_SlideSwitch_PttWakeLook = Utils.findRequiredViewAsType(source, R.id.view_SlideSwitch_PttWakeLook, "field 'view_SlideSwitch_PttWakeLook'", SlideSwitch.class);
    target.viewSlideSwitchSos = Utils.findRequiredViewAsType(source, R.id.view_SlideSwitch_sos, "field 'viewSlideSwitchSos'", SlideSwitch.class);
    view = Utils.findRequiredView(source, R.id.view_sos_item, "field 'viewSosItem' and method 'onEvenClick'");
    target.viewSosItem = Utils.castView(view, R.id.view_sos_item, "field 'viewSosItem'", RelativeLayout.class);
    viewSosItemClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvenClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_language_item, "field 'viewLanguageItem' and method 'onEvenClick'");
    target.viewLanguageItem = Utils.castView(view, R.id.view_language_item, "field 'viewLanguageItem'", TextView.class);
    viewLanguageItemClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvenClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewVideoConfig, "field 'viewVideoConfig' and method 'onEvenClick'");
    target.viewVideoConfig = Utils.castView(view, R.id.viewVideoConfig, "field 'viewVideoConfig'", TextView.class);
    viewVideoConfigClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvenClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_location_report, "field 'viewLocationReport' and method 'onEvenClick'");
    target.viewLocationReport = Utils.castView(view, R.id.view_location_report, "field 'viewLocationReport'", TextView.class);
    viewLocationReportClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvenClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.viewTrafficInfo, "field 'viewTrafficInfo' and method 'onEvenClick'");
    target.viewTrafficInfo = Utils.castView(view, R.id.viewTrafficInfo, "field 'viewTrafficInfo'", TextView.class);
    viewTrafficInfoClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvenClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_sysSetting, "field 'viewSysSetting' and method 'onEvenClick'");
    target.viewSysSetting = Utils.castView(view, R.id.view_sysSetting, "field 'viewSysSetting'", TextView.class);
    viewSysSettingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvenClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_about, "field 'viewAbout' and method 'onEvenClick'");
    target.viewAbout = Utils.castView(view, R.id.view_about, "field 'viewAbout'", TextView.class);
    viewAboutClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvenClick(p0);
      }
    });
    // The container and scroll view are bound for field access only and get no listener.
    target.viewLinearLayout = Utils.findRequiredViewAsType(source, R.id.view_LinearLayout, "field 'viewLinearLayout'", LinearLayout.class);
    target.viewScrollView = Utils.findRequiredViewAsType(source, R.id.view_ScrollView, "field 'viewScrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.viewGpsFilterItem, "field 'viewGpsFilterItem' and method 'onEvenClick'");
    // The field is declared as a plain View, so no cast is needed and any view type is accepted
    // for this id.
    target.viewGpsFilterItem = view;
    viewGpsFilterItemClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvenClick(p0);
      }
    });
    target.view_SlideSwitch_GpsFilter = Utils.findRequiredViewAsType(source, R.id.view_SlideSwitch_GpsFilter, "field 'view_SlideSwitch_GpsFilter'", SlideSwitch.class);
    view = Utils.findRequiredView(source, R.id.view_volume_set, "field 'view_volume_set' and method 'onEvenClick'");
    target.view_volume_set = Utils.castView(view, R.id.view_volume_set, "field 'view_volume_set'", TextView.class);
    viewVolumeSetClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEvenClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading this.target and then nulling it makes a second unbind throw IllegalStateException
    // instead of clearing the fields twice.
    SetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the old view hierarchy; any SetFragment code that touches
    // these fields after unbind sees null.
    target.viewUserDescImgFlag = null;
    target.viewName = null;
    target.viewItemPerson = null;
    target.viewPowerModeItem = null;
    target.viewviewPowerModeHint = null;
    target.viewSlideSwitchPowerModel = null;
    target.viewPttWakeLookItem = null;
    target.view_SlideSwitch_PttWakeLook = null;
    target.viewSlideSwitchSos = null;
    target.viewSosItem = null;
    target.viewLanguageItem = null;
    target.viewVideoConfig = null;
    target.viewLocationReport = null;
    target.viewTrafficInfo = null;
    target.viewSysSetting = null;
    target.viewAbout = null;
    target.viewLinearLayout = null;
    target.viewScrollView = null;
    target.viewGpsFilterItem = null;
    target.view_SlideSwitch_GpsFilter = null;
    target.view_volume_set = null;

    // Each listener holds the fragment through target, so it is removed before its view is
    // dropped; otherwise a view kept elsewhere would keep the fragment reachable.
    viewNameClick.setOnClickListener(null);
    viewNameClick = null;
    viewItemPersonClick.setOnClickListener(null);
    viewItemPersonClick = null;
    viewPowerModeItemClick.setOnClickListener(null);
    viewPowerModeItemClick = null;
    viewPttWakeLookItemClick.setOnClickListener(null);
    viewPttWakeLookItemClick = null;
    viewSosItemClick.setOnClickListener(null);
    viewSosItemClick = null;
    viewLanguageItemClick.setOnClickListener(null);
    viewLanguageItemClick = null;
    viewVideoConfigClick.setOnClickListener(null);
    viewVideoConfigClick = null;
    viewLocationReportClick.setOnClickListener(null);
    viewLocationReportClick = null;
    viewTrafficInfoClick.setOnClickListener(null);
    viewTrafficInfoClick = null;
    viewSysSettingClick.setOnClickListener(null);
    viewSysSettingClick = null;
    viewAboutClick.setOnClickListener(null);
    viewAboutClick = null;
    viewGpsFilterItemClick.setOnClickListener(null);
    viewGpsFilterItemClick = null;
    viewVolumeSetClick.setOnClickListener(null);
    viewVolumeSetClick = null;
  }
}
