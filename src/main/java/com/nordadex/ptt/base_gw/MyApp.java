/*
 * Application subclass that installs multidex, keeps a static reference to itself, and at startup
 * sets up the file downloader, the global state manager's fatal-error dump and the database
 * session. It also offers restart and exit helpers and reads stored login values from
 * ConfigManager. A restart builds a splash intent, either schedules it with AlarmManager or starts
 * it directly, and then exits the process.
 */
package com.nordadex.ptt.base_gw;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;

import com.nordadex.ptt.base.app.BaseApp;
import com.nordadex.ptt.config.ConfigManager;
import com.nordadex.ptt.config.FileDownloaderHelp;
import com.nordadex.ptt.config.InitManager;
import com.nordadex.ptt.data.db.DBManager;
import com.nordadex.ptt.data.db.greendao.DaoSession;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.ui.UiHelp;
import com.tencent.bugly.Bugly;

import thc.utils.baseapp.AppManager;

public class MyApp extends BaseApp {
    static MyApp myApp;
    DaoSession daoSession;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before any class from a secondary dex file is loaded.
        MultiDex.install(base);
    }

    public static int getAppResLogAbout() {
        return UiHelp.getAppResLog(0);
    }

    public static int getAppResLog() {
        return UiHelp.getAppResLog(1);
    }

    public static MyApp getInstance() {
        return myApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this assignment has run.
        myApp = this;
        initLeakCanary();
        FileDownloaderHelp.init(this);
        GWGlobalStateManage.getInstance().applicationRun(this);
        daoSession = DBManager.initDB(this);
    }

    @Override
    protected void init() {
        super.init();
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public void finshAllOther(Activity activity) {
        AppManager.getInstance().finshAllOther(activity);
    }

    public static void startAppByRestart(Context context, long delay) {
        MyApp.startAppByModel(4, context, delay);
    }

    public static void startAppByBoot(Context context) {
        MyApp.startAppByModel(2, context, 0L);
    }

    public static void startAppByModel(int model, Context context, long delay) {
        // Mode 1 opens the splash screen, mode 2 the boot path, and mode 4 restarts the app; any
        // other mode does nothing.
        if (model == 1) {
            UiHelp.navToActSplash(context, true);
        } else if (model == 2) {
            UiHelp.navToActByBoot(context);
        } else if (model == 4) {
            restartApp(context, delay);
        }
    }

    public static void restartApp(Context context, long delay) {
        if (context == null) return;
        Intent intent2 = UiHelp.getSplashIntene(context);
        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A delay of one second or more is scheduled against the wall clock, e.g. delay 3000 fires
        // about three seconds from now. A shorter delay closes other activities and starts the
        // splash screen at once.
        if (delay >= 1000) {
            // FLAG_ONE_SHOT lets this pending intent be sent only once, and FLAG_IMMUTABLE keeps
            // its contents fixed.
            PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent2, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + delay, restartIntent); // restart after the given delay
        } else {
            getInstance().finshAllOther(null);
            context.startActivity(intent2);
        }
        // The process exits on both paths, so on the alarm path the new launch depends on the
        // alarm firing after this process is gone.
        exitApp();

    }

    public static void exitApp() {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "==exitApp");

        // InitManager cleanup and exit() have to run before killProcess, because killing its own
        // process stops execution at that call.
        InitManager.release(getInstance());
        int pid = android.os.Process.myPid();
        exit();
        android.os.Process.killProcess(pid);
        System.exit(0);
        System.gc();

    }

    public static String getAccount() {
        // Each login value is read by a fixed key, with an empty string passed as the second
        // argument to readConfig.
        return ConfigManager.readConfig("LOGIN_ACCOUNT", "");
    }

    public static String getPassword() {
        return ConfigManager.readConfig("LOGIN_PSW", "");
    }

    public static String getJPassword() {
        return ConfigManager.readConfig("LOGIN_JPWD", "");
    }

    public static String getSPassword() {
        return ConfigManager.readConfig("LOGIN_SPWD", "");
    }

    private void initLeakCanary() {
    }
}
