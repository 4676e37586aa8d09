/*
 * Shows the about screen: the app version, a button that checks for a newer version, and a hidden
 * way into DevelopersActivity. A check starts in onViewClicked, which shows a loading dialog and
 * passes this activity to UpdateAppManger. It ends in callVersionCheckResult, which hides the
 * dialog, reacts to the result code and detaches the listener; onDestroy detaches it too. Seven
 * quick taps on the logo or version text open the developers screen, and a PTT key press returns
 * to the main screen.
 */
package com.nordadex.ptt.ui.common_view;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.AppBuildConfig;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.base_gw.SkinManager;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.profession.update_app.AppUpdateVersionPojo;
import com.nordadex.ptt.profession.update_app.UpdateAppContracts;
import com.nordadex.ptt.profession.update_app.UpdateAppManger;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.keypad_adapt.base.DefultAdapt;
import com.nordadex.ptt.ui.small_screen.view.SmallActChangeHelp;
import com.nordadex.ptt.ui.view.AppTopView;

public class ABoutActivity extends GWBaseActivity implements UpdateAppContracts.OnUpdateCheckListener {

    @BindView(R.id.viewAppTopView)
    AppTopView viewAppTopView;
    @BindView(R.id.viewScrollView)
    ScrollView viewScrollView;
    @BindView(R.id.view_log)
    ImageView viewLog;
    @BindView(R.id.viewCurrentVersion)
    TextView viewCurrentVersion;
    @BindView(R.id.viewCheckVersion)
    TextView viewCheckVersion;


    public static void navToAct(Context context) {
        Intent intent = new Intent(context, ABoutActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected boolean isAddAutoToMainActLisenter() {
        return UiHelp.hasAutoBack();
    }

    @Override
    protected int getContentLayout() {
        setTheme(SkinManager.getSkinTheme());
        return R.layout.activity_about2;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        initView();

        // Registers the three clickable views in this order, makes the logo the default line, adds
        // the scroll view, and then hands the adapter to the base activity.
        DefultAdapt adapt = new DefultAdapt<>(this);
        adapt.setLines(R.id.view_log, R.id.viewCurrentVersion, R.id.viewCheckVersion);
        adapt.setDefultLine(R.id.view_log);
        adapt.setView_ScrollView(viewScrollView);
        setAdaptPresenter(adapt);

    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UpdateAppManger.build().setOnUpdateCheckListener(null);
    }

    protected void initView() {
        viewAppTopView.setTopTitle(R.string.title_ABoutActivity);

        viewAppTopView.setViewBg(UiHelp.getTopViewBg());
        if (UiHelp.hasTopLeftBack()) {
            viewAppTopView.setLeftClick(v -> {
                finish();
            });
        }


        AppBuildConfig.print();
        viewCurrentVersion.setText(AppBuildConfig.getAppVersionName());

    }

    /**
     * Tap counter for the hidden entry: the time of the previous logo or version tap in
     * milliseconds, and how many taps in a row came less than 500 ms apart.
     */
    long lastClickLogTimer = 0;
    int clickTimerCount = 0;

    @OnClick({R.id.viewCheckVersion, R.id.viewCurrentVersion, R.id.view_log})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.viewCheckVersion:
                showLoadingDig();

                UpdateAppManger.build().checkUpdateApp(this);

                break;
            case R.id.viewCurrentVersion:
            case R.id.view_log:

                // Example: taps at 0, 300, 600, 900, 1200, 1500 and 1800 ms raise the count to 7
                // and open the developers screen. A gap of 500 ms or more restarts the count at 1
                // with that tap, and further quick taps push it to 8, 9 and so on, each calling
                // navToDevelopersAct again.
                if ((System.currentTimeMillis() - lastClickLogTimer) < 500) {
                    clickTimerCount++;
                } else {
                    clickTimerCount = 1;
                }
                lastClickLogTimer = System.currentTimeMillis();

                if (clickTimerCount >= 7) {
                    navToDevelopersAct();
                }

                break;
        }
    }


    @Override
    public void callVersionCheckResult(int code, AppUpdateVersionPojo.AppVersionInfoPojo infoPojo) {
        dissmissLoadingDig();

        if (code == UpdateAppContracts.UpdateVersionCode.network_err) {
            showToast(R.string.hint_network_err);
        } else if (code == UpdateAppContracts.UpdateVersionCode.NotNewVersion) {
            showToast(R.string.hint_version_not_newVersion);
            TTSProfesstion.addSpeak(R.string.hint_version_not_newVersion);
        } else if (code == UpdateAppContracts.UpdateVersionCode.havNewVersion) {

            AppUpdateActivity.navToActivity(getContext(), infoPojo);

        }
        // Cleared after every result, so each later check must pass this activity to the manager
        // again, as onViewClicked does.
        UpdateAppManger.build().setOnUpdateCheckListener(null);
    }

    long navToDevelopersActTime;

    public boolean isOpenDevelopers() {
        return false;
    }

    private void navToDevelopersAct() {
        // Ignores calls less than 500 ms after the last launch: with taps 300 ms apart, the launch
        // at 1800 ms blocks the tap at 2100 but not the one at 2400. The field starts at 0, so the
        // first call always passes.
        if (System.currentTimeMillis() - navToDevelopersActTime > 500) {
            navToDevelopersActTime = System.currentTimeMillis();

            DevelopersActivity.navToAct(getContext());
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 26288912 / 26288913: device PTT key down / up
        switch (keyCode) {
            // Back and PTT key up are not consumed and go on to the base class handler.
            case KeyEvent.KEYCODE_BACK:
                break;
            case NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown:
                log("=onKeyDown==KEY_PTTDown");
                // PTT key down returns to the main screen and is consumed, so the base class never
                // sees it.
                SmallActChangeHelp.returnMainFM(this);
                return true;
            case NoticeActKeyboradOpt.KeyValueCode.KEY_PTTUp:
                log("=onKeyDown==KEY_PTTUp");
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
