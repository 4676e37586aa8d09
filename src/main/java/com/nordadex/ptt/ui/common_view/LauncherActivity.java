/*
 * Runs the startup screen. It puts a launcher fragment that matches the device UI type into the
 * frame. It then steps through a chain of presenter calls and LoginView callbacks: IMEI check,
 * startup config, TTS init, network and server config or a version check, and finally a delayed
 * login. Each v* callback decides the next presenter call and forwards the stage result to the
 * fragment through actCallFm. Two Rx timers, the server-config retry and the login delay, are kept
 * in fields so release can dispose them.
 */
package com.nordadex.ptt.ui.common_view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.nordadex.ptt.R;
import com.nordadex.ptt.base.mvp.BaseConstant;
import com.nordadex.ptt.base_gw.GWBaseActivity;
import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWBaseFragment;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.base_gw.SkinManager;
import com.nordadex.ptt.data.pojo.NetWorkStateContainer;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.terminal.devices.DevicesConfigUI;
import com.nordadex.ptt.profession.terminal.devices.DevicesContracts;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.profession.update_app.UpdateAppMangerHelp;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.contracts.LoginContracts;
import com.nordadex.ptt.ui.contracts.LoginPresenterImpl;
import com.nordadex.ptt.ui.phone.fragment.GWPhoneLauncherFm;
import com.nordadex.ptt.ui.small_screen.view.SmaillLauncherFm;
import com.nordadex.ptt.ui.small_screen.view_mini.SmallMiniLauncherFm;
import com.nordadex.ptt.ui_custom.draw_screen.DrawScreenFactory;
import com.nordadex.ptt.ui_custom.lawdevices.fragment.LAWLauncherFm;
import com.nordadex.ptt.ui_custom.yida.frament.YiDaLauncherFm;
import com.nordadex.ptt.ui_custom.yida.small_screen.YiDaSmallLauncherFm;
import com.nordadex.ptt.ui_custom.yida.small_screen.mini_view.YiDaSmallMiniLauncherFm;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class LauncherActivity extends GWBaseActivity<LoginContracts.LoginPresenter> implements LoginContracts.LoginView {


    /**
     * Set by showFragment only when the chosen fragment implements LauncherActCallFm, and cleared
     * in release, so every use is null-checked.
     */
    LoginContracts.LauncherActCallFm actCallFm;

    @BindView(R.id.viewFrameLayout)
    FrameLayout viewFrameLayout;

    public static void navToAct(Context context) {
        Intent intent = new Intent(context, LauncherActivity.class);
        context.startActivity(intent);
    }


    @Override
    public LoginContracts.LoginPresenter createPresenter() {
        return new LoginPresenterImpl();
    }

    /**
     * The cast holds because createPresenter returns a LoginPresenterImpl; returning another
     * LoginPresenter there would make this throw ClassCastException.
     */
    @Override
    public LoginPresenterImpl getPresenter() {
        return (LoginPresenterImpl) super.getPresenter();
    }

    /**
     * Pending one-shot 5-second server-config retry.
     */
    Disposable serverConfigCycleDisposable;

    Disposable loginTimerDisposable;

    /**
     * Timers are disposed first so their callbacks cannot call the presenter or fragment after the
     * activity is released.
     */
    @Override
    protected void release() {
        if (serverConfigCycleDisposable != null) {
            serverConfigCycleDisposable.dispose();
        }
        if (loginTimerDisposable != null) {
            loginTimerDisposable.dispose();
        }
        super.release();
        actCallFm = null;
    }

    @Override
    protected int getContentLayout() {
        // setTheme only affects views inflated after it, so the skin theme is applied here, before
        // the returned layout is used.
        setTheme(SkinManager.getSkinSplashTheme());
        return R.layout.activity_launcher;
    }

    @Override
    protected int getBackClickType() {
        return BaseConstant.BackType.BACK_TYPE_doubleHome;
    }

    @Override
    public void onBackActToMainCB() {

    }

    @Override
    protected int getCurActType() {
        return GWBaseContracts.ActType.ACT_Splash;
    }

    @Override
    protected boolean isAddAutoToMainActLisenter() {
        return false;
    }


    /**
     * Resumes startup after the update flow; the flag is cleared first so later resumes do not
     * call initSuc again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (hasNavToUpdateVersionAct) {
            hasNavToUpdateVersionAct = false;
            initSuc();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Model init and the fragment come first so the IMEI callback already has a fragment to report
     * to.
     */
    @Override
    protected void initComponents() {
        super.initComponents();
        GWGlobalStateManage.getInstance().splashActSuc(this);
        LauncherActivity launcherActivity = this;
        //初始化 Model
        getPresenter().initModelOpt(getContext());
        //显示界面
        showFragment();
        //检测IMEI
        getPresenter().pStartCheckImei((imei, accPwd, args) -> {
            // The fragment gets the IMEI and the init-done signal before the startup config
            // request begins.
            if (launcherActivity.actCallFm != null) {
                launcherActivity.actCallFm.actCallFmImei(imei);
                launcherActivity.actCallFm.actCallFmInitSuc();
            }
            getPresenter().pAppStartInitConfig(launcherActivity);
        });
    }

    @Override
    public void vShowMsg(Integer resId, String msg) {
        LauncherActivity launcherActivity = this;
        // Posted to the UI thread because a toast cannot be shown from a background callback.
        runOnUiThread(() -> launcherActivity.showToast(resId));
    }

    @Override
    public void vAppStartInitConfigSur() {
        getPresenter().pInitTTs(1, true);
    }


    /**
     * With local resources, UI_LAW goes straight to login success on the fragment and other UI
     * types check the network; without them, startup moves to the version check.
     */
    @Override
    public void vOnInitTTSSuc(boolean isContainsInner, boolean localHasRes) {
        if (localHasRes) {
            if (DeviceaFactory.getConfigUI().getUiType() == DevicesContracts.UIType.UI_LAW) {//直接进入
                if (actCallFm != null) {
                    actCallFm.actCallFmLoginSuc();
                }


            } else {
                getPresenter().pCheckNetwork();
            }
        } else {
            checkVersion();
        }
    }

    @Override
    public void vOnNetState(NetWorkStateContainer.NetWorkStateBean bean) {
        if (bean.getTtsRes() != null && !UiHelp.hasProjectJinBao()) {
            TTSProfesstion.addSpeak(bean.getTtsRes());
        }
        LauncherActivity launcherActivity = this;
        runOnUiThread(() -> {
            if (launcherActivity.actCallFm != null) {
                launcherActivity.actCallFm.actCallFmNetState(bean, MyApp.getAccount());
            }
        });
        // Only a connected state moves on to server config; otherwise this report ends here.
        if (bean.hasConn()) {
            getPresenter().pConfigServerConfig();
        }
    }

    @Override
    public void vOnConfigServerSuc(Boolean netWorkSuc) {
        if (netWorkSuc) {
            getPresenter().pInitTTs(1, false);
        } else {
            showToast(R.string.hint_network_err);
            if (DeviceaFactory.getConfigUI().getDeviceScreenType() == DevicesContracts.DeviceScreenType.SCREEN_TYPE_NOT_SCREEN) {
                TTSProfesstion.addSpeak(R.string.hint_network_err);
            }

            if (UiHelp.isSmaill()) {
                startSyncServerConfigByCycle();
            } else {
                vLoginState(GWLoginOpt.StateToUI.STATE_Faill, null);
            }


        }

    }

    /**
     * Observable.timer emits once, so repeated retries come from each failed config calling this
     * again: fail at 0 s, retry at 5 s, fail, retry at 10 s.
     */
    @SuppressLint("CheckResult")
    private void startSyncServerConfigByCycle() {
        LauncherActivity launcherActivity = this;
        serverConfigCycleDisposable = Observable.timer(5, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                    launcherActivity.getPresenter().pConfigServerConfig();
                });
    }

    /**
     * A true result only sets the flag, and onResume continues startup on return; a false result
     * continues immediately.
     */
    public void checkVersion(){
        LauncherActivity launcherActivity = this;
        UpdateAppMangerHelp.checkUpdateApp((opt,args)->{
            if(opt){
                hasNavToUpdateVersionAct=true;
            }else{
                launcherActivity.initSuc();
            }
        });
    }

    boolean hasNavToUpdateVersionAct;

    /**
     * Speaks the starting message, then waits 2 seconds; observeOn moves executeLogin onto the
     * main thread.
     */
    @SuppressLint("CheckResult")
    private void initSuc() {
        TTSProfesstion.addSpeak(R.string.app_startIng);
        LauncherActivity launcherActivity = this;
        loginTimerDisposable = Observable.timer(2, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    launcherActivity.executeLogin();
                });
    }


    /**
     * The login callback is registered before logging in so state reports reach vLoginState. An
     * existing session is reported as success without a new login. The last argument is 1 for
     * small screens and 0 otherwise.
     */
    private void executeLogin() {
        getPresenter().pAddLoginCallback();
        TTSProfesstion.addSpeak(R.string.hint_login_ing, 2);
        if (actCallFm != null) {
            actCallFm.actCallFmAccount(MyApp.getAccount());
        }
        if (GWLoginOpt.getInstance().hasLoginSuc()) {
            vLoginState(GWLoginOpt.StateToUI.STATE_Suc, null);
        } else {

            getPresenter().pLogin(MyApp.getAccount(), MyApp.getPassword(), UiHelp.isSmaill() ? 1 : 0);
        }
    }


    /**
     * STATE_RemoteAccount expects args to be a String[] with at least two entries. Agent and super
     * remote states are ignored. Any other code, including STATE_Faill, is shown as a failure.
     */
    @Override
    public void vLoginState(int code, Object args) {
        switch (code) {
            case GWLoginOpt.StateToUI.STATE_Ing:
                if (actCallFm != null) {
                    actCallFm.actCallFmLoginIng((String) args);
                }
                break;
            case GWLoginOpt.StateToUI.STATE_Suc:
                if (actCallFm != null) {
                    actCallFm.actCallFmLoginSuc();
                }
                break;
            case GWLoginOpt.StateToUI.STATE_RemoteAgent:
            case GWLoginOpt.StateToUI.STATE_RemoteSuper:
                break;
            case GWLoginOpt.StateToUI.STATE_RemoteAccount:
                if (actCallFm != null) {
                    actCallFm.actCallFmLoginRemote(((String[]) args)[0], ((String[]) args)[1]);
                }
                break;
            default:
                if (actCallFm != null) {
                    actCallFm.actCallFmLoginFail();
                }
                break;
        }
    }


    /**
     * 动态加载fragment
     */
    private void showFragment() {
        // UI_GW_Norm and UI_NoCompany share the phone fragment, and both UI_YiDa_Small types share
        // one fragment. UI_YiDa_Mini also starts the draw-screen server first. An unmatched type
        // adds no fragment, yet startup in initComponents still runs.
        DevicesConfigUI config = DeviceaFactory.getConfigUI();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        GWBaseFragment mLoginFrag = null;
        if (config.getUiType() == DevicesContracts.UIType.UI_GW_Smaill) {
            mLoginFrag = SmaillLauncherFm.build(null);
        } else if (config.getUiType() == DevicesContracts.UIType.UI_YiDa) {
            mLoginFrag = YiDaLauncherFm.build(null);
        } else if (config.getUiType() == DevicesContracts.UIType.UI_GW_SmallMini) {
            mLoginFrag = SmallMiniLauncherFm.build(null);
        } else if (config.getUiType() == DevicesContracts.UIType.UI_GW_Norm) {
            mLoginFrag = GWPhoneLauncherFm.build(null);
        } else if (config.getUiType() == DevicesContracts.UIType.UI_NoCompany) {
            mLoginFrag = GWPhoneLauncherFm.build(null);
        } else if (config.getUiType() == DevicesContracts.UIType.UI_LAW) {
            mLoginFrag = LAWLauncherFm.build(null);
        } else if (config.getUiType() == DevicesContracts.UIType.UI_YiDa_Small) {
            mLoginFrag = YiDaSmallLauncherFm.build(null);
        } else if (config.getUiType() == DevicesContracts.UIType.UI_YiDa_Mini) {
            DrawScreenFactory.getInstall().pInitServer(this);
            mLoginFrag = YiDaSmallMiniLauncherFm.build(null);
        } else if (config.getUiType() == DevicesContracts.UIType.UI_YiDa_Small_E320) {
            mLoginFrag = YiDaSmallLauncherFm.build(null);
        }
        if (mLoginFrag == null) {
            return;
        }
        if (mLoginFrag instanceof LoginContracts.LauncherActCallFm) {
            actCallFm = (LoginContracts.LauncherActCallFm) mLoginFrag;
        }
        // The tag is the fragment class's simple name.
        ft.replace(R.id.viewFrameLayout, mLoginFrag, mLoginFrag.getClass().getSimpleName());
        ft.commit();
    }


}
