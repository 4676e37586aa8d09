/*
 * Turns broadcast actions received by the terminal into app responses: boot on and off, settings
 * written from outside (server domain, account, log level), restart or exit, periodic alarm ticks,
 * and package install events. onWriteAction picks the branch by action string and reads that
 * branch's parameters from the Bundle. Each alarm tick runs the LED step, the power check and the
 * location step. It then sends the failed-upload report at most once every five minutes and passes
 * the interval returned by the power check back to the alarm helper. The timestamp field is the
 * only state kept between calls, and it controls that five-minute limit. Adding or replacing a
 * package restarts the app only when that package is this app.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.gw.poc_sdk.chat.PocManager;
import com.gw.poc_sdk.utils.DomainHelp;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.MyApp;
import com.nordadex.ptt.config.AccountManager;
import com.nordadex.ptt.config.ConfigManager;
import com.nordadex.ptt.modular.login.LoginServer;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.led.LedControl;
import com.nordadex.ptt.profession.location.TimerLocationService;
import com.nordadex.ptt.profession.power.PowerManagerCtl;
import com.nordadex.ptt.profession.terminal.contracts.IAction;
import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.profession.update_server_config.LoadServerConfig;
import com.nordadex.ptt.ui.common_view.filemanager.presenter.FileUpReportWifiAutoServer;

import thc.utils.AlarmManagerUtils;
import thc.utils.AppUtils;
import thc.utils.StringUtil;

public class RcvCusromPresenterImpl implements RcvContracts.RcvCusromPresenter {
    /**
     * Time in ms of the last failed-upload report. Starting at 0 means the first LED alarm tick
     * always sends one, because the current time minus 0 is far more than five minutes.
     */
    long longTimeUpReportFaildServerTime = 0;

    private void log(String msg) {
        LogHelpSDKOpt.logAndroid("=RcvCusromPresenterImpl==" + msg);
    }

    @Override
    public void onBootAction(Context context, String action, Bundle bundle, Intent intent) {

        // An action found in the boot-open set marks boot-open and starts the app. An action found
        // in the boot-close set clears the flag and stops any speech. Any other action is ignored.
        if (IAction.IActionAll.getBootOpenAll().contains(action)) {
            GWGlobalStateManage.getInstance().setBootOpen(true);
            MyApp.startAppByBoot(context);
        } else if (IAction.IActionAll.getBootCloseAll().contains(action)) {
            GWGlobalStateManage.getInstance().setBootOpen(false);
            TTSProfesstion.stopSpeak();
        }
    }


    @Override
    public void onWriteAction(Context context, String action, Bundle bundle, Intent intent) {
        // Each branch that reads extras needs a non-null bundle. The writeLogin, writeRebootApp,
        // writeExitApp and printDesc branches never read it.
        if ("com.android.action.wlstal.WriteChangeModel".equals(action)) {
            if (bundle.containsKey("writeChangeModel")) {
                int audioModel = bundle.getInt("writeChangeModel");
            }
        } else if ("com.android.action.nordadex.writeDomain".equals(action)) {
            // A missing extra becomes an empty string and is passed on unchanged. Note the
            // argument order for saveDomain: domain, port, environment, then attach.
            String iDomain = bundle.getString("domain", "");
            String iServerPort = bundle.getString("port", "");
            String iDomainHelpAttach = bundle.getString("attach", "");
            String iDomainHelpEnvironment = bundle.getString("environment", "");
            LoadServerConfig config = new LoadServerConfig();
            config.saveDomain(iDomain, iServerPort, iDomainHelpEnvironment, iDomainHelpAttach);

        } else if ("com.android.action.wlstal.writeAccPswJPsw".equals(action)) {
            String iAccount = null;
            String iPsw = null;
            String iJPsw = null;
            // Account and password are read only when both keys are present. Otherwise both stay
            // null and null is passed to writeAccount.
            if (bundle.containsKey("account") && bundle.containsKey("password")) {
                iAccount = bundle.getString("account");
                iPsw = bundle.getString("password");
            }
            if (bundle.containsKey("JPsw")) {
                iJPsw = bundle.getString("JPsw");
            }

            // A JPsw that is absent or empty selects the two-argument writeAccount. Any other
            // value selects the three-argument form.
            if (StringUtil.isEmpty(iJPsw)) {
                AccountManager.getInstance().writeAccount(iAccount, iPsw);
            } else {
                AccountManager.getInstance().writeAccount(iAccount, iPsw, iJPsw);
            }
            if (bundle.containsKey("isRebootApp")) {
                int isReboot = bundle.getInt("isRebootApp");
                // Only the int value 1 triggers a restart. A missing key, or 0 or any other value,
                // leaves the app running.
                if (isReboot == 1) {
                    MyApp.startAppByRestart(context, 1000);
                }
            }
        } else if ("com.android.action.wlstal.writeConfig".equals(action)) {
            if (bundle.containsKey("key") && bundle.containsKey("value")) {
                String iKey = bundle.getString("key");
                String iSValue = bundle.getString("value");
                // The only key handled is "logSaveFile", compared without regard to case. Every
                // other key is ignored.
                if (iKey.equalsIgnoreCase("logSaveFile"))
                    changeLogToFile(iSValue);

            }
        } else if ("com.android.action.wlstal.writeLogin".equals(action)) {
            // the written server's config, then the login with the written account
            LoginServer.startLoginByUpdateConfig(context);
        } else if ("com.android.action.wlstal.writeRebootApp".equals(action)) {
            MyApp.startAppByRestart(context, 1000);
        } else if ("com.android.action.wlstal.writeExitApp".equals(action)) {
            MyApp.exit();
        } else if ("com.android.action.nordadex.printDesc".equals(action)) {
            String account = MyApp.getAccount();
            String domain = DomainHelp.getPocDns();
            String pwd = MyApp.getPassword();
            LogHelpSDKOpt.logAndroid("account:" + account);
            // The password is logged only as "******" when it is non-empty, and as an empty string
            // when it is empty.
            LogHelpSDKOpt.logAndroid("password:" + (StringUtil.isEmpty(pwd) ? "" : "******"));
            LogHelpSDKOpt.logAndroid("pocDns:" + domain);

        }
    }



    @Override
    public void onAlarmAction(Context context, String action, Bundle bundle, Intent intent) {
        if ("com.appfragm.receive.AlarmManager".equals(action)) {
            // The alarm branch dispatches on the bundle's "Flag_Alarm" extra. The bring-to-front
            // branch restarts the app with delay 2000 only when appBringToFront returns false.
            receiveAlarm(context, bundle);
        } else if ("com.appfragm.receive.BringToFrontReceiver".equals(action)) {
            if (!AppUtils.appBringToFront(context)) {
                MyApp.restartApp(context, 2000);
            }
        }
    }

    @Override
    public void onApkInstallChange(Context context, String action, Bundle bundle, Intent intent) {
        // The data URI's scheme-specific part is the package name, e.g. "package:com.example.app"
        // gives "com.example.app".
        String packageName = intent.getData().getSchemeSpecificPart();
        log("action:" + action + ",packageName:" + packageName);
        // Added and replaced packages both go through the own-package check. A removed package
        // does nothing.
        if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            checkMyAppVersionChange(context, action, packageName);

        } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            // removal is ignored
        } else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
            checkMyAppVersionChange(context, action, packageName);
        }
    }


    //----------------------------

    private void changeLogToFile(String sValue) {
        // parseFailed stays true when Integer.valueOf throws, for example on "abc" or null, and
        // the method then returns without changing anything. "1" turns file logging on; "0", "2"
        // or any other integer turns it off.
        boolean parseFailed = true;
        boolean hasLogToFile;
        try {
            int iValude = Integer.valueOf(sValue);
            hasLogToFile = iValude == 1;
            parseFailed = false;
        } catch (Exception e) {
            e.printStackTrace();
            hasLogToFile = false;
        }
        if (parseFailed) {
            return;
        }
        // The config is stored as 1L or 0L and the logger flag is updated. The SDK log level is
        // then set to 0 when file logging is on and to 3 when it is off.
        ConfigManager.writeConfig("LogToFile", hasLogToFile ? 1L : 0L);
        LogHelpSDKOpt.setHasLogToFile(hasLogToFile);
        if (hasLogToFile) {//调试写日志
            PocManager.getInstance().ptt_set_log_level(0);
        } else {
            PocManager.getInstance().ptt_set_log_level(3);
        }

    }

    private void receiveAlarm(Context context, Bundle bundle) {
        // Only the "Flag_Alarm_LED" flag triggers processing. A null or different flag is ignored.
        String action = bundle.getString("Flag_Alarm");

        if ("Flag_Alarm_LED".equals(action)) {
            processSysAlarm(context);
        }
    }

    private void processSysAlarm(Context context) {
        //==============led===============
        LedControl.getInstance().onTimerLoop();

        // The interval returned here is kept until the end of the tick and handed to the alarm
        // helper.
        int timeInterval = PowerManagerCtl.getINSTANCE().powerStatusSwitch(context);

        //==============位置===============
        TimerLocationService.getInstance().execLocationOpt(context);

        // report long-failed uploads at most every 5 minutes
        if ((System.currentTimeMillis() - longTimeUpReportFaildServerTime) >= (1000 * 60 * 5)) {
            // The timestamp is updated before the report call, so the report is not retried until
            // five minutes later even if the call throws. Example: last report at T, a tick at T+4
            // min skips it, a tick at T+5 min sends it.
            longTimeUpReportFaildServerTime = System.currentTimeMillis();
            FileUpReportWifiAutoServer.longTimeUpReportFaildServer(context);
        }
        // The next work check receives the interval chosen by the power controller during this
        // tick.
        AlarmManagerUtils.getInstance().setTimeInterval(timeInterval).startWorkCheck();

    }

    /**
     * 如果变化的包是本应用，重启app
     */
    private void checkMyAppVersionChange(final Context context, final String action, final String packageName) {

        // The package name is compared without regard to case against this app's package.
        if (packageName.equalsIgnoreCase(context.getPackageName())) {
            myAppVersionChange(context, action, packageName);
        }
    }

    /**
     * 当前版本更新
     */
    private void myAppVersionChange(Context context, String action, String packageName) {
        log("=myAppVersionChange, excute restart app");
        MyApp.startAppByRestart(context, 1000);
    }
}
