/*
 * Builds the volume settings screen: a codec switch, a media volume slider, a voice gain slider,
 * and two rows that open level pickers for tone and text-to-speech volume. initComponents creates
 * the audio controller, fills each control from saved config, the audio controller or the TTS
 * helper, and only then attaches listeners, so the values loaded at start are shown without being
 * written back. Later slider and switch changes go straight to the audio controller, ConfigManager
 * and the PTT SDK singleton. Picker choices are stored by their string id and shown by their
 * label. release frees the audio controller and clears the field.
 */
package com.nordadex.ptt.ui.common_view.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jaygoo.widget.RangeSeekBar;
import com.jaygoo.widget.RangeSeekBarChild;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.config.ConfigManager;
import com.nordadex.ptt.data.data.MenuItemB;
import com.nordadex.ptt.listenerimpl.OnRangeChangedListenerImpl;
import com.nordadex.ptt.poc_sdkoperation.GWPttOpt;
import com.nordadex.ptt.profession.AudioManagerCtl;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.common_view.dialog.ListMenuDialog;
import com.nordadex.ptt.ui.keypad_adapt.main.SettingVolumeFragmentAdapt;
import com.nordadex.ptt.ui.view.SlideSwitch;

import java.util.ArrayList;
import java.util.List;

public class VolumeSettingFragment extends GWBaseFragment {

    @BindView(R.id.view_poc_codec_item)
    RelativeLayout view_poc_codec_item;
    @BindView(R.id.view_poc_codec_SlideSwitch)
    SlideSwitch view_poc_codec_SlideSwitch;
    @BindView(R.id.viewVolumeControlItem)
    LinearLayout viewVolumeControlItem;
    @BindView(R.id.viewSBVolumeControl)
    RangeSeekBarChild viewSBVolumeControl;
    @BindView(R.id.viewVoiceEnhance)
    LinearLayout viewVoiceEnhance;
    @BindView(R.id.viewSBVoiceEnhance)
    RangeSeekBarChild viewSBVoiceEnhance;
    @BindView(R.id.view_tone_volume_item)
    RelativeLayout view_tone_volume_item;
    @BindView(R.id.view_tone_volume_value)
    TextView view_tone_volume_value;
    @BindView(R.id.view_tts_volume_item)
    RelativeLayout view_tts_volume_item;
    @BindView(R.id.view_tts_volume_value)
    TextView view_tts_volume_value;

    /**
     * Created in initComponents and set to null in release; getAudioManagerCtl returns it without
     * a null check.
     */
    AudioManagerCtl audioManagerCtl;

    public static VolumeSettingFragment build() {
        return new VolumeSettingFragment();
    }

    @Override
    protected void release() {
        super.release();
        // The guard lets release run more than once, or before initComponents, without touching a
        // null controller.
        if (audioManagerCtl != null) {
            audioManagerCtl.release();
            audioManagerCtl = null;
        }
    }

    public AudioManagerCtl getAudioManagerCtl() {
        return audioManagerCtl;
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);

        // Must exist before initView, which reads the current and maximum media volume through it.
        audioManagerCtl = AudioManagerCtl.build(getContext());

        // Values are loaded before initEven adds listeners, so the setState and setValue calls
        // here cannot reach updateCodec, setAudioVolume or setVoiceEnhance.
        initView();

        initEven();

        setAdaptPresenter(new SettingVolumeFragmentAdapt(getContentView()));

        // On small screens four rows get the list-item selector background; the codec row is left
        // as it is.
        if (UiHelp.isSmaill()){
            viewVolumeControlItem.setBackgroundResource(R.drawable.selector_yida_listitem_bg);
            viewVoiceEnhance.setBackgroundResource(R.drawable.selector_yida_listitem_bg);
            view_tone_volume_item.setBackgroundResource(R.drawable.selector_yida_listitem_bg);
            view_tts_volume_item.setBackgroundResource(R.drawable.selector_yida_listitem_bg);
        }

    }

    private void initView() {
        // With no saved choice, the device config's quality capability decides the switch's
        // initial state.
        boolean value = ConfigManager.readConfig("EnhanceCodec", DeviceaFactory.getConfigOpt().hasPocQualityHeight());
        view_poc_codec_SlideSwitch.setState(value);
        // The row is hidden whatever the saved value is, so its switch still holds the config
        // value but cannot be tapped through this row.
        view_poc_codec_item.setVisibility(View.GONE);

        int volume = getAudioManagerCtl().getMediaVolume();
        int max = getAudioManagerCtl().getMaxMediaVolume();
        // A range of 0 to max makes each slider position one system volume step; with a max of 15
        // the slider spans 0 to 15.
        viewSBVolumeControl.setRange(0, max);
        viewSBVolumeControl.setValue(volume);

        long voiceGain = ConfigManager.readConfig("VoiceGain", -1L);
        // A negative result, such as the -1 passed in, is replaced by the device's default
        // playback gain. A stored 0 is kept.
        voiceGain = voiceGain < 0 ? DeviceaFactory.getConfigOpt().getDefaultPocPlayVoiceGain() : voiceGain;
        // Gains are limited to 0 through 20 on the slider; a saved value is passed to setValue as
        // it is.
        viewSBVoiceEnhance.setRange(0, 20);
        viewSBVoiceEnhance.setValue(voiceGain);

        // Levels are matched by exact string, so a saved "0.5" shows the middle label, while "1"
        // would not match "1.0" and leaves the text as it is.
        String currentToneVolumeLv = ConfigManager.readConfig("PTT_TONG_VOLUME","0.5");
        String currentTTSVolumeLv = TTSProfesstion.getCurrentTTSVolumeLv();

        List<MenuItemB> list = getToneVolumeLvList();
        // One pass over the tone list labels both rows, because the TTS levels are the same ids
        // minus the vibration entry.
        for (MenuItemB menuItem : list) {
            if (menuItem.getMenuId().equals(currentToneVolumeLv)) {
                view_tone_volume_value.setText(menuItem.getMenuName());
            }
            if (menuItem.getMenuId().equals(currentTTSVolumeLv)) {
                view_tts_volume_value.setText(menuItem.getMenuName());
            }
        }

    }

    @OnClick({R.id.view_poc_codec_item,R.id.view_tone_volume_item,R.id.view_tts_volume_item})
    public void onEvenClick(View view) {
        switch (view.getId()) {
            case R.id.view_poc_codec_item:
                view_poc_codec_SlideSwitch.toggle();
                break;

            case R.id.view_tone_volume_item:
                showToneVolumeDig();
                break;
            case R.id.view_tts_volume_item:
                showTTSVolumeDig();
                break;
        }
    }

    private void initEven() {
        view_poc_codec_SlideSwitch.setOnSlideListener(new SlideSwitch.OnSlideListener() {
            @Override
            public void onSlideChangCallback(SlideSwitch slideSwitch, boolean checked) {
                updateCodec(checked);
            }
        });

        viewSBVolumeControl.setOnRangeChangedListener(new OnRangeChangedListenerImpl() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The float position is truncated, so 7.9 sets volume 7. isFromUser is ignored, so
                // any change the bar reports is applied.
                setAudioVolume((int) leftValue);
            }
        });
        viewSBVoiceEnhance.setOnRangeChangedListener(new OnRangeChangedListenerImpl() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Truncated the same way before being saved and sent.
                setVoiceEnhance((int) leftValue);
            }
        });
    }

    private List<MenuItemB> getToneVolumeLvList() {
        List<MenuItemB> menuItemList = new ArrayList<>();
        // The vibration entry, id "-1", is offered only for the tone volume and sits ahead of the
        // four shared levels.
        menuItemList.add(new MenuItemB(getString(R.string.vibration), String.valueOf("-1")));
        menuItemList.addAll(getVolumeLvList());
        return menuItemList;
    }
    /**
     * Ids are volume fractions from "0" to "1.0"; TTSProfesstion and the PTT_TONG_VOLUME config
     * both receive these exact strings.
     */
    private List<MenuItemB> getVolumeLvList() {
        List<MenuItemB> menuItemList = new ArrayList<>();
        menuItemList.add(new MenuItemB(getString(R.string.mute), String.valueOf("0")));
        menuItemList.add(new MenuItemB(getString(R.string.low), String.valueOf("0.2")));
        menuItemList.add(new MenuItemB(getString(R.string.middle), String.valueOf("0.5")));
        menuItemList.add(new MenuItemB(getString(R.string.height), String.valueOf("1.0")));
        return menuItemList;
    }
    /**
     * Each tap builds a new list and dialog. Choosing an item saves its id, updates the row label
     * and closes the dialog.
     */
    private void showToneVolumeDig() {
        List<MenuItemB> list = getToneVolumeLvList();
        ListMenuDialog listMenuDialog = ListMenuDialog.build(getContext());
        listMenuDialog.showDialog();
        listMenuDialog.setData(list);
        listMenuDialog.setOnMenuItemClickListener(new ListMenuDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(List<MenuItemB> listdata, MenuItemB itemData, int position, View view) {
                ConfigManager.writeConfig("PTT_TONG_VOLUME",itemData.getMenuId());
                view_tone_volume_value.setText(itemData.getMenuName());
                listMenuDialog.dismiss();
            }
        });
    }
    private void showTTSVolumeDig() {
        List<MenuItemB> list = getVolumeLvList();
        ListMenuDialog listMenuDialog = ListMenuDialog.build(getContext());
        listMenuDialog.showDialog();
        listMenuDialog.setData(list);
        listMenuDialog.setOnMenuItemClickListener(new ListMenuDialog.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(List<MenuItemB> listdata, MenuItemB itemData, int position, View view) {
                // The level is applied first and then recorded, so initView shows this choice the
                // next time the screen opens.
                TTSProfesstion.setVolumeByLv(itemData.getMenuId());
                TTSProfesstion.setCurrentTTSVolumeLv(itemData.getMenuId());
                view_tts_volume_value.setText(itemData.getMenuName());
                listMenuDialog.dismiss();
            }
        });
    }

    private void updateCodec(boolean open) {
        log("updateCodec=" + open);
        // The switch state is sent as 1 for on and 0 for off, then saved under the key initView
        // reads.
        GWPttOpt.getInstance().pRequestSwitchCodec(open ? 1 : 0);
        ConfigManager.writeConfig("EnhanceCodec", open);
    }

    private void setAudioVolume(int volume) {
        log("setVolume=" + volume);
        getAudioManagerCtl().setMediaVolume(volume, 0);
    }

    private void setVoiceEnhance(int voiceGain) {
        log("setEnhance=" + voiceGain);
        // Saved under VoiceGain, the key initView reads back, before the gain is sent to the SDK.
        ConfigManager.writeConfig("VoiceGain", voiceGain);
        GWPttOpt.getInstance().pRequestSetAgc(0, 0, 1, voiceGain);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_setting_volume_layout;
    }
}
