/*
 * Launcher screen for the small layout, with a welcome logo and a one-line login status that the
 * hosting activity drives through the launcher callbacks. Each status callback does nothing while
 * the status view is unbound. On login success it opens the main small-screen activity and
 * finishes the current one.
 */
package com.nordadex.ptt.ui.small_screen.view_mini;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.data.pojo.NetWorkStateContainer;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.contracts.LoginContracts;

public class SmallMiniLauncherFm extends GWBaseFragment implements LoginContracts.LauncherActCallFm {

    @BindView(R.id.viewMiniLogo)
    TextView viewLogo;
    @BindView(R.id.viewMiniLoginStatus)
    TextView viewLoginStatus;


    public static SmallMiniLauncherFm build(Bundle bundle) {
        SmallMiniLauncherFm smallMiniLauncherFm = new SmallMiniLauncherFm();
        smallMiniLauncherFm.setArguments(bundle);
        return smallMiniLauncherFm;
    }


    @Override
    protected int getContentLayout() {
        // Build.MODEL is compared case-insensitively, so that one device model gets its own layout
        // and all others share the default.
        if (Build.MODEL.equalsIgnoreCase("TELO_TE300"))
            return R.layout.fragment_small_mini_launcher_300;
        else return R.layout.fragment_small_mini_launcher;
    }

    @Override
    protected void initComponents(View v) {
        super.initComponents(v);
        viewLogo.setText(R.string.login_welcome_tts);
    }

    @Override
    public void actCallFmNetState(NetWorkStateContainer.NetWorkStateBean netWorkStateBean, String imei) {
        // An empty imei or the value "1" is treated as absent, leaving an empty second line under
        // the status text.
        if (TextUtils.isEmpty(imei) || "1".equals(imei)) {
            imei = "";
        }
        // The status changes only when there is no connection: with a SIM it reports the network
        // as off, otherwise it asks for a SIM, with the imei on the next line.
        if (null != viewLoginStatus && !netWorkStateBean.hasConn()) {
            if (netWorkStateBean.hasSimSucceed())
                viewLoginStatus.setText(getString(R.string.noticetop_network_off) + "\n" + imei);
            else
                viewLoginStatus.setText(getString(R.string.hint_please_insert_sim) + "\n" + imei);
        }
    }

    @Override
    public void actCallFmInitSuc() {
        if (null != viewLoginStatus)
            viewLoginStatus.setText(R.string.app_startIng);
    }

    @Override
    public void actCallFmImei(String imei) {
    }

    @Override
    public void actCallFmAccount(String uAccount) {
        if (null != viewLoginStatus)
            viewLoginStatus.setText(uAccount);
    }

    @Override
    public void actCallFmLoginIng(String uAccount) {
        if (null != viewLoginStatus)
            viewLoginStatus.setText(R.string.hint_login_ing);
    }

    @Override
    public void actCallFmLoginSuc() {
        // Opens the main small-screen activity, then finishes the hosting launcher activity.
        UiHelp.toMainActSmallMini(getContext());
        getActivity().finish();
    }

    @Override
    public void actCallFmLoginRemote(String newAccount, String newPwd) {
        if (null != viewLoginStatus)
            viewLoginStatus.setText(newAccount);
    }

    @Override
    public void actCallFmLoginFail() {
        // The failure text is read from the login singleton.
        if (null != viewLoginStatus)
            viewLoginStatus.setText(GWLoginOpt.getInstance().getFailStr());
    }
}
