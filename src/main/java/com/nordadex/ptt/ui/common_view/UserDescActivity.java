/*
 * Shows the logged-in user's name, account and device IMEI, and offers logout and, when
 * hasProjectJinBao is true, a password-change screen. initComponents fills these texts from the
 * login singleton and the device factory, registers a login-state callback, and builds a keypad
 * adapter that lists the focusable rows. Hardware keys move through those rows, and the IMEI row
 * is spoken aloud. Logout asks for confirmation. It then either exits the app on the small-screen
 * UI type or runs the SDK logout off the UI thread. When the callback later reports the logout
 * state, it moves back to the UI thread to close other activities and open the login screen.
 * release unregisters that callback, so registration and removal must stay paired.
 */
package com.nordadex.ptt.ui.common_view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.base_gw.SkinManager;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.SDKOptManage;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.common_view.dialog.CancelConfirmDialog;
import com.nordadex.ptt.ui.keypad_adapt.base.DefultAdapt;
import com.nordadex.ptt.ui.small_screen.view.SmallActChangeHelp;
import com.nordadex.ptt.ui.view.AppTopView;

import thc.utils.baseapp.AppManager;
import thc.utils.threadlib.ThreadUtils;

public class UserDescActivity extends GWBaseActivity {

    /**
     * Starts this screen with a plain intent, so the context must be one that can start activities
     * without FLAG_ACTIVITY_NEW_TASK, such as an Activity.
     */
    public static void navToAct(Context context) {
        Intent starter = new Intent(context, UserDescActivity.class);
        context.startActivity(starter);
    }

    @BindView(R.id.viewAppTopView)
    AppTopView viewAppTopView;
    @BindView(R.id.viewScrollView)
    ScrollView viewScrollView;
    @BindView(R.id.viewUserName)
    TextView viewUserName;
    @BindView(R.id.viewAccount)
    TextView viewAccount;
    @BindView(R.id.viewImei)
    TextView viewImei;
    @BindView(R.id.viewLoginout)
    Button viewLoginout;
    @BindView(R.id.viewChangePassword)
    View viewChangePassword;

    @Override
    protected int getContentLayout() {
        // Sets the skin theme before returning the layout id, because Android applies a theme set
        // by setTheme only to views inflated after the call.
        setTheme(SkinManager.getSkinTheme());
        return R.layout.activity_user_desc;
    }

    @Override
    protected void initComponents() {
        super.initComponents();
        // Order matters: initView fills the texts and makes the logout button visible, and the
        // small-screen check below may then hide it again.
        initData();
        initView();
        initEven();

        DefultAdapt adapt = new DefultAdapt(UserDescActivity.this);
        // Rows are added in display order. The logout and password rows are added only when they
        // are shown, so hidden rows never join keypad navigation.
        adapt.setLines(R.id.viewUserName, R.id.viewAccount, R.id.viewImeiItem);
        if (UiHelp.isSmaill()) {
            viewLoginout.setVisibility(View.GONE);
        } else {
            viewLoginout.setVisibility(View.VISIBLE);
            adapt.setLines(R.id.viewLoginout);
        }
        if (UiHelp.hasProjectJinBao()) {
            viewChangePassword.setVisibility(View.VISIBLE);
            adapt.setLines(R.id.viewChangePassword);
        } else {
            viewChangePassword.setVisibility(View.GONE);
        }
        adapt.setDefultLine(R.id.viewUserName);
        adapt.setView_ScrollView(viewScrollView);

        // When a row is to be spoken, the IMEI row is handled here by speaking "IMEI" followed by
        // the number and returning true. Any other row, or a null view, returns false and is left
        // to the adapter.
        adapt.setOnDispatchAddSpeaker(view -> {
            if (view != null) {
                if (view.getId() == R.id.viewImeiItem) {
                    String addSpeakStr = "IMEI" + DeviceaFactory.getSndP().getImei();
                    TTSProfesstion.addSpeak(addSpeakStr);
                    return true;
                }
            }
            return false;
        });
        setAdaptPresenter(adapt);

    }


    protected void initData() {

    }

    protected void initView() {

        viewAppTopView.setTopTitle(R.string.title_UserDescActivity);
        viewAppTopView.setViewBg(UiHelp.getTopViewBg());
        if (UiHelp.hasTopLeftBack()) {
            viewAppTopView.setLeftClick(v -> {
                UserDescActivity.this.finish();
            });
        }
        // The name comes from the stored login result event and the account from the saved login
        // account. Each is put into a localized format string, so a format "Account: %s" with
        // account A1 gives "Account: A1".
        String userNameOrID = GWLoginOpt.getInstance().getPocLoginResultEven().getName();
        String userAC = GWLoginOpt.getInstance().getLoginAccount();

        String s = DeviceaFactory.getSndP().getImei();
        viewUserName.setText(String.format(getResources().getString(R.string.item_personal_details_username), userNameOrID));
        viewAccount.setText(String.format(getResources().getString(R.string.item_personal_details_account), userAC));

        viewImei.setText(s);
        viewLoginout.setVisibility(View.VISIBLE);
    }

    protected void initEven() {
        GWLoginOpt.getInstance().addOnToUICallback(onLoginStateCllback);
    }

    // -102: logout finished
    StateToUIContraces.OnStateToUICallback onLoginStateCllback = (int code) -> {
        // The logout itself runs on a ThreadUtils worker, so navigation is posted with
        // runOnUiThread. All other state codes are ignored.
        if (code == GWLoginOpt.StateToUI.STATE_LoginOut) {
            UserDescActivity.this.runOnUiThread(() -> {
                loginOutSucceedNavToAc();
            });
        }
    };

    @Override
    protected void release() {
        super.release();
        // Removes the same callback instance that initEven registered, so the login singleton
        // stops calling into this finished activity.
        GWLoginOpt.getInstance().removeOnToUICallback(onLoginStateCllback);
    }

    @OnClick({R.id.viewLoginout, R.id.viewChangePassword})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.viewLoginout) {
            showLoginOutConfirmDialog();
        } else if (view.getId() == R.id.viewChangePassword) {
            ModifyPasswordActivity.navToAct(UserDescActivity.this);
        }
    }

    private void showLoginOutConfirmDialog() {
        CancelConfirmDialog cancelConfirmDialog = CancelConfirmDialog.build(UserDescActivity.this);
        cancelConfirmDialog.setImagLog(MyApp.getAppResLog());
        Resources resources = getResources();
        cancelConfirmDialog.setContentText(resources.getString(R.string.hint_affirm_loginout),
                resources.getString(R.string.btn_cancel),
                resources.getString(R.string.btn_affirm));
        cancelConfirmDialog.setImagLog(MyApp.getAppResLog());
        cancelConfirmDialog.show();
        // The dialog is always dismissed first. Only choice type 2 goes on to logout, so any other
        // choice just closes it.
        cancelConfirmDialog.setOnClickTypeListener((view, chooseType) -> {
            cancelConfirmDialog.dismiss();
            // 2: confirm button
            if (chooseType == 2) {
                loginOut();
            }
        });
    }

    private void loginOut() {
        // On the small-screen UI type the app exits outright. Otherwise a loading dialog stays up
        // while the SDK logout runs in the background, and only onLoginStateCllback dismisses it.
        if (DeviceaFactory.getConfigUI().getUiType() == DevicesContracts.UIType.UI_GW_Smaill) {
            MyApp.exitApp();
        } else {
            showLoadingDig();
            ThreadUtils.run(() -> SDKOptManage.getInstance().loginOut());
        }
    }

    private void loginOutSucceedNavToAc() {
        dissmissLoadingDig();
        // Other activities are closed through AppManager unless hasDevicesProjectH1 is true. The
        // login screen is then opened and this activity finishes itself.
        if (!UiHelp.hasDevicesProjectH1()) {
            AppManager.getInstance().finshAllOther(UserDescActivity.this);
        }
        UiHelp.toLoginAct(getContext());
        UserDescActivity.this.finish();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A PTT key press is consumed and returns to the main fragment. A PTT release is only
        // logged and, like every other key, goes on to the base handler.
        switch (keyCode) {
            case NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown: // PTT key down
                log("=onKeyDown==KEY_PTTDown");
                SmallActChangeHelp.returnMainFM(this);
                return true;
            case NoticeActKeyboradOpt.KeyValueCode.KEY_PTTUp: // PTT key up
                log("=onKeyDown==KEY_PTTUp");
                break;
        }
        return super.onKeyDown(keyCode, event);

    }


}
