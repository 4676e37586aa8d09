/*
 * Shows the login form, prefilled with the stored account, and drives sign-in through a
 * LoginPresenterImpl. A login click trims both inputs, rejects the attempt if either is empty,
 * saves the pair through AccountManager and hands it to the presenter. The presenter then reports
 * progress through vLoginState, which shows or dismisses the loading dialog and toasts failures.
 * On success it opens the main screen and closes this one. The more button opens the domain
 * settings screen, and back uses the double-press exit mode.
 */
package com.nordadex.ptt.ui.phone.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base.mvp.BaseConstant;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.config.AccountManager;
import com.nordadex.ptt.data.pojo.NetWorkStateContainer;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.common_view.SetDomainActivity;
import com.nordadex.ptt.ui.contracts.LoginContracts;
import com.nordadex.ptt.ui.contracts.LoginPresenterImpl;

public class GWPhoneLoginAct extends GWBaseActivity<LoginContracts.LoginPresenter> implements LoginContracts.LoginView {

    public static void navToAct(Context context) {
        Intent intent = new Intent(context, GWPhoneLoginAct.class);
        context.startActivity(intent);
    }

    @Override
    public LoginContracts.LoginPresenter createPresenter() {
        return new LoginPresenterImpl();
    }

    @Override
    protected int getBackClickType() {
        return BaseConstant.BackType.BACK_TYPE_doubleExit;
    }

    // The small screens' return to the main screen after 10 s without a key leaves the login
    // screen, as it leaves the launcher: no main screen runs below it.
    @Override
    public void onBackActToMainCB() {

    }

    @Override
    protected boolean isAddAutoToMainActLisenter() {
        return false;
    }


    @Override
    protected int getContentLayout() {
        // 设置主题
        this.setTheme(R.style.Gw_Phone);
        return R.layout.activity_phone_login;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        viewInputUm.setText(MyApp.getAccount());

        // When UiHelp reports no company, the alternate logo and welcome hint replace the layout's
        // own; otherwise the layout defaults stay.
        if (UiHelp.isNoCompany()) {
            viewLogo.setImageResource(UiHelp.getAppResLog(1));
            viewLoginFlagHint.setText(R.string.login_welcome_idata);
        }

        // Registered during setup, so it is in place before the user can press login.
        getPresenter().pAddLoginCallback();
    }

    @BindView(R.id.view_input_username)
    EditText viewInputUm;
    @BindView(R.id.view_input_psw)
    EditText viewInputPsw;
    @BindView(R.id.view_login)
    TextView viewLogin;
    @BindView(R.id.view_more)
    TextView viewMore;
    @BindView(R.id.view_login_logflag)
    ImageView viewLogo;
    @BindView(R.id.viewLoginFlagHint)
    TextView viewLoginFlagHint;

    @OnClick({R.id.view_login, R.id.view_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_login:
                String userNm = viewInputUm.getText().toString().trim();
                String password = viewInputPsw.getText().toString().trim();
                // Trimming comes first, so input made only of spaces counts as empty. For example,
                // a password of two spaces shows the toast, and nothing is saved or sent.
                if (TextUtils.isEmpty(userNm) || TextUtils.isEmpty(password)) {
                    showToast(R.string.hint_account_or_psw_notNull);
                    return;
                }
                // The credentials are stored before the login result is known, so they stay saved
                // even when this attempt fails.
                AccountManager.getInstance().writeAccount(userNm, password);
                getPresenter().pLogin(userNm, password, 0);

                break;

            case R.id.view_more:
                SetDomainActivity.navToAct(getContext());
                break;
        }
    }


    @Override
    public void vOnNetState(NetWorkStateContainer.NetWorkStateBean netWorkStateBean) {

    }

    @Override
    public void vOnConfigServerSuc(Boolean aBoolean) {

    }

    @Override
    public void vLoginState(int errorCode, Object o) {
        switch (errorCode) {
            case GWLoginOpt.StateToUI.STATE_Suc: {
                dissmissLoadingDig();
                UiHelp.toMainActGW(getContext());
                // Finishing removes the login screen from the back stack, so pressing back on the
                // main screen does not return here.
                finish();
            }
            break;
            case GWLoginOpt.StateToUI.STATE_RemoteAccount: {
                String[] remoteAccount = (String[]) o;
                String newAccount = remoteAccount[0];
                String newPwd = remoteAccount[1];

            }
            break;
            case GWLoginOpt.StateToUI.STATE_RemoteAgent:
            case GWLoginOpt.StateToUI.STATE_RemoteSuper:
                break;
            // Shown while a login is running; the success, dropped and default branches dismiss it
            // again.
            case GWLoginOpt.StateToUI.STATE_Ing: {
                showLoadingDig();
            }
            break;
            // A dropped login gets a fixed message, while any code not listed here takes its text
            // from GWLoginOpt's failure string.
            case GWLoginOpt.StateToUI.STATE_Dis: {
                showToast(R.string.hint_login_Failure);
                dissmissLoadingDig();
                break;
            }
            default:
                showToast(GWLoginOpt.getInstance().getFailStr());
                dissmissLoadingDig();
                break;
        }
    }

    @Override
    public void vShowMsg(Integer integer, String s) {

    }

    @Override
    public void vOnInitTTSSuc(boolean b, boolean b1) {

    }

    @Override
    public void vAppStartInitConfigSur() {


    }

    @Override
    protected void release() {
        super.release();
    }


}
