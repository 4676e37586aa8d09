/*
 * Launcher screen fragment that shows the app logo and receives login progress from its activity
 * through LoginContracts.LauncherActCallFm. Each callback writes its stage into viewLoginState. On
 * success it opens the main screen and finishes the activity. On failure it shows the failure
 * text, opens the login activity and finishes. The view callbacks null-check their views, so calls
 * that arrive while views are unbound change nothing.
 */
package com.nordadex.ptt.ui.phone.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.data.pojo.NetWorkStateContainer;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.contracts.LoginContracts;
import com.nordadex.ptt.ui.phone.activity.GWPhoneLoginAct;

public class GWPhoneLauncherFm extends GWBaseFragment implements LoginContracts.LauncherActCallFm {

    @BindView(R.id.viewLoginState)
    TextView viewLoginState;
    @BindView(R.id.viewLog)
    ImageView viewLog;
    @BindView(R.id.viewVersion)
    TextView viewVersion;
    @BindView(R.id.viewImeiNum)
    TextView viewImeiNum;

    public static GWPhoneLauncherFm build(Bundle extendBundle) {
        GWPhoneLauncherFm fragment = new GWPhoneLauncherFm();
        // The bundle becomes the fragment's arguments and stays readable through getArguments.
        fragment.setArguments(extendBundle);
        return fragment;
    }

    @Override
    protected void initComponents(View rootView) {
        super.initComponents(rootView);
        // The logo image is picked at app level by MyApp rather than fixed in the layout.
        viewLog.setImageResource(MyApp.getAppResLog());
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_smaill_launcher;
    }

    //以下为接口回调
    @Override
    public void actCallFmImei(String imei) {
        if (viewImeiNum != null) {
            viewImeiNum.setText(imei);
        }
    }

    @Override
    public void actCallFmNetState(NetWorkStateContainer.NetWorkStateBean netWorkStateBean, String str) {
        if (viewLoginState == null) {
            return;
        }
        String stateStr = null;
        // A null, empty or "1" detail string becomes "". For example, no SIM with str "1" shows
        // the insert-SIM text followed by only a line break.
        if (TextUtils.isEmpty(str) || "1".equals(str)) {
            str = "";
        }
        // Checks run in order: connected first, then SIM present without a connection (network-off
        // text), then no SIM. netWorkStateBean is dereferenced unchecked, so it must be non-null.
        if (netWorkStateBean.hasConn()) {

        } else if (netWorkStateBean.hasSimSucceed()) {
            stateStr = getString(R.string.noticetop_network_off);
            viewLoginState.setText(stateStr + "\n" + str);
        } else {
            stateStr = getString(R.string.hint_please_insert_sim);
            viewLoginState.setText(stateStr + "\n" + str);
        }

    }

    @Override
    public void actCallFmInitSuc() {
        if (viewLoginState != null) {
            viewLoginState.setText(R.string.app_startIng);
        }
    }

    @Override
    public void actCallFmAccount(String account) {
        if (viewLoginState != null) {
            viewLoginState.setText(account);
        }
    }


    @Override
    public void actCallFmLoginIng(String tip) {
        if (viewLoginState != null) {
            viewLoginState.setText(tip);
        }
    }

    @Override
    public void actCallFmLoginSuc() {
        // Starts the main activity and then finishes the launcher activity, removing it from the
        // back stack. getActivity is not null-checked here, so the fragment must be attached.
        UiHelp.toMainActGW(getContext());
        getActivity().finish();
    }

    @Override
    public void actCallFmLoginRemote(String newAccount, String newPwd) {
        // Shows only the new account name.
        if (viewLoginState != null) {
            viewLoginState.setText(newAccount);
        }
    }

    @Override
    public void actCallFmLoginFail() {
        if (viewLoginState != null) {
            // The failure text comes from the GWLoginOpt singleton. Unlike the success path, the
            // activity is null-checked before finishing.
            viewLoginState.setText(GWLoginOpt.getInstance().getFailStr());
        }
        GWPhoneLoginAct.navToAct(getContext());
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
