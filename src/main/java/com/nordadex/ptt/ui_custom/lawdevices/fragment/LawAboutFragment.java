/*
 * Shows the device's version name and offers two tap targets: quick repeated taps on the version
 * row open the developers screen, and the check row starts an update check. For a check, the
 * fragment shows a loading dialog and passes itself to checkUpdateApp as the
 * OnUpdateCheckListener. callVersionCheckResult then hides the dialog, reacts to the result code
 * and clears the listener. release clears the listener as well.
 */
package com.nordadex.ptt.ui_custom.lawdevices.fragment;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.profession.update_app.AppUpdateVersionPojo;
import com.nordadex.ptt.profession.update_app.UpdateAppContracts;
import com.nordadex.ptt.profession.update_app.UpdateAppManger;
import com.nordadex.ptt.ui.common_view.AppUpdateActivity;
import com.nordadex.ptt.ui.common_view.DevelopersActivity;

public class LawAboutFragment extends GWBaseFragment implements UpdateAppContracts.OnUpdateCheckListener {


    @BindView(R.id.viewCurrentVersionHint)
    TextView viewCurrentVersionHint;
    @BindView(R.id.viewCurrentVersionValue)
    TextView viewCurrentVersionValue;
    @BindView(R.id.viewCurrentVersionItem)
    ConstraintLayout viewCurrentVersionItem;
    @BindView(R.id.viewCheckVersionHint)
    TextView viewCheckVersionHint;
    @BindView(R.id.viewCheckVersionItem)
    ConstraintLayout viewCheckVersionItem;

    public static LawAboutFragment build() {
        return new LawAboutFragment();
    }

    @Override
    protected void release() {
        super.release();
        UpdateAppManger.build().setOnUpdateCheckListener(null);
    }

    @Override
    protected void initComponents(View rootView) {
        super.initComponents(rootView);

        // The shown version comes from DeviceaFactory's device object, not from the package
        // information.
        String vname = DeviceaFactory.getBaseDevices().getDeviceVName();
        log("vCode:" +
                "" + DeviceaFactory.getBaseDevices().getDeviceVName() + ",vName:" + vname);
        viewCurrentVersionValue.setText(vname);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_law_about;
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Time of the previous version-row tap; 0 before the first tap.
     */
    long lastClickLogTimer = 0;
    /**
     * Length of the current run of version-row taps spaced less than 500 ms apart.
     */
    int clickTimerCount = 0;
    @OnClick({R.id.viewCurrentVersionItem, R.id.viewCheckVersionItem})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.viewCurrentVersionItem:
                //开发者模式
                long temTimer = System.currentTimeMillis() - lastClickLogTimer;
                if (temTimer < 500L) {
                    clickTimerCount++;
                } else {
                    clickTimerCount = 1;
                }
                lastClickLogTimer = System.currentTimeMillis();
                if (clickTimerCount >= 7) {
                    navToDevelopersAct();
                }
                break;
            case R.id.viewCheckVersionItem://检查更新

                showLoadingDig();
                UpdateAppManger.build().checkUpdateApp(this);
                break;
        }
    }

    @Override
    public void callVersionCheckResult(int resultCode, AppUpdateVersionPojo.AppVersionInfoPojo appVersionInfoPojo) {
        dissmissLoadingDig();
        // A result code other than these three only hides the loading dialog and clears the
        // listener.
        if (resultCode == UpdateAppContracts.UpdateVersionCode.network_err) {
            showToast(R.string.hint_network_err);
        } else if (resultCode == UpdateAppContracts.UpdateVersionCode.NotNewVersion) {
            showToast(R.string.hint_version_not_newVersion);
            TTSProfesstion.addSpeak(R.string.hint_version_not_newVersion);
        } else if (resultCode == UpdateAppContracts.UpdateVersionCode.havNewVersion) {
            AppUpdateActivity.navToActivity(getContext(), appVersionInfoPojo);
        }
        // Clearing the listener after each result means every new check must pass this fragment
        // again through checkUpdateApp.
        UpdateAppManger.build().setOnUpdateCheckListener(null);
    }


    private void navToDevelopersAct() {
        DevelopersActivity.navToAct(getContext());
    }
}
