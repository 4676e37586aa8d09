/*
 * Login screen logic: on setup it pre-fills the stored account, registers the presenter's login
 * callback and halts any running login connection. Pressing login first checks whether server
 * configuration has been synced. If not, it shows the loading dialog and asks the presenter to
 * configure the server. vOnConfigServerSuc then requests TTS init, and vOnInitTTSSuc calls
 * executeLogin again, so the chain ends in the credential check. Valid credentials are saved
 * through AccountManager and passed to pLogin. Results come back through vLoginState, which drives
 * the loading dialog, toasts and navigation.
 */
package com.nordadex.ptt.ui_custom.yida.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base.mvp.BaseConstant;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.config.AccountManager;
import com.nordadex.ptt.data.pojo.NetWorkStateContainer;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.common_view.SetDomainActivity;
import com.nordadex.ptt.ui.contracts.LoginContracts;
import com.nordadex.ptt.ui.contracts.LoginPresenterImpl;
import com.nordadex.ptt.ui_custom.police_protection.JBTempHomeActivity;

public class YiDaLoginActivity extends YiDaBaseActivity<LoginContracts.LoginPresenter> implements LoginContracts.LoginView {

    @BindView(R.id.viewInputAccount)
    EditText viewInputAccount;
    @BindView(R.id.viewInputPsw)
    EditText viewInputPsw;
    @BindView(R.id.viewBtnLogin)
    Button viewBtnLogin;
    @BindView(R.id.viewMore)
    TextView viewMore;
    @BindView(R.id.viewLoginLogo)
    ImageView viewLogo;

    /**
     * Starts this screen with a bare Intent that carries no extras or flags.
     */
    public static void navToAct(Context context) {
        context.startActivity(new Intent(context, YiDaLoginActivity.class));
    }

    /**
     * Returns BACK_TYPE_none when UiHelp.hasDevicesProjectH1() is true, otherwise
     * BACK_TYPE_doubleExit.
     */
    @Override
    protected int getBackClickType() {
        if (UiHelp.hasDevicesProjectH1()) {
            return BaseConstant.BackType.BACK_TYPE_none;
        } else {
            return BaseConstant.BackType.BACK_TYPE_doubleExit;
        }
    }

    @Override
    public LoginContracts.LoginPresenter createPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    protected void release() {
        super.release();
    }

    @Override
    protected int getContentLayout() {
        // The value from super is discarded; only this layout id is used.
        super.getContentLayout();
        return R.layout.yida_act_login;
    }

    @Override
    protected void initComponents() {
        super.initComponents();

        // An empty stored account, or "1" in any letter case, leaves the field blank; any other
        // value such as "8001" is shown as typed.
        String act = MyApp.getAccount();
        if (!TextUtils.isEmpty(act) && !"1".equalsIgnoreCase(act)) {
            viewInputAccount.setText(act);
        } else {
            viewInputAccount.setText("");
        }

        // Login states reach vLoginState through this registration, and stopLoopLogin then halts
        // any connection attempt already in progress.
        getPresenter().pAddLoginCallback();

        stopLoopLogin();
    }

    private void stopLoopLogin() {
        GWLoginOpt.getInstance().pLoginStopConn();
    }

    @OnClick({R.id.viewBtnLogin, R.id.viewMore})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.viewBtnLogin:
                executeLogin();
                break;
            case R.id.viewMore:
                SetDomainActivity.navToAct(this);
                break;
        }
    }

    private void executeLogin() {
        // Until config sync has succeeded, the click only starts the config request; the
        // credential branch is reached later through the callback chain.
        if (!GWGlobalStateManage.getInstance().isHasSyncConfigSucceed()) {
            showLoadingDig();
            getPresenter().pConfigServerConfig();
        } else {
            // Both fields are trimmed, so whitespace-only input counts as empty and shows the
            // not-null hint instead of logging in.
            String act = viewInputAccount.getText().toString().trim();
            String psw = viewInputPsw.getText().toString().trim();
            if (TextUtils.isEmpty(act) || TextUtils.isEmpty(psw)) {
                showToast(R.string.hint_account_or_psw_notNull);
            } else {
                // Credentials are written before the login request, so they are stored even if
                // that login later fails.
                AccountManager.getInstance().writeAccount(act, psw);
                getPresenter().pLogin(act, psw, 0);
            }
        }
    }

    @Override
    public void vOnConfigServerSuc(Boolean is) {
        // The loading dialog shown by executeLogin is dismissed in both outcomes; only success
        // continues to TTS init with arguments 1 and false.
        dissmissLoadingDig();
        if (is) {
            getPresenter().pInitTTs(1, false);
        } else {
            showToast(R.string.hint_network_err);
        }
    }

    @Override
    public void vAppStartInitConfigSur() {

    }

    @Override
    public void vShowMsg(Integer type, String errMsg) {

    }

    @Override
    public void vOnInitTTSSuc(boolean isSuc, boolean forceLogin) {
        // executeLogin re-checks isHasSyncConfigSucceed, so this call reaches pLogin only if that
        // flag is now set.
        if (!forceLogin) {
            executeLogin();
        }
    }

    @Override
    public void vOnNetState(NetWorkStateContainer.NetWorkStateBean data) {

    }

    @Override
    public void vLoginState(int state, Object object) {
        // A switch matches by value, so default handles only states not listed, even though it
        // appears before later cases.
        switch (state) {
            case GWLoginOpt.StateToUI.STATE_Suc:
                dissmissLoadingDig();
                // On H1 devices success only finishes this screen; elsewhere the YiDa main screen
                // is opened first.
                if (UiHelp.hasDevicesProjectH1()) {
                    finish();
                } else {
                    UiHelp.toMainActYiDa(getContext());
                    finish();
                }
                break;
            case GWLoginOpt.StateToUI.STATE_Ing:
                showLoadingDig();
                break;
            default:
                stopLoopLogin();
                showToastByLoginFaild();
                dissmissLoadingDig();
                break;
            case GWLoginOpt.StateToUI.STATE_Dis:
                dissmissLoadingDig();
                stopLoopLogin();
                // The failure toast is skipped only when the account is invalid and the device is
                // a JinBao device; every other combination shows it.
                if (!GWLoginOpt.getInstance().hasAccountInvalid() || !UiHelp.hasDevicesProjectJinBao()) {
                    showToastByLoginFaild();
                }
                break;
            case GWLoginOpt.StateToUI.STATE_Faill:
                stopLoopLogin();
                if (GWLoginOpt.getInstance().hasAccountInvalid()) {
                    // This branch dismisses the loading dialog before navigating away.
                    if (UiHelp.hasDevicesProjectJinBao()) {
                        dissmissLoadingDig();
                        JBTempHomeActivity.navToAct(getContext());
                    } else if (UiHelp.hasProjectJinBao()) {
                        showToast(R.string.hint_loging_account_no_active);
                        dissmissLoadingDig();
                    } else {
                        showToast(R.string.hint_loging_yaobi);
                        dissmissLoadingDig();
                    }
                } else {
                    showToastByLoginFaild();
                    dissmissLoadingDig();
                }
                break;
            case GWLoginOpt.StateToUI.STATE_RemoteAccount:
                // Here object must be a String[] with at least two entries, or the cast or
                // indexing throws.
                String[] strings = (String[]) object;
                String account = strings[0];
                String psw = strings[1];
                break;
            case GWLoginOpt.StateToUI.STATE_RemoteAgent:
            case GWLoginOpt.StateToUI.STATE_RemoteSuper:

                break;
        }
    }

    private void showToastByLoginFaild() {
        // The toast text comes from GWLoginOpt, so the message reflects the login layer's last
        // failure string.
        showToast(GWLoginOpt.getInstance().getFailStr());
    }

}
