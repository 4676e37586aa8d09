/*
 * Settings mode with three fixed entries: a power mode toggle, a screen-on toggle and an upgrade
 * action. The entry labels are resolved once into SETTINGSTR. Entering shows entry 0, next and
 * previous wrap the cursor over the three entries, and the PTT key acts on the entry under the
 * cursor. The two toggles flip a boolean in ConfigManager and redraw. The upgrade entry starts an
 * update check whose callback drives the version screen and, once a download starts, switches the
 * manager into DownloadVersionModel.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen.mini_view.state;

import android.text.TextUtils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.config.ConfigManager;
import com.nordadex.ptt.profession.power.PowerManagerCtl;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.profession.update_app.UpdateAppContracts;
import com.nordadex.ptt.profession.update_app.UpdateAppHelpNoScreed;
import com.nordadex.ptt.ui_custom.draw_screen.DrawScreenFactory;

import java.io.File;

import thc.utils.StringUtil;
import thc.utils.listener.CommonParam;
import thc.utils.listener.OnCommonCallback;

public class SetModel extends MiniModelStrategyBase {
    /**
     * Labels are resolved when the class is initialised, so this array's order (0 power, 1 screen,
     * 2 upgrade) must match the switch cases in showSettingList and clickPttDown.
     */
    public static final String[] SETTINGSTR = new String[]{
            StringUtil.getString(R.string.high_performance_mode)
            , StringUtil.getString(R.string.intercom_bright_screen)
            , StringUtil.getString(R.string.longpress_knob_upgrade)
    };

    @Override
    public void menuSelectModel() {
        // Index is not reset when the entry is only highlighted; joinModel sets it to 0.
        super.menuSelectModel();


        TTSProfesstion.addSpeak(R.string.item_set);

        DrawScreenFactory.getInstall().pChangeModelSet();
    }

    @Override
    public void joinModel() {
        super.joinModel();

        // Starting at 0, unlike the list modes, because the entries are fixed and the first one is
        // shown straight away.
        index = 0;
        showSettingList(index);

    }

    @Override
    public void selectNext() {
        super.selectNext();
        index++;

        if (index < 0) {
            // Only the upper wrap can trigger on a forward step: index 3 becomes 0.
            index = SETTINGSTR.length - 1;
        }
        if (index >= SETTINGSTR.length) {
            index = 0;
        }
        log("==selectNext==" + index);
        showSettingList(index);
    }

    @Override
    public void selectPrevious() {
        super.selectPrevious();
        index--;

        // Stepping back from 0 gives -1, which wraps to entry 2.
        if (index < 0) {
            index = SETTINGSTR.length - 1;
        }
        if (index >= SETTINGSTR.length) {
            index = 0;
        }
        log("==selectPrevious==" + index);
        showSettingList(index);
    }

    private void showSettingList(int index) {
        // args1 is 1 for the two toggles, which also carry their stored value in aBoolean, and 0
        // for the upgrade entry, which has no value.
        CommonParam param = new CommonParam();

        switch (index) {
            case 0: {
                // The stored config wins; the device's isHighPower value is used only as the
                // default when nothing is stored.
                boolean power = ConfigManager.readConfig("PowerMode", DeviceaFactory.getConfigOpt().isHighPower());
                param.setString(SETTINGSTR[index]);
                param.setArgs1(1);
                param.setaBoolean(power);
            }
            break;
            case 1: {
                boolean power = ConfigManager.readConfig("ScreenOn", DeviceaFactory.getConfigOpt().isScreenOn());
                param.setString(SETTINGSTR[index]);
                param.setArgs1(1);
                param.setaBoolean(power);
            }
            break;
            case 2: {
                param.setString(SETTINGSTR[index]);
                param.setArgs1(0);
            }
            break;
            default: {
                // An index outside 0 to 2 returns before anything is drawn.
                return;
            }
        }

        DrawScreenFactory.getInstall().pShowSetting(param);
    }

    @Override
    public void clickPttDown() {
        super.clickPttDown();
        switch (index) {
            case 0: {
                // Reads the current value with the same default as the display, so the toggle
                // flips exactly what the user sees.
                boolean power = ConfigManager.readConfig("PowerMode", DeviceaFactory.getConfigOpt().isHighPower());
                ConfigManager.writeConfig("PowerMode", !power);
                // power holds the value before the toggle, so false here means the setting was
                // just switched on.
                if (!power) {
                    PowerManagerCtl.getINSTANCE().setCurrentPowerMode(PowerManagerCtl.POWER_MODE_NORMAL);//开
                } else {
                    PowerManagerCtl.getINSTANCE().setCurrentPowerMode(PowerManagerCtl.POWER_MODE_SLEEP);//关
                }
                // Redraws so the screen shows the value just written.
                showSettingList(0);
            }
            break;
            case 1: {
                // Only the stored flag is flipped and redrawn; no other call is made here.
                boolean power = ConfigManager.readConfig("ScreenOn", DeviceaFactory.getConfigOpt().isScreenOn());
                ConfigManager.writeConfig("ScreenOn", !power);
                showSettingList(1);
            }
            break;
            case 2: {
                checkUpdateVersion();
            }
            break;
            default: {
                return;
            }
        }
    }


    private void checkUpdateVersion() {
        UpdateAppHelpNoScreed updateAppHelp = new UpdateAppHelpNoScreed();
        // The callback takes one of two forms: a non-null Integer carries a check result, while a
        // null Integer with a CommonParam carries download progress.
        updateAppHelp.setCallback(new OnCommonCallback<Integer, Object>() {
            @Override
            public Object onCommonCallback(Integer integer, Object o, CommonParam commonParam) {
                if (integer != null) {

                    switch (integer) {
                        // Both a network error and "no new version" show the same not-new-version
                        // message; any other result code draws nothing.
                        case UpdateAppContracts.UpdateVersionCode.network_err:
                        case UpdateAppContracts.UpdateVersionCode.NotNewVersion:
                            DrawScreenFactory.getInstall().pShowVersion("", getString(R.string.hint_version_not_newVersion));
                            break;
                    }

                } else if (commonParam != null) {
                    // Null args default to 0, and state 0 matches no case, so nothing is drawn.
                    int stateCode = commonParam.getArgs1() == null ? 0 : commonParam.getArgs1();
                    int process = commonParam.getArgs2() == null ? 0 : commonParam.getArgs2();
                    Object object = commonParam.getObject();
                    String tagStr = TextUtils.isEmpty(commonParam.getString()) ? "" : commonParam.getString();

                    switch (stateCode) {
                        case 1:
                            // The manager switches to the download mode before drawing, which
                            // locks navigation until backModelMain is called.
                            changeModelUpVersion();
                            DrawScreenFactory.getInstall().pShowVersion(tagStr, getString(R.string.version_update_ing));
                            break;
                        case 2:
                            // Progress is drawn as a percentage string, so a process of 42 shows
                            // "42%".
                            DrawScreenFactory.getInstall().pShowVersion(tagStr, process + "%");
                            break;
                        case 200:
                            // Installation runs only when the payload is a File; any other object
                            // leaves the screen unchanged.
                            File updateAppFile = (object instanceof File ? (File) object : null);
                            if (updateAppFile != null) {
                                DrawScreenFactory.getInstall().pShowVersion(tagStr, getString(R.string.version_install_ing));
                                DrawScreenFactory.getInstall().pInstallApk(getContext(), updateAppFile.getAbsolutePath());
                            }
                            break;
                        case -11:
                            // A download error is only drawn; this code path does not switch the
                            // mode back.
                            DrawScreenFactory.getInstall().pShowVersion(tagStr, getString(R.string.version_download_err));
                            break;
                    }
                }
                // The callback always returns null.
                return null;
            }
        });
        updateAppHelp.checkUpdateVersion();
    }

    /**
     * Goes through the singleton so that the manager's current and highlighted modes both change,
     * not just this instance.
     */
    private void changeModelUpVersion() {
        MiniModelManager.build().changeModelDownloadVersion();
    }


}
