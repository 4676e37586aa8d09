/*
 * Shows the small-screen launcher: it reports startup, account, network and IMEI progress as text
 * while login runs, then opens the small-screen main activity once login succeeds. The hosting
 * activity pushes each state through the LauncherActCallFm callbacks, and most callbacks only
 * overwrite the single login-state label, so the latest call decides what the user sees.
 */
package com.nordadex.ptt.ui.small_screen.view;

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

public class SmaillLauncherFm extends GWBaseFragment implements LoginContracts.LauncherActCallFm {

    /**
     * The bundle becomes the fragment arguments, so it survives the fragment being recreated.
     */
    public static SmaillLauncherFm build(Bundle bundle) {
        SmaillLauncherFm fragment = new SmaillLauncherFm();
        fragment.setArguments(bundle);
        return fragment;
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
    protected void initComponents(View view) {
        super.initComponents(view);
        // The logo comes from an app-level resource id instead of being fixed in the layout.
        viewLog.setImageResource(MyApp.getAppResLog());
    }

    @Override
    public void actCallFmImei(String imeiNum) {
        // Callbacks can arrive before views are bound or after they are cleared, so each one
        // checks its view for null first.
        if (null != viewImeiNum) {
            viewImeiNum.setText(imeiNum);
        }
    }

    @Override
    public void actCallFmNetState(NetWorkStateContainer.NetWorkStateBean
                                          netWorkStateBean
            , String imeiNum) {
        // An empty IMEI or the value "1" is shown as nothing, leaving only the status text above
        // an empty second line.
        if (TextUtils.isEmpty(imeiNum) || "1".equals(imeiNum)) {
            imeiNum = "";
        }

        // The label changes only when there is no connection; with a connection the current login
        // text is left alone. With no connection, SIM success picks the network-off hint and
        // otherwise the insert-SIM hint, each followed by the IMEI on the next line.
        if (null != viewLoginState && !netWorkStateBean.hasConn()) {
            if (netWorkStateBean.hasSimSucceed()) {
                viewLoginState.setText(getString(R.string.noticetop_network_off) + "\n" + imeiNum);
            } else {
                viewLoginState.setText(getString(R.string.hint_please_insert_sim) + "\n" + imeiNum);
            }
        }
    }

    @Override
    public void actCallFmInitSuc() {
        if (null != viewLoginState)
            viewLoginState.setText(R.string.app_startIng);
    }

    @Override
    public void actCallFmAccount(String accountStr) {
        if (null != viewLoginState)
            viewLoginState.setText(accountStr);
    }

    @Override
    public void actCallFmLoginIng(String str) {
        if (null != viewLoginState)
            viewLoginState.setText(str);

    }

    @Override
    public void actCallFmLoginSuc() {
        // A detached fragment has no activity to start from or finish, so the switch to the main
        // screen is skipped.
        if (null == getActivity()) {
            return;
        }
        UiHelp.toMainActSmall(getContext());
        // Finishing the launcher after starting the main activity takes it out of the back stack.
        getActivity().finish();
    }

    @Override
    public void actCallFmLoginRemote(String accountStr, String remoteStr) {
        // Only the account text is shown; remoteStr is not displayed.
        if (null != viewLoginState)
            viewLoginState.setText(accountStr);

    }

    @Override
    public void actCallFmLoginFail() {
        if (null != viewLoginState) {
            // The failure text is read from the shared login operation object, not passed in by
            // the caller.
            viewLoginState.setText(GWLoginOpt.getInstance().getFailStr());
        }
    }

    @Override
    protected int getContentLayout() {
        return R.layout.fragment_smaill_launcher;
    }
}
