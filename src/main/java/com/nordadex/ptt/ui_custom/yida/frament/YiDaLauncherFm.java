/*
 * Splash screen that shows start-up and login progress, fed by its host activity through the
 * LoginContracts.LauncherActCallFm callbacks. The activity pushes the IMEI, network state, account
 * and login stages. The text callbacks check that the bound views exist, because calls can arrive
 * before initComponents or after the views are cleared. Login success opens the main YiDa screen.
 * Login failure picks a destination from GWLoginOpt's account state. Both outcomes finish the host
 * activity.
 */
package com.nordadex.ptt.ui_custom.yida.frament;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.data.pojo.NetWorkStateContainer;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.contracts.LoginContracts;
import com.nordadex.ptt.ui_custom.police_protection.JBTempHomeActivity;
import com.nordadex.ptt.ui_custom.yida.activity.YiDaLoginActivity;
import com.nordadex.ptt.utils.ScreenUtils;

public class YiDaLauncherFm extends GWBaseFragment implements LoginContracts.LauncherActCallFm {

    @BindView(R.id.viewLoginState)
    TextView viewLoginState;
    @BindView(R.id.viewLog)
    ImageView viewLog;
    @BindView(R.id.viewVersion)
    TextView viewVersion;
    @BindView(R.id.viewImeiNum)
    TextView viewImeiNum;

    public static YiDaLauncherFm build(Bundle bundle) {

        YiDaLauncherFm splashFragment = new YiDaLauncherFm();
        splashFragment.setArguments(bundle);
        return splashFragment;
    }

    /**
     * Holds the IMEI received before the views exist so that initComponents can show it; once the
     * view is bound, actCallFmImei writes it directly.
     */
    String imei;

    @Override
    protected void initComponents(View rootView) {
        super.initComponents(rootView);
        viewLog.setImageResource(MyApp.getAppResLog());
        viewLoginState.setText(R.string.app_startIng);
        viewImeiNum.setText(imei);
        // The state label is pushed below the status bar: with a 24 px status bar its top margin
        // becomes 29 px. The cast requires the label's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewLoginState.getLayoutParams();
        layoutParams.topMargin = ScreenUtils.getStatusBarHeight(getContext()) + 5;
        viewLoginState.setLayoutParams(layoutParams);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_smaill_launcher;
    }

    @Override
    public void actCallFmImei(String imei) {
        this.imei = imei;
        if (viewImeiNum != null)
            viewImeiNum.setText(imei);
    }

    @Override
    public void actCallFmNetState(NetWorkStateContainer.NetWorkStateBean netWorkStateBean, String text) {
        // An empty text or the value "1" is treated as no detail, so only the base message is
        // shown.
        if (TextUtils.isEmpty(text) || "1".equals(text)) {
            text = "";
        }
        if (viewLoginState == null) return;
        // Only the disconnected case updates the label. With the SIM ready it shows the
        // network-off message and the detail after a comma; otherwise it shows the insert-SIM
        // prompt with the detail on a new line.
        if (!netWorkStateBean.hasConn()) {
            if (netWorkStateBean.hasSimSucceed()) {
                viewLoginState.setText(getString(R.string.noticetop_network_off) + "," + text);
            } else {
                viewLoginState.setText(getString(R.string.hint_please_insert_sim) + "\n" + text);
            }
        }
    }

    @Override
    public void actCallFmInitSuc() {
        if (viewLoginState != null)
            viewLoginState.setText(R.string.app_startIng);
    }

    @Override
    public void actCallFmAccount(String accout) {
        if (viewLoginState != null)
            viewLoginState.setText(accout);
    }

    @Override
    public void actCallFmLoginIng(String accout) {
        if (viewLoginState != null)
            viewLoginState.setText(accout);
    }

    @Override
    public void actCallFmLoginSuc() {
        UiHelp.toMainActYiDa(getContext());
        getActivity().finish();
    }

    @Override
    public void actCallFmLoginRemote(String accout, String extra) {
        if (viewLoginState != null)
            viewLoginState.setText(accout);
    }

    @Override
    public void actCallFmLoginFail() {
        // An invalid account is split by UiHelp's project checks: one branch opens
        // JBTempHomeActivity, and the others show a matching hint before returning to login. Any
        // other failure shows GWLoginOpt's failure text and also returns to login.
        if (GWLoginOpt.getInstance().hasAccountInvalid()) {
            if (UiHelp.hasDevicesProjectJinBao()) {
                JBTempHomeActivity.navToAct(getContext());
                getActivity().finish();
            } else if (UiHelp.hasProjectJinBao()) {
                if (viewLoginState != null)
                    viewLoginState.setText(R.string.hint_loging_account_no_active);
                YiDaLoginActivity.navToAct(getContext());
                getActivity().finish();
            } else {
                if (viewLoginState != null)
                    viewLoginState.setText(R.string.hint_loging_yaobi);
                YiDaLoginActivity.navToAct(getContext());
                getActivity().finish();
            }

        } else {
            if (viewLoginState != null)
                viewLoginState.setText(GWLoginOpt.getInstance().getFailStr());
            YiDaLoginActivity.navToAct(getContext());
            getActivity().finish();
        }
    }

}
