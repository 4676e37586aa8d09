/*
 * Runs as a started, non-bound service that takes the app from startup to a logged-in state
 * through a presenter whose callbacks are the v-methods here. Each start intent's startType picks
 * a step. The full chain is config init, network check, server config (retried after 5 seconds on
 * failure), TTS init, app update check, a 2-second delay, then login with intent-supplied or
 * stored credentials. The presenter, the two timer disposables and loginParam live across intents,
 * so a stop request can cancel a pending retry and a pending login.
 */
package com.nordadex.ptt.modular.login;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.config.InitManager;
import com.nordadex.ptt.data.even.ShowToastToMainEven;
import com.nordadex.ptt.data.pojo.LoginParam;
import com.nordadex.ptt.data.pojo.NetWorkStateContainer;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.MajorDispatchOpt;
import com.nordadex.ptt.profession.msg_signal.IMSignaImpl;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.profession.update_app.UpdateAppMangerHelp;
import com.nordadex.ptt.receive.SendShowLoadingHelp;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.contracts.LoginContracts;
import com.nordadex.ptt.ui.contracts.LoginPresenterImpl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class LoginServer extends Service implements LoginContracts.LoginView {
    /**
     * Intent extra holding one of the START_TYPE values; an intent without it reads as 0, which
     * matches no branch in parseIntent.
     */
    private static String START_TYPE_KEY = "startType";
    private static int START_TYPE_runStartApp = 1;
    private static int START_TYPE_UpdateConfigAndLogin = 2;
    private static int START_TYPE_login = 3;
    private static int START_TYPE_STOP_login = 4;


    private static void log(String msg) {
        LogHelpSDKOpt.logAndroid("LoginServer==" + msg);
    }


    public static void startLoginByUpdateConfig(Context context) {
        Intent intent = new Intent(context, LoginServer.class);
        intent.putExtra(START_TYPE_KEY, START_TYPE_UpdateConfigAndLogin);
        context.startService(intent);
    }

    /**
     * Stop is sent as another start intent, so it reaches the same presenter and timers as the
     * login steps.
     */
    public static void stopLogin(Context context) {
        Intent intent = new Intent(context, LoginServer.class);
        intent.putExtra(START_TYPE_KEY, START_TYPE_STOP_login);
        context.startService(intent);
    }


    /**
     * Returning null means the service cannot be bound; it is driven only by start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        log("==onStartCommand==");
        if (null != intent) {
            parseIntent(intent.getExtras());
        }
        // START_STICKY lets the system restart the service after it is killed and deliver a null
        // intent, which is why parsing is skipped when intent is null.
        return Service.START_STICKY;
    }


    private void parseIntent(Bundle bundle) {
        // The presenter is built and attached on the first intent and reused by later ones, so its
        // callbacks keep reaching this view.
        if (loginPresenter == null) {
            loginPresenter = new LoginPresenterImpl();
            loginPresenter.p_OnAttach(this);
            loginPresenter.onCreate(null);
        }
        int startType = bundle.getInt(START_TYPE_KEY, 0);
        if (startType == START_TYPE_runStartApp) {
            InitManager.initByAppStartEasy(this);
            loginPresenter.pAppStartInitConfig(this);
        } else if (startType == START_TYPE_UpdateConfigAndLogin) {
            // A LoginParam extra replaces the stored one; without it any earlier loginParam is
            // kept for executeLogin.
            if (bundle.containsKey(LoginParam.class.getSimpleName())) {
                loginParam = (LoginParam) bundle.getSerializable(LoginParam.class.getSimpleName());
            }
            // When the signalling layer is already initialised, the config step is skipped and the
            // chain resumes at the network check.
            if (!IMSignaImpl.getInstance().hasInit()) {
                InitManager.initByAppStartEasy(this);
                loginPresenter.pAppStartInitConfig(this);
            } else {
                vAppStartInitConfigSur();
            }
        } else if (startType == START_TYPE_login) {
            if (bundle.containsKey(LoginParam.class.getSimpleName())) {
                loginParam = (LoginParam) bundle.getSerializable(LoginParam.class.getSimpleName());
            }
            executeLogin();
        } else if (startType == START_TYPE_STOP_login) {
            log("stopLogin");
            stopSyncServerConfigByCycle();
            // Cancels the 2-second delayed login as well as the config retry, so no login starts
            // after the stop.
            if (null != loginDelayDisposable && !loginDelayDisposable.isDisposed()) {
                loginDelayDisposable.dispose();
            }
            getPresenter().stopLogin();
        }
    }

    private LoginPresenterImpl getPresenter() {
        return loginPresenter;
    }

    LoginPresenterImpl loginPresenter;


    @Override
    public void vShowMsg(Integer MSGID, String errType) {
        // MSGID is a string resource id resolved through this service's context.
        Toast.makeText(this, getString(MSGID), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void vAppStartInitConfigSur() {
        log("vAppStartInitConfigSur===");
        getPresenter().pCheckNetwork();
    }

    @Override
    public void vOnNetState(NetWorkStateContainer.NetWorkStateBean netWorkStateBean) {
        log("vOnNetState:" + netWorkStateBean.toString());
        // Without a connection, no server config request is made from this call.
        if (netWorkStateBean.hasConn()) {
            getPresenter().pConfigServerConfig();
        }
    }

    @Override
    public void vOnConfigServerSuc(Boolean isSuc) {
        // On failure a toast is broadcast and pConfigServerConfig is called again after 5 seconds;
        // another failure report schedules another retry.
        if (isSuc) {
            getPresenter().pInitTTs(1, false);
        } else {
            SendShowLoadingHelp.sendToastBroad(new ShowToastToMainEven(R.string.hint_network_err));
            startSyncServerConfigByCycle();
        }
    }

    private void stopSyncServerConfigByCycle() {
        if (null != disposable && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    Disposable disposable;

    @SuppressLint("CheckResult")
    private void startSyncServerConfigByCycle() {
        // Disposing the previous timer first keeps at most one retry pending.
        stopSyncServerConfigByCycle();
        // Observable.timer emits once on RxJava's computation scheduler by default, so this retry
        // call does not run on the main thread.
        disposable = Observable.timer(5, TimeUnit.SECONDS).subscribe(aLong -> {
            getPresenter().pConfigServerConfig();
        });
    }


    @Override
    public void vOnInitTTSSuc(boolean success, boolean isSimFirst) {
        // The version check, and so the login, follows only when isSimFirst is false; the success
        // flag does not change the path.
        if (!isSimFirst) {
            checkVersion();
        }
    }

    @Override
    public void vLoginState(int step, Object errCodeErrParam) {
        switch (step) {
            // Only the success step is handled: it loads the server dispatcher list, and other
            // steps are ignored here.
            case GWLoginOpt.StateToUI.STATE_Suc:
                new MajorDispatchOpt().loadServerMajorDispatcherAndList(null);
                break;
        }
    }

    public void checkVersion() {
        // initSuc runs once the update check answers, whatever isSuc and isPush report.
        UpdateAppMangerHelp.checkUpdateApp((isSuc, isPush) -> {

            initSuc();
        });
    }

    Disposable loginDelayDisposable;

    @SuppressLint("CheckResult")
    private void initSuc() {
        log("initSuc:");
        TTSProfesstion.addSpeak(R.string.app_startIng);
        // The timer result is moved to the main thread before executeLogin runs; the disposable is
        // kept so stopLogin can cancel it.
        loginDelayDisposable = Observable.timer(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
            executeLogin();
        });
    }

    LoginParam loginParam;

    private void executeLogin() {

        // With no intent-supplied parameters, login uses the account and password stored in MyApp
        // with looping on; this object is then kept for later calls.
        if (null == loginParam) {
            loginParam = new LoginParam();
            loginParam.account = MyApp.getAccount();
            loginParam.password = MyApp.getPassword();
            loginParam.hasLoop = true;
        }
        log("executeLogin==hasLoginSuc:" + GWLoginOpt.getInstance().hasLoginSuc());
        log("executeLogin:account=" + loginParam.account + ",hasLoop=" + loginParam.hasLoop);

        TTSProfesstion.addSpeak(R.string.hint_login_ing, 2);

        // When already logged in, success goes straight to vLoginState, which reloads the
        // dispatcher list, and no new login is sent.
        if (GWLoginOpt.getInstance().hasLoginSuc()) {
            vLoginState(GWLoginOpt.StateToUI.STATE_Suc, null);
        } else {
            DeviceaFactory.getConfigUI();
            UiHelp.isSmaill();

            // An empty account or password ends the chain here with no login call; hasLoop reaches
            // pLogin as 1 or 0.
            if (!TextUtils.isEmpty(loginParam.account) && !TextUtils.isEmpty(loginParam.password)) {
                getPresenter().pAddLoginCallback();
                getPresenter().pLogin(loginParam.account, loginParam.password, loginParam.hasLoop ? 1 : 0);
            }
        }

    }


}
