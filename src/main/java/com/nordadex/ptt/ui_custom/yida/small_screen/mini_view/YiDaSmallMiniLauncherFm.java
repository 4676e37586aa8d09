/*
 * Launcher fragment that passes login progress from its hosting activity to the drawn screen. Each
 * progress callback sends one line of text to DrawScreenFactory's pStartApp. Login success instead
 * opens the small mini main activity and finishes the launcher's own activity.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen.mini_view;

import android.os.Bundle;
import android.view.View;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.data.pojo.NetWorkStateContainer;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.contracts.LoginContracts;
import com.nordadex.ptt.ui_custom.draw_screen.DrawScreenFactory;

public class YiDaSmallMiniLauncherFm extends GWBaseFragment implements LoginContracts.LauncherActCallFm {
    /**
     * Factory that attaches the caller's bundle as the fragment arguments before returning the new
     * instance.
     */
    public static YiDaSmallMiniLauncherFm build(Bundle bundle) {
        YiDaSmallMiniLauncherFm fragment = new YiDaSmallMiniLauncherFm();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.yida_small_mini_layout;
    }

    @Override
    protected void initComponents(View v) {
        super.initComponents(v);


    }


    @Override
    public void actCallFmNetState(NetWorkStateContainer.NetWorkStateBean bean, String ssid) {
        if (!bean.hasConn()) {
            bean.hasSimSucceed();
        }

    }

    @Override
    public void actCallFmImei(String imei) {

    }

    @Override
    public void actCallFmInitSuc() {
        // Init success has no text to show yet, so it draws the start screen with an empty string.
        DrawScreenFactory.getInstall().pStartApp("");

    }

    @Override
    public void actCallFmAccount(String acc) {
        DrawScreenFactory.getInstall().pStartApp(acc);

    }

    @Override
    public void actCallFmLoginIng(String showMsg) {
        // The showMsg argument is not used here; the string resource for logging in is drawn
        // instead.
        DrawScreenFactory.getInstall().pStartApp(getString(R.string.hint_login_ing));


    }

    @Override
    public void actCallFmLoginSuc() {
        UiHelp.toMainActSmallMiniYiDa(getContext());
        // Finishing after the new activity starts removes the launcher from the back stack, so
        // back does not return to it.
        getActivity().finish();

    }

    @Override
    public void actCallFmLoginRemote(String showMsg, String msg) {
        DrawScreenFactory.getInstall().pStartApp(showMsg);


    }

    @Override
    public void actCallFmLoginFail() {
        // The failure text comes from GWLoginOpt, not from a callback parameter.
        DrawScreenFactory.getInstall().pStartApp(GWLoginOpt.getInstance().getFailStr());


    }


}
