/*
 * Shows a dialog-styled screen that offers an app update, then downloads and installs it. A caller
 * starts it through one of the two static launchers, which pass the version info as a parcelable
 * extra. initComponents reads that extra, fills both panels with the release text and, by update
 * type, may start the download at once or block skipping and log out. Button clicks and the
 * download callbacks from UpdateAppManger share update_state. That field moves from none to
 * downloading, then to error or success, and last to installing, and it decides what the back key
 * and the pause button do.
 */
package com.nordadex.ptt.ui.common_view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base.mvp.BaseConstant;
import com.nordadex.ptt.base_gw.AppBuildConfig;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.poc_sdkoperation.SDKOptManage;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.profession.update_app.AppUpdateVersionPojo;
import com.nordadex.ptt.profession.update_app.UpdateAppContracts;
import com.nordadex.ptt.profession.update_app.UpdateAppManger;
import com.nordadex.ptt.ui.keypad_adapt.common.AppUpdateAdapt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import thc.utils.StringUtil;

public class AppUpdateActivity extends GWBaseActivity implements UpdateAppContracts.OnUpdateAppDownloadLisenter {

    /**
     * Puts the version info under the key "AppVersionInfoPojo". initComponents reads it back under
     * the same key, so both sides must change together.
     */
    public static void navToActivity(Context context, AppUpdateVersionPojo.AppVersionInfoPojo appVersionInfoPojo) {
        Intent intent = new Intent(context, AppUpdateActivity.class);
        intent.putExtra("AppVersionInfoPojo", appVersionInfoPojo);
        context.startActivity(intent);

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity, such as a service or the
     * application, start this screen.
     */
    public static void navToActivityNewTask(Context context, AppUpdateVersionPojo.AppVersionInfoPojo appVersionInfoPojo) {
        Intent intent = new Intent(context, AppUpdateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("AppVersionInfoPojo", appVersionInfoPojo);
        context.startActivity(intent);

    }


    @BindView(R.id.viewHintTitle)
    TextView viewHintTitle;
    @BindView(R.id.viewDownloadTitle)
    TextView viewDownloadTitle;
    @BindView(R.id.view_hint_content)
    TextView viewHintContent;
    @BindView(R.id.viewNotDownload)
    Button viewNotDownload;
    @BindView(R.id.viewStartDownload)
    Button viewStartDownload;
    @BindView(R.id.view_content_hint_root)
    LinearLayout viewContentHintRoot;
    @BindView(R.id.viewDownloadHintContent)
    TextView viewDownloadHintContent;
    @BindView(R.id.viewDownloadPercentum)
    TextView viewDownloadPercentum;
    @BindView(R.id.viewProgressBar)
    ProgressBar viewProgressBar;
    @BindView(R.id.viewCancelDownload)
    Button viewCancelDownload;
    @BindView(R.id.viewPauseDownload)
    Button viewPauseDownload;
    @BindView(R.id.view_content_download_root)
    LinearLayout viewContentDownloadRoot;

    AlphaAnimation alphaAnimation;

    AppUpdateVersionPojo.AppVersionInfoPojo appVersionInfoPojo;

    @Override
    protected int getCurActType() {
        return GWBaseContracts.ActType.DOWNLOAD_APP;
    }

    int update_state = UpdateAppContracts.UpdateState.State_None;//5 开始下载 9 下载失败 10下载成功  15 开始安装

    @Override
    protected int getBackClickType() {
        return BaseConstant.BackType.BACK_TYPE_intercept;
    }

    /**
     * Lets the superclass pick its value first, then applies the dialog theme before the layout id
     * is returned.
     */
    @Override
    protected int getContentLayout(@Nullable Bundle savedInstanceState) {
        int r = super.getContentLayout(savedInstanceState);
        setTheme(R.style.DialogActivityThem);
        return r;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.version_update_activity;
    }

    @Override
    protected boolean isAddAutoToMainActLisenter() {
        return false;
    }

    /**
     * Needs the "AppVersionInfoPojo" extra set by the static launchers; without any extras,
     * getExtras() returns null and this method throws.
     */
    @Override
    protected void initComponents() {
        super.initComponents();
        appVersionInfoPojo = getIntent().getExtras().getParcelable("AppVersionInfoPojo");
        // The adapt presenter exists only when the device config asks for it, so the panel-switch
        // helpers check it for null.
        if (DeviceaFactory.getConfigOpt().isAddAdapt()) {
            setAdaptPresenter(new AppUpdateAdapt(this));
        }
        // With a max of 100, downloadAppPro can pass a whole percent straight to the bar; it
        // starts at 1 so the bar is not empty.
        viewProgressBar.setMax(100);
        viewProgressBar.setProgress(1);
        showHintContent();
        viewHintContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // The same text (release time, version name, a blank line, then the release notes) goes
        // into both panels, so it stays in view after the switch to the download panel.
        StringBuffer hint = new StringBuffer();
        hint.append(appVersionInfoPojo.getReleaseTime()).append("\n")
                .append(appVersionInfoPojo.getvName()).append("\n")
                .append("\n")
                .append(appVersionInfoPojo.getReleaseHint()).append("\n");
        viewHintContent.setText(hint.toString());
        viewDownloadHintContent.setText(hint.toString());
        viewCancelDownload.setText("");
        // The pause button gets the update label because it acts as the retry control after a
        // failed download.
        viewPauseDownload.setText(R.string.hint_app_update);

        //rollBack
        int cur_version_code = DeviceaFactory.getBaseDevices().getDeviceVCode();
        AppBuildConfig.getAppVersionCode();
        appVersionInfoPojo.getvCode();
        String rollBack = appVersionInfoPojo.getRollBack();
        boolean isRollBack = false;
        if (StringUtil.isNotEmpty(rollBack)) {
            if (rollBack.contains("" + cur_version_code)) {
                isRollBack = true;
            }
        }
        if (isRollBack) {
            viewHintTitle.setText(R.string.version_RollBack);
            viewDownloadTitle.setText(R.string.version_RollBack);
        }


        // type 2 starts the download at once; type 5 hides the skip button and logs out
        if (appVersionInfoPojo.getUpdateType() == UpdateAppContracts.UpdateType.Force) {
            viewStartDownload.performClick();
        } else if (appVersionInfoPojo.getUpdateType() == UpdateAppContracts.UpdateType.Force_NoAutoClick) {
            viewNotDownload.setVisibility(View.GONE);
            setFinishOnTouchOutside(false);
            postDelayed(2000L, () -> SDKOptManage.getInstance().loginOut());
        }


    }


    /**
     * Clears the download listener so later progress or result callbacks no longer reach this
     * finished activity, and stops the blinking title animation.
     */
    @Override
    protected void release() {
        super.release();
        UpdateAppManger.build().setOnUpdateAppDownloadLisenter(null);
        if (alphaAnimation != null) {
            alphaAnimation.cancel();
        }
        alphaAnimation = null;
    }

    @OnClick({R.id.viewStartDownload, R.id.viewCancelDownload, R.id.viewPauseDownload, R.id.viewNotDownload})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.viewStartDownload:
                // Once a download starts, a tap outside the dialog no longer closes it, so the
                // download and install cannot be cut off by accident.
                setFinishOnTouchOutside(false);
                // Registers this activity as the listener for the download. Progress, result and
                // start events then come back through downloadAppStart, downloadAppPro and
                // downloadAppSucceed.
                UpdateAppManger.build().downloadApk(appVersionInfoPojo.getvAddress(), AppUpdateActivity.this);
                showDownloadContent();
                break;
            case R.id.viewNotDownload:
                // Tells the manager the user declined this version before the screen closes.
                UpdateAppManger.build().notUpdateVersionApk();
                finish();
                break;
            case R.id.viewCancelDownload:
                break;
            case R.id.viewPauseDownload:
                // The pause button acts as a retry only after a failed download (state 9). In
                // every other state it does nothing. Called directly: butterknife drops a click
                // made while another is handled.
                if (update_state == UpdateAppContracts.UpdateState.State_DownloadErr) {
                    onViewClicked(viewStartDownload);
                }
                break;
        }
    }

    /**
     * Shows the release-notes panel and hides the download panel; the adapt presenter, when
     * present, is told so it can follow the switch.
     */
    private void showHintContent() {
        viewContentHintRoot.setVisibility(View.VISIBLE);
        viewContentDownloadRoot.setVisibility(View.GONE);
        if (getAdaptPresenter() != null) {
            if (getAdaptPresenter() instanceof AppUpdateAdapt) {
                ((AppUpdateAdapt) getAdaptPresenter()).updateShowHintContent();
            }
        }
    }

    /**
     * Shows the download panel and hides the release-notes panel; it mirrors showHintContent.
     */
    private void showDownloadContent() {
        viewContentHintRoot.setVisibility(View.GONE);
        viewContentDownloadRoot.setVisibility(View.VISIBLE);
        if (getAdaptPresenter() != null) {
            if (getAdaptPresenter() instanceof AppUpdateAdapt) {
                ((AppUpdateAdapt) getAdaptPresenter()).updateShowDownlaodContent();
            }
        }
    }

    /**
     * Once update_state leaves State_None (download started, failed, finished or installing), the
     * back key is consumed and does nothing; before that it is handled as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && update_state != UpdateAppContracts.UpdateState.State_None) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 安装Apk
     */
    private void installApk(File file) {
        // A missing file only shows a "file not exists" message; update_state is left unchanged.
        if (file == null || !file.exists()) {
            viewDownloadPercentum.setText(StringUtil.getString(R.string.file) + " " + StringUtil.getString(R.string.notExits));
        } else {
            // A second success callback while already installing is ignored, so the install is not
            // scheduled twice.
            if (update_state == UpdateAppContracts.UpdateState.State_InstallApkIng) {

            } else {
                update_state = UpdateAppContracts.UpdateState.State_InstallApkIng;
                if (DeviceaFactory.getConfigOpt().isSpeakNotOperateOnInstall()) {
                    TTSProfesstion.addSpeak(R.string.version_update_not_operate);
                } else {
                    TTSProfesstion.addSpeak(StringUtil.getString(R.string.version_download_succeed));
                }
                // Makes the download title blink: alpha fades 1 to 0 over 1000 ms, then back,
                // repeating without end until release cancels it.
                alphaAnimation = new AlphaAnimation(1, 0);
                alphaAnimation.setDuration(1000);
                alphaAnimation.setRepeatCount(Animation.INFINITE);
                alphaAnimation.setRepeatMode(Animation.REVERSE);
                viewDownloadTitle.setAnimation(alphaAnimation);
                alphaAnimation.start();
                // Waits 2 seconds, so the spoken prompt and the blinking start first, then hands
                // the file to the installer on the main thread.
                Observable.timer(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> UpdateAppManger.build().installApk(getContext(), file));
            }
        }
    }

    @Override
    public void downloadAppStart() {
        update_state = UpdateAppContracts.UpdateState.State_DownloadIng;

    }

    /**
     * Turns byte counts into a whole percent by truncation: 512 of 2048 gives 0.25, shown as 25%,
     * and 2047 of 2048 gives 99%. The null checks skip view updates once the views are unbound.
     */
    @Override
    public void downloadAppPro(int soFarInt, int totalInt) {
        double proTemp = soFarInt / (double) totalInt;
        int pro2 = (int) (proTemp * 100);
        log("downloadAppPro===" + soFarInt + "/" + totalInt + ",proTemp:" + proTemp + ",pro2:" + pro2);
        if (viewDownloadPercentum != null) {
            viewDownloadPercentum.setText(pro2 + "%");
        }
        if (viewProgressBar != null) {
            viewProgressBar.setProgress(pro2);
        }
    }


    /**
     * Holds the APK from the last successful download.
     */
    File downloadSucFile = null;

    /**
     * Only the two codes checked here are handled, and any other code changes nothing. A network
     * error sets State_DownloadErr, which lets the pause button retry. Success fills the bar to
     * 100% and moves on to installApk.
     */
    @Override
    public void downloadAppSucceed(int code, File app) {
        if (code == UpdateAppContracts.UpdateVersionCode.network_err) {
            viewDownloadPercentum.setText(R.string.hint_network_err);
            update_state = UpdateAppContracts.UpdateState.State_DownloadErr;
            TTSProfesstion.addSpeak(R.string.version_download_err);
        } else if (code == UpdateAppContracts.UpdateVersionCode.succeed) {
            downloadSucFile = app;
            update_state = UpdateAppContracts.UpdateState.State_DownloadSueeccd;
            viewDownloadPercentum.setText("100%");
            viewProgressBar.setProgress(100);
            installApk(app);
        }


    }

    @Override
    public void onBackActToMainCB() {

    }
}
