/*
 * Builds the settings screen: it inflates fragment_set, shows or hides rows and restyles them from
 * device and UI configuration, and reacts to taps and switch slides. initComponents runs initData,
 * initView and initEven in that order, so the context is set before any tap handler reads it, and
 * switch states are loaded before their listeners are attached. Row taps arrive through
 * onEvenClick, which either flips a SlideSwitch or opens another screen. Switch slides arrive
 * through the listeners set in initEven. The power-mode and GPS-filter switches each read their
 * starting state from the same store their listeners write to, so a choice survives leaving the
 * screen.
 */
package com.nordadex.ptt.ui.common_view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.config.ConfigManager;
import com.nordadex.ptt.profession.location.TimerLocationService;
import com.nordadex.ptt.profession.power.PowerManagerCtl;
import com.nordadex.ptt.profession.terminal.AutoBackMainOpt;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.common_view.setting.VolumeSettingFragment;
import com.nordadex.ptt.ui.keypad_adapt.main.SettingFragmentAdapt;
import com.nordadex.ptt.ui.view.SlideSwitch;
import com.nordadex.ptt.ui_custom.yida.small_screen.view_fm_e320.YiDaSmallFmSwitch;

public class SetFragment extends GWBaseFragment {


    @BindView(R.id.view_item_person)
    LinearLayout viewItemPerson;
    @BindView(R.id.viewPowerModeItem)
    RelativeLayout viewPowerModeItem;
    @BindView(R.id.viewSlideSwitchPowerModel)
    SlideSwitch viewSlideSwitchPowerModel;
    @BindView(R.id.viewviewPowerModeHint)
    TextView viewviewPowerModeHint;
    @BindView(R.id.viewPttWakeLookItem)
    RelativeLayout viewPttWakeLookItem;
    @BindView(R.id.view_SlideSwitch_PttWakeLook)
    SlideSwitch view_SlideSwitch_PttWakeLook;
    @BindView(R.id.view_SlideSwitch_sos)
    SlideSwitch viewSlideSwitchSos;
    @BindView(R.id.view_sos_item)
    RelativeLayout viewSosItem;
    @BindView(R.id.view_language_item)
    TextView viewLanguageItem;
    @BindView(R.id.viewVideoConfig)
    TextView viewVideoConfig;
    @BindView(R.id.view_location_report)
    TextView viewLocationReport;
    @BindView(R.id.viewTrafficInfo)
    TextView viewTrafficInfo;
    @BindView(R.id.view_sysSetting)
    TextView viewSysSetting;
    @BindView(R.id.view_about)
    TextView viewAbout;
    @BindView(R.id.view_LinearLayout)
    LinearLayout viewLinearLayout;
    @BindView(R.id.view_ScrollView)
    ScrollView viewScrollView;
    @BindView(R.id.viewUserDescImgFlag)
    ImageView viewUserDescImgFlag;
    @BindView(R.id.viewGpsFilterItem)
    View viewGpsFilterItem;
    @BindView(R.id.view_SlideSwitch_GpsFilter)
    SlideSwitch view_SlideSwitch_GpsFilter;


    /**
     * Set once in initData from getContext(); it is null if the fragment was not attached at that
     * point, and onEvenClick passes it to navigation calls through getmContext.
     */
    protected Context mContext;
    @BindView(R.id.view_volume_set)
    TextView view_volume_set;
    @BindView(R.id.view_name)
    TextView viewName;

    public SetFragment() {
    }


    /**
     * Takes no arguments; the fragment holds no state until initComponents runs.
     */
    public static SetFragment build() {
        return new SetFragment();
    }


    @Override
    protected void release() {
        super.release();


    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);

        // Must run first so mContext is set before any tap handler calls getmContext.
        initData();

        initView();

        // Listeners are attached only after initView has called setState on the power and GPS
        // switches, so loading the saved state cannot reach them and write the stored values back.
        initEven();

        // Created last, after every row has its final visibility, enabled state and background.
        setAdaptPresenter(new SettingFragmentAdapt(getContentView()));
    }

    protected void initData() {
        mContext = getContext();
    }

    public Context getmContext() {
        return mContext;
    }

    protected void initView() {
        if (!DeviceaFactory.getConfigOpt().isVideoFunction()) {
            viewVideoConfig.setVisibility(View.GONE);
        } else {
            viewVideoConfig.setVisibility(View.VISIBLE);
        }

        // Reads the "PowerMode" flag that updatePowerMode writes; until one is written,
        // isHighPower() decides, e.g. a device reporting true opens with the switch on.
        boolean isHighMode = ConfigManager.readConfig("PowerMode", DeviceaFactory.getConfigOpt().isHighPower());
        viewSlideSwitchPowerModel.setState(isHighMode);

        viewLocationReport.setVisibility(View.VISIBLE);

        if (DeviceaFactory.getConfigUI().getUiType() == DevicesContracts.UIType.UI_YiDa_Small_E320) {
            viewLanguageItem.setVisibility(View.GONE);
        }
        boolean isFilter = TimerLocationService.hasNeedFilter();
        view_SlideSwitch_GpsFilter.setState(isFilter);
        // On devices that forbid changing the power setting, the switch is disabled and its hint
        // greyed, and the row gets a listener that only shows a toast. A new listener replaces the
        // row's previous one, so whichever of this and the binding's listener is set last decides
        // what a tap does.
        if (!DeviceaFactory.getConfigUI().isCanChangePowerSet()) {
            viewSlideSwitchPowerModel.setEnabled(false);
            viewviewPowerModeHint.setTextColor(getResources().getColor(R.color.color_666));
            viewPowerModeItem.setOnClickListener(v -> showToast(R.string.hint_not_support_modify));
        }
        // Small screens drop the user-detail flag image and give each listed row the same selector
        // background.
        if (UiHelp.isSmaill()) {
            viewUserDescImgFlag.setVisibility(View.GONE);
            viewItemPerson.setBackgroundResource(R.drawable.selector_yida_listitem_bg);
            viewPowerModeItem.setBackgroundResource(R.drawable.selector_yida_listitem_bg);
            viewGpsFilterItem.setBackgroundResource(R.drawable.selector_yida_listitem_bg);
            viewAbout.setBackgroundResource(R.drawable.selector_yida_listitem_bg);
            view_volume_set.setBackgroundResource(R.drawable.selector_yida_listitem_bg);
            viewLanguageItem.setBackgroundResource(R.drawable.selector_yida_listitem_bg);
            viewLocationReport.setBackgroundResource(R.drawable.selector_yida_listitem_bg);
            viewSysSetting.setBackgroundResource(R.drawable.selector_yida_listitem_bg);
            viewVideoConfig.setBackgroundResource(R.drawable.selector_yida_listitem_bg);
        }
    }


    @OnClick({R.id.viewPowerModeItem, R.id.view_sos_item, R.id.view_name,
            R.id.viewPttWakeLookItem, R.id.view_item_person, R.id.view_language_item,
            R.id.viewVideoConfig, R.id.view_location_report, R.id.viewTrafficInfo,
            R.id.view_sysSetting, R.id.view_about, R.id.viewGpsFilterItem, R.id.view_volume_set})
    public void onEvenClick(View view) {
        // Dispatches on the tapped view's id; each case matches one of the thirteen ids listed in
        // the @OnClick annotation.
        switch (view.getId()) {
            case R.id.view_name:
            case R.id.view_item_person:
                // The name label and the person row share one action: the E320 small UI opens the
                // user view through YiDaSmallFmSwitch, and every other UI starts UserDescActivity.
                if (DeviceaFactory.getConfigUI().getUiType() == DevicesContracts.UIType.UI_YiDa_Small_E320) {
                    YiDaSmallFmSwitch.showUserView(getContext());
                } else {
                    startActivity(new Intent(getmContext(), UserDescActivity.class));
                }
                break;
            // Tapping a row only flips its SlideSwitch; this handler writes nothing itself, and
            // any stored effect comes from the listeners set in initEven.
            case R.id.viewPowerModeItem:
                viewSlideSwitchPowerModel.toggle();
                break;
            case R.id.view_sos_item:
                viewSlideSwitchSos.toggle();
                break;
            case R.id.viewPttWakeLookItem:
                view_SlideSwitch_PttWakeLook.toggle();
                break;
            case R.id.view_language_item:
                SetLanguageActivity.navToSetLanguageActivity(getmContext(), true);
                break;
            case R.id.viewVideoConfig:
                VideoConfigActivity.navToAct(getmContext());
                break;
            case R.id.view_location_report:
                SetLocationReportActivity.navToAct(getContext());
                break;
            case R.id.view_about:
                ABoutActivity.navToAct(getContext());
                break;
            case R.id.view_sysSetting:
                // removeAutoBackMain is called before the system settings intent from getSndP() is
                // started, so it takes effect before this screen is left.
                AutoBackMainOpt.getInstance().removeAutoBackMain();
                startActivity(DeviceaFactory.getSndP().getSysSetIntent());
                break;
            case R.id.viewTrafficInfo:
                break;
            case R.id.viewGpsFilterItem:
                view_SlideSwitch_GpsFilter.toggle();
                break;


            case R.id.view_volume_set:
                // Opens VolumeSettingFragment inside FragmentContainerActivity by class name, with
                // hint_sound_set as the title.
                FragmentContainerActivity.navToAct(getContext(), VolumeSettingFragment.class.getName(),
                        getString(R.string.hint_sound_set));
                break;
        }
    }


    protected void initEven() {
        viewSlideSwitchPowerModel.setOnSlideListener(new SlideSwitch.OnSlideListener() {
            @Override
            public void onSlideChangCallback(SlideSwitch view, boolean state) {
                // true selects POWER_MODE_NORMAL (high performance) and false selects
                // POWER_MODE_SLEEP (power saving); the power manager is updated before the choice
                // is saved.
                if (state) {
                    //高性能
                    PowerManagerCtl.getINSTANCE().setCurrentPowerMode(PowerManagerCtl.POWER_MODE_NORMAL);
                } else {
                    //节电
                    PowerManagerCtl.getINSTANCE().setCurrentPowerMode(PowerManagerCtl.POWER_MODE_SLEEP);

                }
                updatePowerMode(state);

            }
        });
        // The SOS and PTT wake switches only log their new state; nothing is stored for them here.
        viewSlideSwitchSos.setOnSlideListener(new SlideSwitch.OnSlideListener() {
            @Override
            public void onSlideChangCallback(SlideSwitch view, boolean state) {
                log("sos togger=" + state);
            }
        });
        view_SlideSwitch_PttWakeLook.setOnSlideListener(new SlideSwitch.OnSlideListener() {
            @Override
            public void onSlideChangCallback(SlideSwitch view, boolean state) {
                log("wakeup screen=" + state);
            }
        });

        view_SlideSwitch_GpsFilter.setOnSlideListener(new SlideSwitch.OnSlideListener() {
            @Override
            public void onSlideChangCallback(SlideSwitch view, boolean state) {
                // Writes through TimerLocationService, whose hasNeedFilter is what initView reads,
                // so the switch reopens in the state left here.
                TimerLocationService.changeNeedFilter(state);
            }
        });

    }


    /**
     * Stores the state under "PowerMode", the key initView reads: sliding off writes false, and
     * the next initView shows the switch off even if isHighPower() is true.
     */
    private void updatePowerMode(boolean state) {
        ConfigManager.writeConfig("PowerMode", state);
    }


    @Override
    protected int getContentLayout() {
        // The layout whose ids SetFragment_ViewBinding looks up; every bound id must exist in it.
        return R.layout.fragment_set;
    }


}
