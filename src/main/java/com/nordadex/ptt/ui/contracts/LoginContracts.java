/*
 * Declares the MVP contract for the login flow: a presenter that runs app start-up setup, TTS,
 * server config, network checks and login, a view that receives each result, and a set of
 * activity-to-fragment calls that relay network, init, login and device identity state.
 */
package com.nordadex.ptt.ui.contracts;

import android.content.Context;

import com.nordadex.ptt.base.mvp.ActAndFramContracts;
import com.nordadex.ptt.base.mvp.MVPContracts;
import com.nordadex.ptt.data.pojo.NetWorkStateContainer;

public interface LoginContracts {

    interface LoginPresenter extends MVPContracts.IPresenter<LoginView> {

        void pAddLoginCallback();

        void pAppStartInitConfig(Context context);
        void pInitTTs(int delaySec, boolean isReLogin);
        void pLogin(String account, String pwd, int hasLoop);
        void pConfigServerConfig();
        void pCheckNetwork();
    }

    interface LauncherActCallFm extends ActAndFramContracts.ActCallFM {

        void actCallFmNetState(NetWorkStateContainer.NetWorkStateBean ineatWorkState, String librError);
        void actCallFmInitSuc();
        void actCallFmLoginSuc();
        void actCallFmLoginFail();
        void actCallFmLoginIng(String account);
        void actCallFmLoginRemote(String newAccount,String newPwd);
        void actCallFmImei(String imei);
        void actCallFmAccount(String account);
    }

    interface LoginView extends MVPContracts.IView {

        void vOnNetState(NetWorkStateContainer.NetWorkStateBean ineatWorkState);
        void vOnConfigServerSuc(Boolean configServer);
        void vOnInitTTSSuc(boolean initSuc, boolean isReLogin);
        void vAppStartInitConfigSur();
        /**
         * tag is a GWLoginOpt.StateToUI value; result is null, the account being logged in
         * (STATE_Ing) or a String[] of new account and password (STATE_RemoteAccount).
         */
        void vLoginState(int tag, Object result);
        void vShowMsg(Integer level, String msg);

    }
}
