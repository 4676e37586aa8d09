/*
 * Launcher screen for small-screen YiDa devices that shows startup and login progress, the IMEI
 * and the app version while the host activity logs in. The host pushes each state change through
 * the LauncherActCallFm methods, and each method rewrites the single status label. On login
 * success it opens the matching main screen and finishes the host. Views are injected by
 * ButterKnife, and most callbacks check them for null because state can arrive before the views
 * are bound or after they are unbound.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.AppBuildConfig;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.data.pojo.NetWorkStateContainer;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.contracts.LoginContracts;

public class YiDaSmallLauncherFm extends GWBaseFragment implements LoginContracts.LauncherActCallFm {

    @BindView(R.id.viewLoginState)
    TextView viewLoginState;
    @BindView(R.id.viewLog)
    ImageView viewLog;
    @BindView(R.id.viewVersion)
    TextView viewVersion;
    @BindView(R.id.viewImeiNum)
    TextView viewImeiNum;
    /**
     * Only stored by actCallFmImei; it appears on screen in initComponents or at the next
     * actCallFmLoginIng, so an IMEI that arrives after the views are built shows up only once
     * login starts.
     */
    private String imeI = "";

    public static YiDaSmallLauncherFm build(Bundle bundle) {
        YiDaSmallLauncherFm instans = new YiDaSmallLauncherFm();
        instans.setArguments(bundle);
        return instans;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_smaill_launcher_yida;
    }

    @Override
    protected void initComponents(View view) {
        super.initComponents(view);
        viewLog.setImageResource(R.mipmap.ic_log);
        viewLoginState.setText(R.string.app_startIng);
        // If actCallFmImei was given null, String.valueOf prints the text "null" here.
        viewImeiNum.setText(String.valueOf(imeI));
    }

    @Override
    public void actCallFmImei(String imei) {
        this.imeI = imei;
    }

    @Override
    public void actCallFmNetState(NetWorkStateContainer.NetWorkStateBean netState, String errcode) {
        if (viewLoginState != null) {
            // An empty, null or "1" error code is blanked, so the label shows just the message and
            // a trailing newline; for example "1" gives the network-off text followed by an empty
            // second line.
            if (TextUtils.isEmpty(errcode) || "1".equals(errcode)) {
                errcode = "";
            }
            // Only the disconnected case updates the label; when a connection exists, the previous
            // text stays.
            if (!netState.hasConn()) {
                // With a working SIM the problem is reported as no network; otherwise the user is
                // asked to insert a SIM.
                if (netState.hasSimSucceed()) {
                    viewLoginState.setText(getString(R.string.noticetop_network_off) + "\n" + errcode);
                } else {
                    viewLoginState.setText(getString(R.string.hint_please_insert_sim) + "\n" + errcode);
                }
            }
        }

    }

    @Override
    public void actCallFmInitSuc() {
        if (viewLoginState != null)
            viewLoginState.setText(R.string.app_startIng);
    }

    @Override
    public void actCallFmAccount(String account) {
        if (viewLoginState != null)
            viewLoginState.setText(account);
    }

    @Override
    public void actCallFmLoginIng(String account) {

        if (viewLoginState != null)
            viewLoginState.setText(account);
        if (viewImeiNum != null)
            viewImeiNum.setText(imeI);

        if (viewVersion != null)
            viewVersion.setText(AppBuildConfig.getAppVersionName());
    }

    @Override
    public void actCallFmLoginSuc() {
        int uiType = DeviceaFactory.getConfigUI().getUiType();
        // UI type 31 is the e320 variant
        if (DevicesContracts.UIType.UI_YiDa_Small_E320 == uiType) {
            UiHelp.toMainActSmallYiDa_e320(getContext());
        } else {
            UiHelp.toMainActSmallYiDa(getContext());
        }
      // Finishing the host keeps the launcher off the back stack once the main screen is open.
      getActivity().finish();
    }

    @Override
    public void actCallFmLoginRemote(String account, String msg) {
        if (viewLoginState != null)
            viewLoginState.setText(account);
    }

    @Override
    public void actCallFmLoginFail() {
        if (viewLoginState != null)
            viewLoginState.setText(GWLoginOpt.getInstance().getFailStr());

    }
}
