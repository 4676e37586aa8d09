/*
 * Drives app start-up and login for the login view. pAppStartInitConfig configures the SDK, LEDs,
 * codec, gain, volume and logging, then syncs the stored account on a background thread and tells
 * the view when done. pInitTTs, pConfigServerConfig and pCheckNetwork each report back through
 * their own view method while a view is attached. pLogin records the credentials in loginParam and
 * starts the SDK login. Login state then returns through onStateToUICallback, which only fires
 * after pAddLoginCallback has registered this presenter, and is handled on the UI thread in
 * onLoginCall; onDestroy unregisters it and releases the network watcher.
 */
package com.nordadex.ptt.ui.contracts;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.gw.poc_sdk.chat.PocManager;
import com.gw.poc_sdk.config.PocSdkConfig;
import com.nordadex.ptt.base.mvp.BasePresenter;
import com.nordadex.ptt.base_gw.AppBuildConfig;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.config.AccountManager;
import com.nordadex.ptt.config.ConfigManager;
import com.nordadex.ptt.config.ServerConfig;
import com.nordadex.ptt.data.pojo.LoginParam;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.GWPttOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.poc_sdkoperation.SDKOptManage;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.poc_sdkoperation.profession.SystemTimeOpt;
import com.nordadex.ptt.profession.AudioManagerCtl;
import com.nordadex.ptt.profession.NetworkChangeToTTS;
import com.nordadex.ptt.profession.ProjectHelp;
import com.nordadex.ptt.profession.msg_signal.IMSignaImpl;
import com.nordadex.ptt.profession.power.PowerManagerCtl;
import com.nordadex.ptt.profession.terminal.contracts.IAction;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.profession.update_server_config.LoadServerConfig;
import com.nordadex.ptt.receive.AppResidentServer;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import thc.utils.AlarmManagerUtils;
import thc.utils.DeviceUtils;
import thc.utils.baseapp.AppManager;
import thc.utils.listener.OnCommonCallback2;

public class LoginPresenterImpl extends BasePresenter<LoginContracts.LoginView>
        implements LoginContracts.LoginPresenter, StateToUIContraces.OnStateToUICallback {

    /**
     * Last requested credentials and loop flag; onLoginCall reads them for STATE_Ing and for
     * retries after a failed remote account change.
     */
    LoginParam loginParam;

    NetworkChangeToTTS networkChangeToTTS;

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);

        // Seeds empty credentials so onLoginCall can read loginParam.account even before any
        // pLogin call.
        loginParam = new LoginParam();
        loginParam.account = "";
        loginParam.password = "";
        loginParam.hasLoop = false;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        // Unregisters from GWLoginOpt so login state changes stop reaching this presenter once its
        // owner is destroyed.
        GWLoginOpt.getInstance().removeOnToUICallback(this);

        if (networkChangeToTTS != null) {
            networkChangeToTTS.release();
            networkChangeToTTS = null;
        }
    }

    /**
     * GWLoginOpt only delivers login state to onStateToUICallback after this registration, so call
     * it before pLogin.
     */
    public void pAddLoginCallback() {
        GWLoginOpt.getInstance().addOnToUICallback(this);
    }

    public void initModelOpt(Context context) {
        DeviceaFactory.getInstance()
                .initModelOpt();
        AppResidentServer.startServer(context);
    }


    /**
     * Holds the IMEI polling subscription started by pStartCheckImei; stopCheckImei disposes it
     * and clears the field.
     */
    Disposable disposable;

    private void stopCheckImei() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    @SuppressLint("CheckResult")
    public void pStartCheckImei(final OnCommonCallback2<String> callback) {
        // intervalRange(1, 2, 0, 3s) emits tick 1 at once and tick 2 after 3 seconds. The callback
        // runs once: on the first tick that reads a non-empty IMEI, or at tick 2 with whatever was
        // read, which may be empty. Example: empty at tick 1, present at 3 s, so the callback gets
        // the IMEI.
        disposable = Observable.intervalRange(1, 2, 0, 3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    String imei = DeviceaFactory.getSndP()
                            .getImei();
                    if (!TextUtils.isEmpty(imei) || aLong >= 2) {
                        stopCheckImei();
                        callback.onCommonCallback2(imei, null, null);
                    }
                });
    }


    public void pAppStartInitConfig(Context context) {
        pAppStartInitConfigChild(context);
    }


    private void pAppStartInitConfigChild(Context context) {
        PocSdkConfig.setPREFIX("chn-gwsd-");

        // The LED shows offline through start-up; onLoginCall switches it to online only on
        // STATE_Suc.
        DeviceaFactory.getLedControl()
                .onPttOffline();

        String imei = DeviceaFactory.getSndP()
                .getImei();

        // The SDK is initialised with the IMEI read just above, and the later SDK calls in this
        // method come after this init.
        SDKOptManage.getInstance()
                .init(context, imei);

        IMSignaImpl.init();

        GWPttOpt.getInstance()
                .setSavePcm(DeviceaFactory.getConfigOpt()
                        .isNeedSaveVoice());

        ProjectHelp.logDevice(context);
        ProjectHelp.logAudioVolume(context);

        ServerConfig.setCurServer();

        AppBuildConfig.print();

        // Only a stored LogToFile value of exactly 1 turns on file logging, giving SDK log level
        // 0; any other value, including the default 0, gives level 3 and no file output.
        boolean hasWriteLogToFile = ConfigManager.readConfig("LogToFile", 0L) == 1L;
        PocManager.getInstance()
                .ptt_set_log_level(hasWriteLogToFile ? 0 : 3);
        LogHelpSDKOpt.setHasLogToFile(hasWriteLogToFile);

        GWLoginOpt.getInstance()
                .setCurNeweorkCode(DeviceUtils.getMccAndMnc(context));

        // EnhanceCodec falls back to the device's quality setting when unset; true selects codec
        // type 1, false type 0.
        boolean hasVoiceHeight = ConfigManager.readConfig("EnhanceCodec",
                DeviceaFactory.getConfigOpt()
                        .hasPocQualityHeight());
        int voiceType = 0;
        if (hasVoiceHeight) {
            voiceType = 1;
        }
        GWPttOpt.getInstance()
                .pRequestSwitchCodec(voiceType);

        // The default of -1 marks the gain as unset. Any negative value falls back to the device's
        // default play gain before it is passed, as an int, as the last AGC argument.
        long voiceGain = ConfigManager.readConfig("VoiceGain", -1L);
        if (voiceGain < 0) {
            voiceGain = DeviceaFactory.getConfigOpt()
                    .getDefaultPocPlayVoiceGain();
        }
        GWPttOpt.getInstance()
                .pRequestSetAgc(0, 0, 1, new Long(voiceGain).intValue());

        // 设置media音量
        int mediaVol = DeviceaFactory.getConfigOpt()
                .getMediaVoulume();
        // Only a positive device media volume is applied; 0 or less leaves the current media
        // volume as it is.
        if (mediaVol > 0) {
            AudioManagerCtl.getInstance(MyApp.getInstance())
                    .setMediaVolume(mediaVol, 0);
        }
        // On max-voice devices the suitable maximum volume is set once; the
        // VoiceFirstSetMeidaVoice flag written afterwards skips it on every later start.
        if (DeviceaFactory.getConfigOpt()
                .isMaxVoice()) {
            boolean audioMediaMaxVol = ConfigManager.readConfig("VoiceFirstSetMeidaVoice", false);
            if (!audioMediaMaxVol) {
                log("pAppStartInitConfigChild= setMaxSuitVolume");
                AudioManagerCtl.getInstance(MyApp.getInstance())
                        .setMaxSuitVolume();
                ConfigManager.writeConfig("VoiceFirstSetMeidaVoice", true);
            }
        }

        // Clears any server time here; onLoginCall sets it again from the login result on
        // STATE_Suc.
        SystemTimeOpt.clearServerTime();

        // Runs last, and its result, success or error, is what calls vAppStartInitConfigSur.
        syncAccount();
    }

    /**
     * 同步本地文件存储的账号和sp存储的账号
     */
    @SuppressLint("CheckResult")
    private void syncAccount() {
        // Runs on the io scheduler. A missing account file becomes an empty bean, so only a
        // non-empty file account overwrites the SP copy. Success and error (including the 5-second
        // timeout) both call vAppStartInitConfigSur, so start-up continues even if reading fails
        // or stalls.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                AccountManager.AccountFileBean fileBean = AccountManager.getInstance()
                        .launchAppReadAccount();
                if (fileBean == null) {
                    fileBean = new AccountManager.AccountFileBean();
                }
                log("fileAccount:" + fileBean.account + ",spAccount:" + MyApp.getAccount());
                if (!TextUtils.isEmpty(fileBean.account)) {
                    AccountManager.getInstance()
                            .writeAccountOnlySP(fileBean.account, fileBean.password);
                }
                e.onNext(true);
                e.onComplete();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .timeout(5, TimeUnit.SECONDS)
                .subscribe(
                        aBoolean -> {
                            log("syncAccount suc");
                            if (getMvpView() != null) {
                                getMvpView().vAppStartInitConfigSur();
                            }
                        },
                        throwable -> {
                            throwable.printStackTrace();
                            log("syncAccount throwable");
                            if (getMvpView() != null) {
                                getMvpView().vAppStartInitConfigSur();
                            }
                        });
    }

    public void pCheckNetwork() {
        // Releases any earlier watcher first, so repeated calls leave only one network check loop
        // running and reporting to the view.
        if (networkChangeToTTS != null) {
            networkChangeToTTS.release();
            networkChangeToTTS = null;
        }
        networkChangeToTTS = new NetworkChangeToTTS();
        networkChangeToTTS.init()
                .setOnNetChangeCallback(state -> {
                    if (getMvpView() != null) {
                        getMvpView().vOnNetState(state);
                    }
                })
                .checkNetLoop();
    }

    public void pConfigServerConfig() {
        LoadServerConfig loadServerConfig = new LoadServerConfig();
        // The loader releases itself once its result arrives; resCode goes to the view as its
        // Boolean success flag.
        loadServerConfig.loadPocConfig((resCode, resStr, extroInfo) -> {
            if (loadServerConfig != null) {
                loadServerConfig.release();
            }

            if (getMvpView() != null) {
                getMvpView().vOnConfigServerSuc(resCode);
            }
        });
    }

    @SuppressLint("CheckResult")
    public void pInitTTs(int delaySec, final boolean isReLogin) {
        // TTS init runs on io, then the result is held back delaySec seconds on the main thread
        // before the view hears of it. The view gets initSuc as true whatever the init emits, and
        // nothing if it has detached; isReLogin is passed through unchanged.
        TTSProfesstion.initTTSAsy()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .delay(delaySec, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> {
                    log("=pInitTTs==1111===" + Thread.currentThread());
                    if (isAttach()) {
                        getMvpView().vOnInitTTSSuc(true, isReLogin);
                    }
                });
    }

    /**
     * Stops the SDK login connection.
     */
    public void stopLogin() {
        log("=stopLogin==");
        GWLoginOpt.getInstance()
                .pLoginStopConn();
    }

    public void pLogin(String account, String password, int hasLoop) {
        // loginParam can still be null here if pLogin runs before onCreate.
        if (loginParam == null) {
            loginParam = new LoginParam();
        }
        loginParam.account = account;
        loginParam.password = password;
        // Only hasLoop == 1 enables looping; any other int, including 0, means a single attempt.
        loginParam.hasLoop = hasLoop == 1;

        // Reconnect after being kicked out is on only when the device's kickout handling is
        // AutoReconn.
        boolean kickoutAgainLogin = DeviceaFactory.getConfigOpt()
                .getKickoutHandle() == DevicesContracts.KickoutHandle.AutoReconn;
        GWLoginOpt.getInstance()
                .setKickoutReconn(kickoutAgainLogin);

        // A looping login starts in auto-reconnect mode, otherwise in normal mode; onLoginCall
        // switches to auto-reconnect after any successful login.
        GWLoginOpt.getInstance()
                .setLoginReconnType(loginParam.hasLoop ? GWLoginOpt.ReconnType.ReconnType_AutoReconn : GWLoginOpt.ReconnType.ReconnType_Norm);
        SDKOptManage.getInstance()
                .login(account, password);
    }

    @Override
    public void onStateToUICallback(int msgType) {
        // State handling is posted through doOnUIThread, so the view calls below run on the UI
        // thread; the view is read there, and a null view makes onLoginCall ignore the state.
        doOnUIThread(() -> {
            onLoginCall(getMvpView(), msgType);
        });
    }

    private void onLoginCall(LoginContracts.LoginView loginView, int msgType) {
        if (loginView == null) {
            return;
        }
        // On success the server time comes from the login result and reconnect switches to
        // automatic. The LED goes online, and the PowerMode setting (default: device's
        // isHighPower) picks normal power when true and sleep when false, before the alarm timer
        // starts and the view is told.
        if (msgType == GWLoginOpt.StateToUI.STATE_Suc) {
            ProjectHelp.adjustTimeZone();
            SystemTimeOpt.setServerTime(GWLoginOpt.getInstance()
                    .getPocLoginResultEven()
                    .getSys_time());

            GWLoginOpt.getInstance()
                    .setLoginReconnType(GWLoginOpt.ReconnType.ReconnType_AutoReconn);

            DeviceaFactory.getLedControl()
                    .onPttOnline();
            boolean hasHighPower = ConfigManager.readConfig("PowerMode",
                    DeviceaFactory.getConfigOpt()
                            .isHighPower());
            if (hasHighPower) {
                PowerManagerCtl.getINSTANCE()
                        .setCurrentPowerMode(PowerManagerCtl.POWER_MODE_NORMAL);
            } else {
                PowerManagerCtl.getINSTANCE()
                        .setCurrentPowerMode(PowerManagerCtl.POWER_MODE_SLEEP);
            }
            // The timed work (LED, heartbeat, location report) starts; each alarm sets the next at
            // the power mode's interval.
            AlarmManagerUtils.getInstance()
                    .createAlarmTimer(AppManager.getApp(), new Intent(IAction.IActionAlarm.Alarm)
                            .putExtra(IAction.IActionAlarm.Flag_Alarm, IAction.IActionAlarm.Flag_Alarm_Sys), 0)
                    .startWork();

            loginView.vLoginState(msgType, null);
        } else if (msgType == GWLoginOpt.StateToUI.STATE_RemoteAccount) {
            // A server-pushed account change is shown to the view first as a String[] of account
            // and password. If execRemoteAccount returns 0, the new credentials replace loginParam
            // and login restarts at once. Otherwise a looping login retries the old credentials
            // with a delay, and a single login reports STATE_Dis.
            String account = GWLoginOpt.getInstance()
                    .getPocLoginResultEven()
                    .getNew_usr();
            String pwd = GWLoginOpt.getInstance()
                    .getPocLoginResultEven()
                    .getNew_pwd();
            String agent = GWLoginOpt.getInstance()
                    .getPocLoginResultEven()
                    .getApwd();
            log("remote change account=" + account);
            loginView.vLoginState(msgType, new String[] {account, pwd});
            int r = AccountManager.execRemoteAccount(account, pwd, agent);
            if (r == 0) {
                loginParam.account = account;
                loginParam.password = pwd;
                GWLoginOpt.getInstance()
                        .pLogin(account, pwd);
            } else {
                if (loginParam.hasLoop) {
                    GWLoginOpt.getInstance()
                            .pLoginDelayed(loginParam.account, loginParam.password);
                } else {
                    loginView.vLoginState(GWLoginOpt.StateToUI.STATE_Dis, null);
                }
            }
        } else if (msgType == GWLoginOpt.StateToUI.STATE_RemoteAgent) {
            // The agent password change is passed to AccountManager only; the view is not told.
            String oldAgent = GWLoginOpt.getInstance()
                    .getPocRemotePwd()
                    .getOapwd();
            String newAgent = GWLoginOpt.getInstance()
                    .getPocRemotePwd()
                    .getNapwd();
            log("remote change agent password");
            AccountManager.execRemoteAgent(oldAgent, newAgent);
        } else if (msgType == GWLoginOpt.StateToUI.STATE_RemoteSuper) {
            // The pushed super password is stored only; the view is not told.
            String spassword = GWLoginOpt.getInstance()
                    .getPocRemotePwd()
                    .getSpwd();
            AccountManager.getInstance()
                    .writeSpassword(spassword);
        } else if (msgType == GWLoginOpt.StateToUI.STATE_Ing) {
            // While logging in, the LED is offline and the view gets loginParam.account, which is
            // an empty string if pLogin has not run yet.
            DeviceaFactory.getLedControl()
                    .onPttOffline();
            loginView.vLoginState(msgType, loginParam.account);
        } else if (msgType == GWLoginOpt.StateToUI.STATE_Dis) {
            DeviceaFactory.getLedControl()
                    .onPttOffline();
            loginView.vLoginState(msgType, null);
        } else {// 登录异常
            // Every other state code, including unknown ones, is handled like a disconnect: LED
            // offline and state passed with a null result.
            DeviceaFactory.getLedControl()
                    .onPttOffline();
            loginView.vLoginState(msgType, null);
        }
    }
}
