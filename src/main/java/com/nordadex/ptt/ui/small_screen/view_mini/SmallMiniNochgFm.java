/*
 * Shows a small list screen whose rows depend on the type code: voice codec choice, local account
 * details, app version or power mode. For the two choice types the selected row carries a trailing
 * "●", and a click moves the marker, applies the setting and stores it under "EnhanceCodec" or
 * "PowerMode", which initData reads back. A click on the version row starts an update check, and
 * this fragment then receives the check and download callbacks. Those callbacks move update_state
 * from none through downloading to failed, succeeded or installing, and write progress into row 0.
 * While that state is not none, rows are no longer spoken, and during a download every key press
 * is consumed.
 */
package com.nordadex.ptt.ui.small_screen.view_mini;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.config.ConfigManager;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.GWPttOpt;
import com.nordadex.ptt.profession.power.PowerManagerCtl;
import com.nordadex.ptt.profession.terminal.AutoBackMainOpt;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.profession.update_app.AppUpdateVersionPojo;
import com.nordadex.ptt.profession.update_app.UpdateAppContracts;
import com.nordadex.ptt.profession.update_app.UpdateAppManger;
import com.nordadex.ptt.ui.view.JitterTextView;

import java.io.File;

import thc.utils.StringUtil;
import thc.utils.threadlib.ThreadUtils;
import thc.utils.threadlib.threadui.MyHandlerCallback;

public class SmallMiniNochgFm extends SmallMiniListFm<String> implements UpdateAppContracts.OnUpdateCheckListener, UpdateAppContracts.OnUpdateAppDownloadLisenter {

    /**
     * Type codes given to build; initData and onClickHandle switch on them to choose what the rows
     * hold and what a click does.
     */
    public static final int VOICE = 0;
    public static final int LOCAL = 1;
    public static final int VERSI = 2;
    public static final int POWER = 3;

    private int type;

    /**
     * Sets title and type on a new instance; a type outside the four constants makes initData add
     * no rows.
     */
    public static SmallMiniNochgFm build(int titleSrc, int type) {
        SmallMiniNochgFm miniFm = new SmallMiniNochgFm();
        miniFm.setTitle(titleSrc);
        miniFm.setType(type);
        return miniFm;
    }


    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void initData() {
        // Cleared first so that a second call rebuilds the rows instead of appending duplicates.
        mData.clear();
        switch (type) {
            case VOICE:
                // The stored flag falls back to the device's quality default; true marks the High
                // row, which is always index 0 and so matches position 0 in onClickHandle.
                if (ConfigManager.readConfig("EnhanceCodec",
                        DeviceaFactory.getConfigOpt().hasPocQualityHeight())) {
                    mData.add(getString(R.string.hint_voiceQuality_High) + "●");
                    mData.add(getString(R.string.hint_voiceQuality_common));
                } else {
                    mData.add(getString(R.string.hint_voiceQuality_High));
                    mData.add(getString(R.string.hint_voiceQuality_common) + "●");
                }
                break;
            case LOCAL:
                // Three read-only rows: user name, login account and IMEI.
                mData.add(GWLoginOpt.getInstance().getUName());
                mData.add(GWLoginOpt.getInstance().getLoginAccount());
                mData.add(DeviceaFactory.getSndP().getImei());
                break;
            case VERSI:
                // getPackageInfo falls back to a placeholder with an empty versionName, so a
                // failed lookup shows an empty row.
                PackageInfo info = getPackageInfo();
                if (info != null) {
                    mData.add(info.versionName);
                } else {
                    mData.add("");
                }
                break;
            case POWER:
                // Same layout as the voice rows: true marks the high-power row at index 0.
                if (ConfigManager.readConfig("PowerMode",
                        DeviceaFactory.getConfigOpt().isHighPower())) {
                    mData.add(getString(R.string.item_powerHeightModel) + "●");
                    mData.add(getString(R.string.item_powerLowModel));
                } else {
                    mData.add(getString(R.string.item_powerHeightModel));
                    mData.add(getString(R.string.item_powerLowModel) + "●");
                }
                break;
        }
    }

    @Override
    public void updateContent(View view, int position) {
        super.updateContent(view, position);
        if (view != null) {
            // Rows are spoken only while update_state is State_None; once an update flow has
            // changed it, refreshed rows such as the progress text are shown but not read aloud.
            if (update_state == UpdateAppContracts.UpdateState.State_None) {
                TTSProfesstion.addSpeak(mData.get(position));
            }
            ((JitterTextView) view).setMyText(mData.get(position));
        }
    }

    @Override
    public void onClickHandle(View view, String o, int position) {
        super.onClickHandle(view, o, position);

        if (type == VOICE) {
            // Position 0 sends codec value 1 and stores true; position 1 sends 0 and stores false.
            // Any other position leaves the markers alone but still sends 0 and stores false.
            int value = 0;
            if (position == 0) {
                mData.set(0, getString(R.string.hint_voiceQuality_High) + "●");
                mData.set(1, getString(R.string.hint_voiceQuality_common));
                value = 1;
            } else if (position == 1) {
                mData.set(0, getString(R.string.hint_voiceQuality_High));
                mData.set(1, getString(R.string.hint_voiceQuality_common) + "●");
                value = 0;

            }
            // The switch is requested first and then persisted, so the next initData puts the
            // marker on the row chosen here.
            GWPttOpt.getInstance().pRequestSwitchCodec(value);
            updateCodec(value != 0);
            ((TextView) view).setText(mData.get(position));

        } else if (type == POWER) {
            // Position 0 puts the power manager in normal mode and stores true (high power);
            // position 1 puts it in sleep mode and stores false, matching how initData reads
            // "PowerMode".
            boolean value = false;
            if (position == 0) {
                mData.set(0, getString(R.string.item_powerHeightModel) + "●");
                mData.set(1, getString(R.string.item_powerLowModel));
                PowerManagerCtl.getINSTANCE().setCurrentPowerMode(PowerManagerCtl.POWER_MODE_NORMAL);
                value = true;
            } else if (position == 1) {
                mData.set(0, getString(R.string.item_powerHeightModel));
                mData.set(1, getString(R.string.item_powerLowModel) + "●");
                PowerManagerCtl.getINSTANCE().setCurrentPowerMode(PowerManagerCtl.POWER_MODE_SLEEP);
                value = false;
            }
            updatePowerMode(value);

            ((TextView) view).setText(mData.get(position));
        } else if (type == VERSI) {
            // Starts a version check with this fragment as listener; the result arrives in
            // callVersionCheckResult. LOCAL rows get only the base click handling.
            UpdateAppManger.build().checkUpdateApp(this);

        }

    }

    /**
     * Stores the flag under the key that initData reads for the POWER rows.
     */
    private void updatePowerMode(boolean value) {
        ConfigManager.writeConfig("PowerMode",
                value);
    }

    /**
     * Stores the flag under the key that initData reads for the VOICE rows.
     */
    private void updateCodec(boolean value) {
        ConfigManager.writeConfig("EnhanceCodec",
                value);
    }

    /**
     * Looks up this app's own package; when the name is not found, it returns a placeholder with
     * an empty versionName and versionCode -1 instead of null.
     */
    private PackageInfo getPackageInfo() {
        PackageManager pm = getContext().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getContext().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
        }
        if (pi == null) {
            pi = new PackageInfo();
            pi.versionName = "";
            pi.versionCode = -1;
        }
        return pi;
    }

    ////////////////////////////////Update APK//////////////////////////////////////////START

    @Override
    public void callVersionCheckResult(int checkResultCode, AppUpdateVersionPojo.AppVersionInfoPojo
            appVersionInfoPojo) {
        // A network error or no newer version only speaks a hint; a newer version starts
        // downloading from its address with this fragment as the download listener. Any other code
        // does nothing here.
        if (checkResultCode == UpdateAppContracts.UpdateVersionCode.network_err) {
            TTSProfesstion.addSpeak(R.string.hint_network_err);
        } else if (checkResultCode == UpdateAppContracts.UpdateVersionCode.NotNewVersion) {
            TTSProfesstion.addSpeak(R.string.hint_version_not_newVersion);
        } else if (checkResultCode == UpdateAppContracts.UpdateVersionCode.havNewVersion) {
            UpdateAppManger.build().downloadApk(appVersionInfoPojo.getvAddress(), this);
        }

        // The check listener is cleared after every result, whatever its code.
        UpdateAppManger.build().setOnUpdateCheckListener(null);
    }

    @Override
    protected void release() {
        // Resetting here lets rows be spoken again and key presses pass through the next time the
        // screen is used.
        update_state = UpdateAppContracts.UpdateState.State_None;
        log("reset update state to none");
        super.release();
    }

    @Override
    public boolean actCall_onKeyDown(int keyCode, KeyEvent event) {
        // During a download every key is consumed, so the user cannot leave the screen; in any
        // other state the base class handles the key.
        if (update_state == UpdateAppContracts.UpdateState.State_DownloadIng) {
            log("download new version not exit");
            return true;
        }
        return super.actCall_onKeyDown(keyCode, event);
    }

    // 0 none, 5 downloading, 9 failed, 10 downloaded, 15 installing
    int update_state = UpdateAppContracts.UpdateState.State_None;

    @Override
    public void downloadAppStart() {
        // Sets the auto-return timer to 1800 for the length of the download; the error path below
        // sets it back to 10.
        AutoBackMainOpt.getInstance().setTime(1800);
        update_state = UpdateAppContracts.UpdateState.State_DownloadIng;
        mData.set(0, getString(R.string.version_update_ing) + "->0%");
        TTSProfesstion.addSpeak(R.string.version_update_ing);
        updateData();
    }

    @Override
    public void downloadAppPro(int pro1, int all) {
        // Truncated percentage: 512 of 2048 gives 0.25 and shows 25%, and 2047 of 2048 shows 99%.
        // With all at zero the ratio is NaN or infinity, which the int cast turns into 0 or
        // Integer.MAX_VALUE.
        double proTemp = (double) pro1 / (double) all;
        int pro2 = (int) (proTemp * 100);
        log("downloadAppPro===" + pro1 + "/" + all + ",proTemp:" + proTemp + ",pro2:" + pro2);

        mData.set(0, getString(R.string.version_update_ing) + "->" + pro2 + "%");
        updateData();
    }

    @Override
    public void downloadAppSucceed(int code, File file) {
        // Reports both outcomes through the code: network_err marks the download failed and shows
        // and speaks the error, while succeed marks it done and goes on to install. Other codes
        // are ignored.
        if (code == UpdateAppContracts.UpdateVersionCode.network_err) {
            AutoBackMainOpt.getInstance().setTime(10);
            update_state = UpdateAppContracts.UpdateState.State_DownloadErr;
            mData.set(0, getString(R.string.version_download_err));
            TTSProfesstion.addSpeak(R.string.version_download_err);
            updateData();
        } else if (code == UpdateAppContracts.UpdateVersionCode.succeed) {
            update_state = UpdateAppContracts.UpdateState.State_DownloadSueeccd;
            mData.set(0, getString(R.string.version_download_succeed));
            updateData();
            installApk(file);
        }
    }

    /**
     * Installs at most once per flow. The install is handed to the update manager 2000 ms after
     * the spoken notice, through a tagged delayed message. If the file is missing, row 0 shows a
     * not-found text and the state stays at downloaded.
     */
    private void installApk(final File file) {
        if (file != null && file.exists()) {
            if (update_state == UpdateAppContracts.UpdateState.State_InstallApkIng) {
                return;
            }
            update_state = UpdateAppContracts.UpdateState.State_InstallApkIng;
            TTSProfesstion.addSpeak(StringUtil.getString(R.string.version_download_succeed) + "," + StringUtil
                    .getString(R.string.version_install_ing));
            ThreadUtils.sendMessage("installApkDe", 2000, new MyHandlerCallback() {
                @Override
                public void handlerMessageCallback(String tag, Message msg) {
                    UpdateAppManger.build().installApk(SmallMiniNochgFm.this.getContext(), file);
                }
            });


        } else {
            mData.set(0, StringUtil.getString(R.string.file) + " " + StringUtil.getString(R.string.notExits));
            updateData();
        }
    }


    ////////////////////////////////Update APK//////////////////////////////////////////END


}
