/*
 * Main-screen presenter built on the shared PoC presenter. It forwards create, resume, pause and
 * destroy to E700PttOpt. On create it also matches the LED to the current login state, starts
 * common signal handling and loads the dispatcher list. pTtsJoinGrpSuc speaks after each group
 * join: the first join after login announces the login result, and later joins announce the group
 * entered.
 */
package com.nordadex.ptt.ui.contracts;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.config.AccountManager;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.profession.MajorDispatchOpt;
import com.nordadex.ptt.profession.led.LedControl;
import com.nordadex.ptt.profession.signal.CommonlySignalMange;
import com.nordadex.ptt.profession.tts.TTSHelp;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui_custom.yida.ptt.E700PttOpt;

public class MainPresenterImpl<V extends MainContracts.IMainView> extends PocOptBasePresenterImpl<MainContracts.IMainView> implements MainContracts.IMainPresenter {

    /**
     * Stays true until the first pTtsJoinGrpSuc call with a non-empty group name; setHasFristLogin
     * can set it back to true.
     */
    private boolean hasFristLogin = true;

    public MainPresenterImpl() {
    }

    public void setHasFristLogin(boolean hasFristLogin) {
        this.hasFristLogin = hasFristLogin;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);

        LedControl.getInstance().updateLoginState(GWLoginOpt.getInstance()
                .hasLoginSuc());
        E700PttOpt.getInstance()
                .onCreate(owner);
        CommonlySignalMange.getInstance()
                .init();
        CommonlySignalMange.getInstance()
                .start();

        new MajorDispatchOpt().loadServerMajorDispatcherAndList(null);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);

        E700PttOpt.getInstance()
                .onDestroy(owner);
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        super.onResume(owner);

        E700PttOpt.getInstance()
                .onResume(owner);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        super.onPause(owner);

        E700PttOpt.getInstance()
                .onPause(owner);
    }

    @Override
    public void pTtsJoinGrpSuc() {
        String curGrpNm = GWGroupOpt.getInstance()
                .getCurrentGroupNm();
        log("==pTtsJoinGrpSuc==" + curGrpNm+",getRemoteStatus:"+AccountManager.getRemoteStatus());
        // With no current group name nothing is spoken and the first-login flag stays set for the
        // next call.
        if (!TextUtils.isEmpty(curGrpNm)) {
            if (!hasFristLogin) {
                // Later joins are announced only when the current group priority reads -1.
                if (GWGroupOpt.getInstance()
                        .getCurrentGroupPri() == -1) {
                    TTSProfesstion.addSpeak(getString(R.string.hint_enterjoin_group) + "," + GWGroupOpt.getInstance()
                            .getCurrentGroupNm());
                }
            }
            if (hasFristLogin) {
                hasFristLogin = false;
                // Remote status 1 and 2 pick the login success and error prompts; any other value
                // gives the plain prompt. The status is then reset, so it is spoken only once.
                if(AccountManager.getRemoteStatus()== 1){
                    TTSHelp.tts_RGU(getString( R.string.hint_login_jpassword_ok));
                }else if(AccountManager.getRemoteStatus()== 2){
                    TTSHelp.tts_RGU(getString( R.string.hint_login_jpassword_err));
                }else {
                    TTSHelp.tts_GU();
                }
                AccountManager.resetRemoteStatus();
            }
        }
    }

    /**
     * Needs an attached view; with getMvpView() returning null this call throws, and so does
     * getString.
     */
    protected Context getContext() {
        return getMvpView().iviewGetContext();
    }

    protected String getString(int resId) {
        return getContext().getResources()
                .getString(resId);
    }
}
