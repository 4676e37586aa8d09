/*
 * Shows and edits a fragment's video settings: chat and recording resolution, recording segment
 * length, and three on/off options (time watermark, camera default and Wi-Fi auto upload).
 * initComponents fills every row from stored configuration and attaches the switch listeners,
 * which write each change to configuration as soon as it happens. The three selectable rows reach
 * onViewClicked through the generated binding class. Each row then opens a radio-select dialog
 * whose callback either reports the current choice or saves a new one. The recording-ratio,
 * time-watermark, camera-default and Wi-Fi rows are set to GONE here, so only the chat-ratio and
 * segment-time rows stay visible.
 */
package com.nordadex.ptt.ui_custom.lawdevices.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.config.ConfigManager;
import com.nordadex.ptt.config.ConfigManagerHelp;
import com.nordadex.ptt.config.DevelopersHelp;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatManager;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.common_view.dialog.CommonRadioSelectBaseDailog;
import com.nordadex.ptt.ui.common_view.filemanager.presenter.FileUpReportWifiAutoServer;
import com.nordadex.ptt.ui.view.SlideSwitch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import thc.utils.listener.CommonParam;
import thc.utils.listener.OnCommonCallback;

public class LawSetVideoFragment extends GWBaseFragment {


    /**
     * The binding class fills these fields from the layout returned by getContentLayout and sets
     * them back to null on unbind, so code that runs later, such as a dialog callback, cannot
     * assume they are still present.
     */
    @BindView(R.id.viewVideoRecordRatioHint)
    TextView viewVideoRecordRatioHint;
    @BindView(R.id.viewVideoRecordRatioValue)
    TextView viewVideoRecordRatioValue;
    @BindView(R.id.viewVideoRecordRatioItem)
    ConstraintLayout viewVideoRecordRatioItem;
    @BindView(R.id.viewVideoChatRatioHint)
    TextView viewVideoChatRatioHint;
    @BindView(R.id.viewVideoChatRatioValue)
    TextView viewVideoChatRatioValue;
    @BindView(R.id.viewVideoChatRatioItem)
    ConstraintLayout viewVideoChatRatioItem;
    @BindView(R.id.viewVideoRecordSubTimeHint)
    TextView viewVideoRecordSubTimeHint;
    @BindView(R.id.viewVideoRecordSubTimeValue)
    TextView viewVideoRecordSubTimeValue;
    @BindView(R.id.viewVideoRecordSubTimeItem)
    ConstraintLayout viewVideoRecordSubTimeItem;
    @BindView(R.id.viewWifiAutoReportItem)
    ConstraintLayout viewWifiAutoReportItem;
    @BindView(R.id.viewWifiAutoReportSwitch)
    SlideSwitch viewWifiAutoReportSwitch;
    @BindView(R.id.viewTimeWatermarkItem)
    ConstraintLayout viewTimeWatermarkItem;
    @BindView(R.id.viewTimeWatermarkSwitch)
    SlideSwitch viewTimeWatermarkSwitch;
    @BindView(R.id.viewSetLawItem)
    ConstraintLayout viewSetLawItem;
    @BindView(R.id.viewSetLawSwitch)
    SlideSwitch viewSetLawSwitch;


    @Override
    protected int getContentLayout() {
        return R.layout.fragment_law_set_video;
    }

    @Override
    protected void initComponents(View v) {
        super.initComponents(v);

        // Chat ratio comes from VideoChatManager, while recording ratio is read straight from
        // configuration with "1280*720" as the default when nothing is stored.
        String ratio = VideoChatManager.getDefaultVideoRatio();
        viewVideoChatRatioValue.setText(ratio);
        String videoRecordRatio = ConfigManager.readConfig("VideoRecordRatio", "1280*720");
        viewVideoRecordRatioValue.setText(videoRecordRatio);
        viewVideoRecordRatioItem.setVisibility(View.GONE);

        String subTime = ConfigManagerHelp.getVideoRecordSubsectionTime();

        // The stored value is a bare number, so the minute unit is appended for display; for
        // example "10" becomes "10" plus the unit, the same form the segment dialog uses for its
        // entries.
        viewVideoRecordSubTimeValue.setText(subTime + getString(R.string.unit_time_minute));


        viewTimeWatermarkItem.setVisibility(View.GONE);

        viewSetLawItem.setVisibility(View.GONE);


        //读取配置
        String timeWatkerMark = ConfigManager.readConfig("VIDEO_WATERMARK", "0");
        String cameraDefaultValue = ConfigManager.readConfig("VIDEO_CAMERA_DEFAULT", "2");
        boolean wifiAutoEnable = ConfigManagerHelp.getWifiAutoUpReportEnable();


        // The watermark switch is on only for the stored value "1"; the default "0" leaves it off
        // when the key has never been written.
        viewTimeWatermarkSwitch.setState(timeWatkerMark.equals("1"));
        // The camera switch is on only for "2", and "2" is also the default, so it starts on when
        // unset; turning it off stores "0".
        viewSetLawSwitch.setState(cameraDefaultValue.equals("2"));

        viewWifiAutoReportSwitch.setState(wifiAutoEnable);


        // Every slide writes to configuration right away; there is no separate save step.
        viewTimeWatermarkSwitch.setOnSlideListener((ss, open) -> ConfigManager.writeConfig("VIDEO_WATERMARK", open ? "1" : "0"));

        // Tapping anywhere on the row flips the switch to the opposite of its current state.
        viewTimeWatermarkItem.setOnClickListener(v1 -> viewTimeWatermarkSwitch.setState(!viewTimeWatermarkSwitch.isOpen()));

        viewSetLawSwitch.setOnSlideListener((ss, open) -> ConfigManager.writeConfig("VIDEO_CAMERA_DEFAULT", open ? "2" : "0"));

        viewSetLawItem.setOnClickListener(v1 -> viewSetLawSwitch.setState(!viewSetLawSwitch.isOpen()));


        viewWifiAutoReportItem.setVisibility(View.GONE);

        viewWifiAutoReportItem.setOnClickListener(v1 -> viewWifiAutoReportSwitch.setState(!viewWifiAutoReportSwitch.isOpen()));

        // The flag is stored in both directions, but only enabling also calls the upload server's
        // switch-change hook with the current context.
        viewWifiAutoReportSwitch.setOnSlideListener((ss, open) -> {
            ConfigManagerHelp.setWifiAutoUpReportEnable(open);
            if (open) {
                FileUpReportWifiAutoServer.startUpReportServerSwitchChange(getContext());
            }

        });
    }

    @OnClick({R.id.viewVideoRecordRatioItem, R.id.viewVideoChatRatioItem, R.id.viewVideoRecordSubTimeItem})
    public void onViewClicked(View view) {
        // Each bound row id opens its own selection dialog; other ids fall through and do nothing.
        switch (view.getId()) {
            case R.id.viewVideoChatRatioItem:
                showVideoRatioDig();

                break;
            case R.id.viewVideoRecordRatioItem:
                showVideoRecordRatioDig();
                break;
            case R.id.viewVideoRecordSubTimeItem:
                showVideoSubTimeDig();
                break;
        }
    }


    /**
     * Captures the current ratio once, before the dialog opens. When the callback's second
     * argument is true, it only answers whether the given entry equals that captured ratio.
     * Otherwise it treats the value as the chosen entry, stores it under "VideoRecordRatio" and
     * shows it in the row.
     */
    private void showVideoRecordRatioDig() {
        String videoRecoidRatio = ConfigManager.readConfig("VideoRecordRatio", "1280*720");
        CommonRadioSelectBaseDailog commonRadioSelectBaseDailog = new CommonRadioSelectBaseDailog(getContext());
        commonRadioSelectBaseDailog.setTopTitle(getString(R.string.hint_video_record_ratio));
        commonRadioSelectBaseDailog.setData(getSupportRatio());
        commonRadioSelectBaseDailog.show();
        commonRadioSelectBaseDailog.setOnCallback(new OnCommonCallback<String, Boolean>() {
            @Override
            public Boolean onCommonCallback(String value, Object value2, CommonParam commonParam) {
                if ((boolean) value2) {
                    if (value.equals(videoRecoidRatio)) {
                        return true;
                    }
                    return false;
                } else {
                    ConfigManager.writeConfig("VideoRecordRatio", value);

                    viewVideoRecordRatioValue.setText(value);
                }
                return false;
            }
        });
    }


    /**
     * Both ratio dialogs share this list: a single "640*480" entry on devices matched by
     * hasDevicesProjectLawMC1, and three entries from 1280*720 down to 320*240 on all others.
     */
    private List<String> getSupportRatio() {
        if (UiHelp.hasDevicesProjectLawMC1()) {
            return Arrays.asList("640*480");
        }
        return Arrays.asList("1280*720", "640*480", "320*240");
    }

    /**
     * Uses the same callback protocol as the recording-ratio dialog, but reads and writes through
     * VideoChatManager. The null check skips the label update if the fragment's views were cleared
     * before the choice arrived.
     */
    private void showVideoRatioDig() {
        String videoRecoidRatio = VideoChatManager.getDefaultVideoRatio();
        CommonRadioSelectBaseDailog commonRadioSelectBaseDailog = new CommonRadioSelectBaseDailog(getContext());
        commonRadioSelectBaseDailog.setTopTitle(getString(R.string.item_video_collection_ratio));
        commonRadioSelectBaseDailog.setData(getSupportRatio());
        commonRadioSelectBaseDailog.show();
        commonRadioSelectBaseDailog.setOnCallback(new OnCommonCallback<String, Boolean>() {
            @Override
            public Boolean onCommonCallback(String value, Object value2, CommonParam commonParam) {
                if ((boolean) value2) {
                    if (value.equals(videoRecoidRatio)) {
                        return true;
                    }
                    return false;
                } else {
                    VideoChatManager.setDefaultVideoRatio(value);
                    if (viewVideoChatRatioValue != null) {
                        viewVideoChatRatioValue.setText(value);
                    }
                }
                return false;
            }
        });
    }

    /**
     * Entries are the number plus the minute unit. The unit is stripped before comparing or
     * storing, so configuration only ever holds the number.
     */
    private void showVideoSubTimeDig() {
        final String unit_minute = getString(R.string.unit_time_minute);
        String curSelect = ConfigManagerHelp.getVideoRecordSubsectionTime();
        CommonRadioSelectBaseDailog selectBaseDailog = new CommonRadioSelectBaseDailog(getContext());
        selectBaseDailog.setTopTitle(getString(R.string.hint_video_record_sub_time));
        List<String> data = new ArrayList<>();
        // With developer mode on, a 2-minute entry is added ahead of the fixed 5, 10 and 15
        // entries.
        if (DevelopersHelp.hasOpenDevelopers())
            data.add("2" + unit_minute);

        data.add("5" + unit_minute);
        data.add("10" + unit_minute);
        data.add("15" + unit_minute);
        selectBaseDailog.setData(data);
        selectBaseDailog.show();
        selectBaseDailog.setOnCallback(new OnCommonCallback<String, Boolean>() {
            @Override
            public Boolean onCommonCallback(String value, Object value2, CommonParam commonParam) {
                if ((boolean) value2) {
                    // Stripping the unit turns an entry such as "5" plus unit into "5", so it can
                    // be matched against the stored value read when the dialog opened.
                    if (value.replace(unit_minute, "").equals(curSelect)) {
                        return true;
                    }
                    return false;
                } else {

                    ConfigManagerHelp.setVideoRecordSubsectionTime(value.replace(unit_minute, ""));

                    if (viewVideoRecordSubTimeValue != null) {
                        viewVideoRecordSubTimeValue.setText(value);
                    }
                }
                return false;
            }
        });
    }
}
