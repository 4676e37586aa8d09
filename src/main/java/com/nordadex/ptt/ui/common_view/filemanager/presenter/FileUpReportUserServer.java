/*
 * Android started service that runs upload commands on a FileReportPresenter set up through
 * pSetReportTypeNorm. Each static helper sends this service an Intent whose "keyType" extra names
 * a command. onStartCommand passes that command to parseOnStart, which creates the presenter once
 * per service instance and dispatches on the string. The presenter's state callback writes the
 * static reportState, which isUpReportRuning and toggleUpReportServer read.
 */
package com.nordadex.ptt.ui.common_view.filemanager.presenter;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

public class FileUpReportUserServer extends Service {
    private static final String TYPE_ADD_REPORT = "addReport";
    private static final String TYPE_SWITCH_CHANGE = "wifiAutoSwitchChange";
    private static final String TYPE_CHANGE_PRIORITY = "changeReportPriorty";
    private static final String TYPE_START = "start";
    private static final String TYPE_STOP = "stop";
    private static final String TYPE_LOGIN_SUCCEED = "loginSucceed";
    private static final String KEY_TYPE = "keyType";
    FileReportPresenter fileReportPresenter;
    /**
     * Static and shared by all callers; it holds "ReportStateEnd" until the presenter first
     * reports, and only "ReportStateRun" counts as running.
     */
    private static String reportState = "ReportStateEnd";
    private static String startTypeReport = "StartTypeWifiAutoReport";

    private static void log(String info) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "==FileUpReportWifiAutoServer==" + info);
    }

    public static void startUpReportServerLoginSucceed(Context context) {
        Intent intent = new Intent(context, FileUpReportUserServer.class);
        intent.putExtra(KEY_TYPE, TYPE_LOGIN_SUCCEED);
        context.startService(intent);
    }

    public static void startUpReportServerAddReport(Context context) {
        Intent intent = new Intent(context, FileUpReportUserServer.class);
        intent.putExtra(KEY_TYPE, TYPE_ADD_REPORT);
        context.startService(intent);
    }

    public static void startUpReportServerSwitchChange(Context context) {
        Intent intent = new Intent(context, FileUpReportUserServer.class);
        intent.putExtra(KEY_TYPE, TYPE_SWITCH_CHANGE);
        context.startService(intent);
    }

    /**
     * Decides from the last reported state, so before any presenter callback it always sends
     * start.
     */
    public static void toggleUpReportServer(Context context) {
        if (isUpReportRuning()) {
            stopUpReportServer(context);
        } else {
            startUpReportServer(context);
        }
    }

    public static void startUpReportServer(Context context) {
        Intent intent = new Intent(context, FileUpReportUserServer.class);
        intent.putExtra(KEY_TYPE, TYPE_START);
        context.startService(intent);
    }

    public static void changePriorityUpReportServer(Context context) {
        Intent intent = new Intent(context, FileUpReportUserServer.class);
        intent.putExtra(KEY_TYPE, TYPE_CHANGE_PRIORITY);
        context.startService(intent);
    }

    public static void stopUpReportServer(Context context) {
        Intent intent = new Intent(context, FileUpReportUserServer.class);
        intent.putExtra(KEY_TYPE, TYPE_STOP);
        context.startService(intent);
    }

    public static boolean isUpReportRuning() {
        return reportState.equals("ReportStateRun");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as when the system restarts a sticky service, is skipped, and the
        // presenter is not created on that pass.
        if (intent != null) {
            parseOnStart(intent.getStringExtra(KEY_TYPE));
        }
        // START_STICKY asks the system to recreate the service after it is killed, which gives a
        // new, empty presenter field.
        return START_STICKY;
    }

    private void parseOnStart(String type) {

        // The presenter and its state callback are built once per service instance and reused by
        // every later command.
        if (fileReportPresenter == null) {
            fileReportPresenter = new FileReportPresenter();
            fileReportPresenter.pSetReportTypeNorm();
            fileReportPresenter.pSetOnStateChangeCallback((startType, state) -> {
                startTypeReport = startType;
                reportState = state;
            });

        }

        log("==parseOnStart=" + type);

        // Login registers the network-change callback before the first upload check; an unknown or
        // null type only creates the presenter and logs.
        if (TYPE_LOGIN_SUCCEED.equals(type)) {
            fileReportPresenter.pAddOnNetworkChangeCallback();
            fileReportPresenter.pCheckLoopStartUpload(true);
        } else if (TYPE_START.equals(type)) {
            fileReportPresenter.setReportStartType("StartTypeClickReportStart");
            fileReportPresenter.pCheckLoopStartUpload(true);
        } else if (TYPE_STOP.equals(type)) {
            fileReportPresenter.setReportStartType("StartTypeClickReportStop");
            fileReportPresenter.pCancelUpLoadByList();
        } else if (TYPE_ADD_REPORT.equals(type)) {
            fileReportPresenter.pCheckLoopStartUpload(true);
        } else if (TYPE_SWITCH_CHANGE.equals(type)) {
            fileReportPresenter.pCheckLoopStartUpload(true);
        } else if (TYPE_CHANGE_PRIORITY.equals(type)) {
            fileReportPresenter.pChangeReportPriority();
        }

    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
