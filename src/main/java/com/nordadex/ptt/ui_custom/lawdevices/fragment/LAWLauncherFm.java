/*
 * Shows startup and login progress on a launcher screen, and once login succeeds or fails, opens
 * LawDevMainActivity and closes the host activity. The host drives it through the
 * LoginContracts.LauncherActCallFm callbacks, each of which writes a status string into
 * viewLoginState or viewImeiNum. Most callbacks first check that the bound view is not null and
 * drop the update when it is. navToActCount makes navToActLaw navigate only once.
 */
package com.nordadex.ptt.ui_custom.lawdevices.fragment;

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
import com.nordadex.ptt.ui.contracts.LoginContracts;
import com.nordadex.ptt.ui_custom.lawdevices.activity.LawDevMainActivity;

public class LAWLauncherFm extends GWBaseFragment implements LoginContracts.LauncherActCallFm {


    public LAWLauncherFm() {
        // Required empty public constructor
    }


    /**
     * Arguments go through setArguments, so they stay with the fragment if the system recreates
     * it.
     */
    public static LAWLauncherFm build(Bundle bundle) {
        LAWLauncherFm demoLauncherFm = new LAWLauncherFm();
        demoLauncherFm.setArguments(bundle);
        return demoLauncherFm;
    }

    @BindView(R.id.viewLoginState)
    TextView viewLoginState;
    @BindView(R.id.viewLog)
    ImageView viewLog;
    @BindView(R.id.viewVersion)
    TextView viewVersion;
    @BindView(R.id.viewImeiNum)
    TextView viewImeiNum;

    @Override
    protected void initComponents(View rootView) {
        super.initComponents(rootView);
        //appLogo
        viewLog.setImageResource(MyApp.getAppResLog());
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_smaill_launcher;
    }

    @Override
    public void actCallFmImei(String imeiNum) {
        if (viewImeiNum!=null)
            viewImeiNum.setText(imeiNum);
    }

    @Override
    public void actCallFmNetState(NetWorkStateContainer.NetWorkStateBean netWorkState, String version) {
        if (viewLoginState == null) {
            return;
        }
        String cur = "";
        // A blank version or the value "1" gives an empty suffix; any other version is appended on
        // a new line, e.g. "2.3" produces the status text, a line break, then "2.3".
        if (TextUtils.isEmpty(version) || "1".equals(version)) {
            cur = "";
        } else {
            cur = version;
        }
        // Only the disconnected case changes the label: with the SIM ready it shows the
        // network-off text, otherwise the insert-SIM text; a connected state leaves the label as
        // it was.
        if (!netWorkState.hasConn()) {
            if (netWorkState.hasSimSucceed())
                viewLoginState.setText(getString(R.string.noticetop_network_off) + "\n" + cur);
            else
                viewLoginState.setText(getString(R.string.hint_please_insert_sim) + "\n" + cur);
        }
    }

    @Override
    public void actCallFmInitSuc() {
        if (viewLoginState == null) {
            return;
        }
        viewLoginState.setText(R.string.app_startIng);
    }

    @Override
    public void actCallFmAccount(String account) {
        if (viewLoginState == null) {
            return;
        }
        viewLoginState.setText(account);

    }

    @Override
    public void actCallFmLoginIng(String loginState) {
        if (viewLoginState == null) {
            return;
        }
        viewLoginState.setText(loginState);
    }

    /**
     * Counts calls to navToActLaw; the first call sets it to 2, and any later call raises it
     * further, so it can never equal 1 again.
     */
    int navToActCount = 0;

    @Override
    public void actCallFmLoginSuc() {
        navToActLaw();
    }

    @Override
    public void actCallFmLoginRemote(String account, String valueStr) {
        if (viewLoginState == null) {
            return;
        }
        viewLoginState.setText(account);
    }

    @Override
    public void actCallFmLoginFail() {
        if (viewLoginState != null) {
            viewLoginState.setText(GWLoginOpt.getInstance().getFailStr());
        }
        navToActLaw();
    }

    /**
     * Starts LawDevMainActivity and finishes the host activity on the first call only. getActivity
     * is null once the fragment is detached, so finish is skipped in that case.
     */
    private void navToActLaw() {
        navToActCount +=1;
        if (navToActCount == 1) {
            navToActCount =2;
            log("==navToActLaw===");
            LawDevMainActivity.navToAct(getContext());
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
