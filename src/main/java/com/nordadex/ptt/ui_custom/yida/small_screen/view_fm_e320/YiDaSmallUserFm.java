/*
 * Shows the logged-in user's name, account and the device IMEI, with key navigation by a
 * DefultAdapt presenter. initComponents fills the views first and then builds the navigable lines:
 * name, account and IMEI, with logout added on non-small screens and change-password added only
 * for the JinBao project there. When the IMEI line reaches the speaker dispatch, the fragment
 * speaks it through TTS and reports it handled.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen.view_fm_e320;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.keypad_adapt.base.DefultAdapt;
import com.nordadex.ptt.ui.view.AppTopView;

public class YiDaSmallUserFm extends GWBaseFragment {

    public static YiDaSmallUserFm build() {
        return new YiDaSmallUserFm();
    }

    @BindView(R.id.viewAppTopView)
    AppTopView viewAppTopView;
    @BindView(R.id.viewUserName)
    TextView viewUserName;
    @BindView(R.id.viewAccount)
    TextView viewAccount;
    @BindView(R.id.viewImeiItem)
    LinearLayout viewImeiItem;
    @BindView(R.id.viewScrollView)
    ScrollView viewScrollView;
    @BindView(R.id.viewLoginout)
    Button viewLoginout;
    @BindView(R.id.viewImei)
    TextView viewImei;
    @BindView(R.id.viewChangePassword)
    Button viewChangePassword;

    @Override
    protected void initComponents(View contentView) {
        super.initComponents(contentView);
        initData();
        initView();
        initEven();

        DefultAdapt defultAdapt = new DefultAdapt(getActivity());
        defultAdapt.setLines(R.id.viewUserName, R.id.viewAccount, R.id.viewImeiItem);
        // On small screens both buttons are hidden and left out of the line list, so navigation
        // ends at the IMEI item.
        if (UiHelp.isSmaill()) {
            viewLoginout.setVisibility(View.GONE);
            viewChangePassword.setVisibility(View.GONE);
        } else {

            if (UiHelp.hasProjectJinBao()) {
                defultAdapt.setLines(R.id.viewChangePassword);
                viewChangePassword.setVisibility(View.VISIBLE);
            } else {
                viewChangePassword.setVisibility(View.GONE);
            }
            defultAdapt.setLines(R.id.viewLoginout);
            viewLoginout.setVisibility(View.VISIBLE);
        }
        // Navigation starts on the user name line.
        defultAdapt.setDefultLine(R.id.viewUserName);
        defultAdapt.setView_ScrollView(viewScrollView);

        // Returning true marks the IMEI line as spoken here, as "IMEI" followed by the number; any
        // other view returns false.
        defultAdapt.setOnDispatchAddSpeaker(view -> {
            if (view != null && view.getId() == R.id.viewImeiItem) {
                TTSProfesstion.addSpeak("IMEI" + DeviceaFactory.getSndP().getImei());
                return true;
            }
            return false;
        });

        setAdaptPresenter(defultAdapt);
    }

    protected void initView() {
        viewAppTopView.setTopTitle(R.string.title_UserDescActivity);
        viewAppTopView.setViewBg(UiHelp.getTopViewBg());

        // The name comes from the stored login result and the account from the login operator;
        // each fills a resource format string.
        String loginName = GWLoginOpt.getInstance().getPocLoginResultEven().getName();
        String account = GWLoginOpt.getInstance().getLoginAccount();
        String imei = DeviceaFactory.getSndP().getImei();

        viewUserName.setText(String.format(getResources().getString(R.string.item_personal_details_username), loginName));
        viewAccount.setText(String.format(getResources().getString(R.string.item_personal_details_account), account));

        viewImei.setText(imei);
        // initView runs before initComponents sets the final button visibility, so small screens
        // still end up with logout hidden.
        viewLoginout.setVisibility(View.VISIBLE);
    }

    protected int getContentLayout() {
        return R.layout.activity_user_desc;
    }

    protected void initData() {

    }

    protected void initEven() {

    }
}
