/*
 * Drives a one-at-a-time upload queue for recorded files. Records are read from the database into
 * pojoList, and each step runs on the UpReportLoop thread two seconds after pCheckLoopStartUpload
 * schedules it. executeReport then hands the record to FileUpReportModel when its upload type is
 * 2, or to the SDK's MultiMediaFileReportServer otherwise. taskMap holds running uploads by unique
 * key and decides whether a new one may start. MyOnUpFileCallback writes each state to the
 * database, broadcasts it and, on success or failure, schedules the next step.
 */
package com.nordadex.ptt.ui.common_view.filemanager.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.gw.poc_sdk.multimedia.uploadv2.MultiMediaFileReportServer;
import com.gw.poc_sdk.multimedia.uploadv2.UpFileToServer;
import com.nordadex.ptt.config.ConfigManagerHelp;
import com.nordadex.ptt.data.db.FileUpReportRecordDaoHelp;
import com.nordadex.ptt.data.pojo.FileUpReportPojo;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.signal.CommonlySignalMange;
import com.nordadex.ptt.profession.signal.NetworkChangeEB;
import com.nordadex.ptt.profession.signal.SignalContracts;
import com.nordadex.ptt.receive.down_up.ImUploadFileStateReceiveHelp;
import com.nordadex.ptt.receive.down_up.UpFileCallbackParam;
import com.nordadex.ptt.ui.common_view.filemanager.model.FileUpReportModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import thc.utils.NetworkUtils;
import thc.utils.constant.CommonConstant;

public class FileReportPresenter {
    /**
     * Uploader for the most recent SDK upload. Each such upload replaces it with a new instance.
     */
    MultiMediaFileReportServer uploadMultiMediaToServer;
    /**
     * The most recent FileUpReportModel. Earlier ones stay reachable through taskMap until they
     * finish or are cancelled.
     */
    private FileUpReportModel model;
    private MyOnUpFileCallback myOnUpFileCallback;
    /**
     * canAddTask compares taskMap's size against this value, so with 1 a second upload never
     * starts while one is registered.
     */
    final private int MAX_TASK = 1;

    /**
     * The current batch of pending records, consumed from the front. It is refilled from the
     * database only once empty, and pCancelUpLoadByList empties it.
     */
    private List<FileUpReportPojo> pojoList = new ArrayList<>();
    private OnStateChangeCallback onStateChangeCallback;
    /**
     * Kept as a field so pRemoveOnNetworkChangeCallback can remove the same instance that
     * pAddOnNetworkChangeCallback registered.
     */
    private SignalContracts.OnNetworkChangeCallback onNetworkChangeCallback = (fcn) -> wifiAutoReport(fcn);
    /**
     * Null until the first network event, so that event is never treated as a repeat.
     */
    private Boolean lastWifiConnect = null;
    /**
     * Passed to the database queries to choose which records are read. reportTypeStr only labels
     * the log lines.
     */
    private int reportType = FileUpReportRecordDaoHelp.QUERY_REPORT_TYPE_ALL;
    private String reportTypeStr = "All";

    private void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "==FileReportPresenter==reportType:" + reportTypeStr + "==" + msg);
    }


    public void pSetReportTypeH1() {
        reportType = FileUpReportRecordDaoHelp.QUERY_REPORT_TYPE_H1;
        reportTypeStr = "H1";
    }

    public void pSetReportTypeNorm() {
        reportType = FileUpReportRecordDaoHelp.QUERY_REPORT_TYPE_NORM;
        reportTypeStr = "NORM";
    }

    public void pSetReportTypeAll() {
        reportType = FileUpReportRecordDaoHelp.QUERY_REPORT_TYPE_ALL;
        reportTypeStr = "ALL";
    }

    private boolean hasReporyH1() {
        if (reportType == FileUpReportRecordDaoHelp.QUERY_REPORT_TYPE_H1) return true;
        return false;
    }


    public FileReportPresenter() {
        init();
    }

    /**
     * Pairs with pRemoveOnNetworkChangeCallback. While the callback is registered, Wi-Fi changes
     * drive wifiAutoReport.
     */
    public void pAddOnNetworkChangeCallback() {
        CommonlySignalMange.getInstance().addOnNetworkChangeCallback(onNetworkChangeCallback);
    }

    public void pRemoveOnNetworkChangeCallback() {
        CommonlySignalMange.getInstance().removeOnNetworkChangeCallback(onNetworkChangeCallback);
    }

    /**
     * Acts only when Wi-Fi connectivity changes; repeated events with the same state are ignored.
     * In auto mode, losing Wi-Fi switches to stopped and cancels what can be cancelled. In stopped
     * mode, regaining Wi-Fi returns to auto and restarts, including failed records. Click-start
     * mode is untouched.
     */
    private void wifiAutoReport(NetworkChangeEB fcn) {
        boolean isWifiConn = NetworkUtils.isWifiConnected();
        if (lastWifiConnect != null && isWifiConn == lastWifiConnect) {
            return;
        }
        log("==wifiAutoReport==isWifiConn:" + isWifiConn
                + ",getReportState():" + getReportState()
                + ",getReportStartType:" + getReportStartType()
        );
        lastWifiConnect = isWifiConn;
        if (getReportStartType().equals(ReportState.START_TYPE_WIFI_AUTO_REPORT)) {
            if (isWifiConn) {
                pCheckLoopStartUpload(true);
            } else {
                setReportStartType(ReportState.START_TYPE_CLICK_REPORT_STOP);
                pCancelUpLoadByList();
            }
        } else if (getReportStartType().equals(ReportState.START_TYPE_CLICK_REPORT_STOP)) {
            if (isWifiConn) {
                setReportStartType(ReportState.START_TYPE_WIFI_AUTO_REPORT);
                pCheckLoopStartUpload(true);
            }
        }
    }

    /**
     * Drops the queue and the cancellable running uploads, then restarts in click-start mode,
     * including failed records.
     */
    public void pChangeReportPriority() {
        pCancelUpLoadByList();
        setReportStartType(ReportState.START_TYPE_CLICK_REPORT_START);
        pCheckLoopStartUpload(true);
    }

    /**
     * The handler is the loop's timer. Each queued message is one step of startUpLoadByListNext on
     * the UpReportLoop thread.
     */
    HandlerThread handlerThread;
    Handler handler;

    private void init() {
        handlerThread = new HandlerThread("UpReportLoop");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The message object carries the hasNeedQuertFail flag that was given to
                // pCheckLoopStartUpload.
                startUpLoadByListNext((Boolean) msg.obj);
                return true;
            }
        });

    }

    /**
     * Removes every pending message, so at most one scheduled step exists after each reschedule.
     */
    private void cancelLoopTime() {
        log("==cancelLoopTime==:");
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * One instance serves all uploads, and the tag, which is the record's unique key, selects the
     * database row. The broadcast state is 1 for start, 2 for progress, 200 for success and -1 for
     * failure.
     */
    public class MyOnUpFileCallback implements UpFileToServer.OnUpFileCallback {
        @Override
        public void onUpStart(String tag) {
            FileUpReportRecordDaoHelp.updateState(tag, CommonConstant.CommonState.STATE_START, 0);
            sendUoLoadFile(new UpFileCallbackParam(tag, 1));
        }

        @Override
        public void onUpProgress(String tag, long totalSize, long sendLength, int progress, String progressStr2) {
            FileUpReportRecordDaoHelp.updateState(tag, CommonConstant.CommonState.STATE_ING, progress);
            UpFileCallbackParam upFileCallbackParam = new UpFileCallbackParam(tag, 2);
            upFileCallbackParam.progress = progressStr2;
            upFileCallbackParam.progressInt = progress;
            upFileCallbackParam.errMsg = "==onUpProgress==";
            sendUoLoadFile(upFileCallbackParam);
        }

        @Override
        public void onUpSuc(String tag, String response, String code) {
            // The slot is freed before rescheduling. Otherwise canAddTask would still count this
            // upload and the loop would not continue.
            removeTaskFlag(tag);
            FileUpReportRecordDaoHelp.updateState(tag, CommonConstant.CommonState.STATE_SUCCESS, 100);
            UpFileCallbackParam upFileCallbackParam = new UpFileCallbackParam(tag, 200);
            upFileCallbackParam.fileUrl = response;
            upFileCallbackParam.errMsg = "==onUpSuc==";
            sendUoLoadFile(upFileCallbackParam);
            // After a success only pending records are queried with false. Failed ones wait for a
            // call with true.
            pCheckLoopStartUpload(false);
        }

        @Override
        public void onUpFail(String tag, int code, Exception e) {
            removeTaskFlag(tag);
            FileUpReportRecordDaoHelp.updateState(tag, CommonConstant.CommonState.STATE_FAIL, 0);
            UpFileCallbackParam upFileCallbackParam = new UpFileCallbackParam(tag, -1);
            upFileCallbackParam.errMsg = "==onUpFail==errMsg code " + code + ",message:" + e.getMessage();
            sendUoLoadFile(upFileCallbackParam);
            pCheckLoopStartUpload(false);
        }
    }

    /**
     * Time of the last scheduled step or retry, read by pLongTimeUpReportFailedPojo.
     */
    long lastTime = 0L;

    /**
     * Debounced scheduler. Every call cancels the pending step and, unless the mode is click-stop
     * or the slot is taken, schedules a new one 2000 ms later. Calls within that window collapse
     * into the last one and its flag. When no step is scheduled, the run state is refreshed
     * instead.
     */
    @SuppressLint("CheckResult")
    public void pCheckLoopStartUpload(boolean hasNeedQuertFail) {
        log("==checkLoopStartUpload==hasNeedQuertFail:" + hasNeedQuertFail
                + ",getReportStartType:" + getReportStartType()
                + ",canAddTask:" + canAddTask());
        cancelLoopTime();
        if (!getReportStartType().equals(ReportState.START_TYPE_CLICK_REPORT_STOP) && canAddTask()) {
            if (handler != null) {
                Message message = handler.obtainMessage();
                message.obj = hasNeedQuertFail;
                handler.sendMessageDelayed(message, 2000);
            }
            lastTime = System.currentTimeMillis();
        } else {
            sendEvenUpReport();
        }
    }

    /**
     * Retries with failed records only when more than 300000 ms, five minutes, have passed since
     * lastTime. Otherwise it does nothing.
     */
    public void pLongTimeUpReportFailedPojo() {
        if (System.currentTimeMillis() - lastTime > 1000 * 60 * 5) {
            log("==pLongTimeUpReportFailedPojo==");
            lastTime = System.currentTimeMillis();
            pCheckLoopStartUpload(true);
        }

    }

    /**
     * Only FileUpReportModel uploads can be cancelled here, and only they leave taskMap. SDK
     * uploads, stored as their key, cannot be cancelled, so they keep their slot until their own
     * callback removes it. Clearing pojoList forces a fresh database read on the next step.
     */
    public synchronized void pCancelUpLoadByList() {
        log("=cancelUpLoadByList==");
        cancelLoopTime();
        // Iterates over a copy so entries can be removed from taskMap inside the loop without a
        // ConcurrentModificationException.
        for (Object object : new ArrayList<>(taskMap.values())) {
            if (object instanceof FileUpReportModel) {
                ((FileUpReportModel) object).cancelReportTask();
                taskMap.values().remove(object);
            }
        }
        pojoList.clear();
    }

    /**
     * Reads up to 20 records awaiting upload, plus failed ones when asked, and up to 20 marked in
     * progress. In-progress records with no running task in taskMap are reset to start state in
     * the database. Only the first list is appended to pojoList.
     */
    private void syncDbToList(boolean hasNeedQuertFail) {
        String loginUid = GWLoginOpt.getInstance().getUId();
        List<FileUpReportPojo> list1 = FileUpReportRecordDaoHelp.listNeedUpReport(loginUid, hasNeedQuertFail, 20, reportType);
        List<FileUpReportPojo> list2 = FileUpReportRecordDaoHelp.listIng(loginUid, 20, reportType);

        for (FileUpReportPojo pojo : list2) {
            if (!taskMap.containsKey(pojo.getUniqueKey())) {
                FileUpReportRecordDaoHelp.updateState(pojo.getUniqueKey(), CommonConstant.CommonState.STATE_START, 0);
            }
        }
        log("=syncDbToList==hasNeedQuertFail:" + hasNeedQuertFail + ",syncDbToList:" + list1.size());
        if (list1 == null) return;
        this.pojoList.addAll(list1);
    }

    /**
     * Runs on the UpReportLoop thread. Without a successful login it only reschedules itself,
     * polling every two seconds. An empty batch is refilled once, and if it is still empty the run
     * state is refreshed and the step ends.
     */
    private synchronized void startUpLoadByListNext(boolean hasNeedQuertFail) {
        boolean hasNeedExecute = true;
        if (!isLoginSucceed()) {
            log("startUpLoadByListNext but no login");
            pCheckLoopStartUpload(hasNeedQuertFail);
            return;
        }
        if (pojoList.size() == 0) {
            syncDbToList(hasNeedQuertFail);
        }
        if (pojoList.size() == 0) {
            sendEvenUpReport();
            return;
        }
        if (!getReportStartType().equals(ReportState.START_TYPE_CLICK_REPORT_START)) {
            if (!canReportByWifiConnect()) {
                hasNeedExecute = false;
                sendEvenUpReport();
            }
        }
        // Both checks only clear hasNeedExecute and refresh state. The record stays in pojoList
        // for a later step.
        if (!canAddTask()) {
            sendEvenUpReport();
            hasNeedExecute = false;
        }
        log("==startUpLoadByListNext==hasNeedExecute:" + hasNeedExecute
                + ",canAddTask:" + canAddTask()
                + ",ReportStartType:" + getReportStartType()
                + ",canReportByWifiConnect:" + canReportByWifiConnect()
        );
        if (hasNeedExecute) {
            // The record leaves the batch before the check below, so a record whose key is already
            // running is dropped from it.
            FileUpReportPojo pojo = pojoList.remove(0);
            if (!taskMap.containsKey(pojo.getUniqueKey())) {
                log("startUpLoadByListNext==ExecuteReport===getUniqueKey:" + pojo.getUniqueKey());
                executeReport(pojo);
                // executeReport has normally registered the task by now, so this call usually only
                // refreshes the run state while the slot is held.
                pCheckLoopStartUpload(false);
            } else {
                log("startUpLoadByListNext==ExecuteReport== Fail repetition : " + pojo.getUniqueKey());
            }
        }
    }


    /**
     * A record whose file is gone is deleted from the database, and the loop moves on. Otherwise
     * the task enters taskMap before the upload starts, so canAddTask counts it at once, and
     * sendEvenUpReport then reports the Run state.
     */
    private void executeReport(FileUpReportPojo pojo) {
        log("executeReport==getUpReportType:" + pojo.getUpReportType());

        if (!new File(pojo.getFilePath()).exists()) {
            FileUpReportRecordDaoHelp.deleteByUniqueKey(pojo.getUniqueKey());
            pCheckLoopStartUpload(false);
            return;
        }

        if (myOnUpFileCallback == null) {
            myOnUpFileCallback = new MyOnUpFileCallback();
        }
        if (pojo.getUpReportType() == 2) {
            model = new FileUpReportModel();
            model.setTag(pojo.getUniqueKey());
            model.setMyOnUpFileCallback(myOnUpFileCallback);
            addTaskFlag(pojo.getUniqueKey(), model);
            model.upReportFile(pojo);
        } else {
            // A missing file type is passed to the SDK as 0.
            int fileType = pojo.getFileType() == null ? 0 : pojo.getFileType();
            String loginUid = GWLoginOpt.getInstance().getUId();
            String token = GWLoginOpt.getInstance().getPocLoginResultEven().getToken();
            String admin = GWLoginOpt.getInstance().getPocLoginResultEven().getAdmin();
            uploadMultiMediaToServer = new MultiMediaFileReportServer();
            uploadMultiMediaToServer.initUser(loginUid, token, admin);
            uploadMultiMediaToServer.initConfig(pojo.getDesc(), pojo.getFilePath(), null, fileType);
            uploadMultiMediaToServer.setHasLazyProgressSend(true);
            uploadMultiMediaToServer.setTag(pojo.getUniqueKey());
            uploadMultiMediaToServer.addOnUpCallback(myOnUpFileCallback);
            addTaskFlag(pojo.getUniqueKey(), pojo.getUniqueKey());
            uploadMultiMediaToServer.httpUploadFile();
        }
        sendEvenUpReport();
    }


    private void sendUoLoadFile(UpFileCallbackParam upFileCallbackParam) {
        log("sendUoLoadFile==tag:" + upFileCallbackParam.msgId
                + " , state:" + upFileCallbackParam.state
                + " , progress:" + upFileCallbackParam.progress
                + ",errMsg:" + upFileCallbackParam.errMsg);
        ImUploadFileStateReceiveHelp.sendUoLoadFileBroadcast(upFileCallbackParam);
    }


    /**
     * Running uploads keyed by unique key. The value is the FileUpReportModel or, for SDK uploads,
     * the key itself.
     */
    private HashMap<String, Object> taskMap = new HashMap<>();

    private synchronized void addTaskFlag(String tag, Object task) {
        taskMap.put(tag, task);
    }

    private synchronized void removeTaskFlag(String tag) {
        taskMap.remove(tag);
    }

    /**
     * With MAX_TASK at 1, an empty map gives true and one entry gives false.
     */
    private synchronized boolean canAddTask() {
        return taskMap.size() < MAX_TASK;
    }


    /**
     * Defaults are Wi-Fi auto mode with nothing running.
     */
    private String startTypeReport = ReportState.START_TYPE_WIFI_AUTO_REPORT;
    private String reportState = ReportState.REPORT_STATE_END;

    /**
     * When nothing is running, the mode falls back to Wi-Fi auto whatever it was, and the state
     * becomes End. Each setter notifies the listener, so this case sends two notifications, the
     * first still carrying the old state.
     */
    private synchronized void sendEvenUpReport() {
        if (taskMap.size() == 0) {
            setReportStartType(ReportState.START_TYPE_WIFI_AUTO_REPORT);
            setReportState(ReportState.REPORT_STATE_END);
        } else {
            setReportState(ReportState.REPORT_STATE_RUN);
        }
    }

    public void pSetOnStateChangeCallback(OnStateChangeCallback onStateChangeCallback) {
        this.onStateChangeCallback = onStateChangeCallback;
    }


    /**
     * Sends the current mode and state to the listener, if one is set. It can also be called
     * directly to resend them.
     */
    public void changeReportTypeAndState() {
        if (onStateChangeCallback != null) {
            onStateChangeCallback.onStateChangeCb(this.startTypeReport, this.reportState);
        }
    }

    private void setReportState(String reportState) {
        this.reportState = reportState;
        changeReportTypeAndState();
    }

    /**
     * Only records the mode and notifies the listener. Starting uploads is left to
     * pCheckLoopStartUpload.
     */
    public void setReportStartType(String startTypeReport) {
        this.startTypeReport = startTypeReport;
        changeReportTypeAndState();
    }

    private String getReportState() {
        return reportState;
    }

    private String getReportStartType() {
        return startTypeReport;
    }

    public boolean isUpReportRuning() {
        return getReportState().equals(ReportState.REPORT_STATE_RUN);
    }

    interface OnStateChangeCallback {
        void onStateChangeCb(String reportStartType, String reportState);
    }


    /**
     * Mode and state values. The shown code compares them with equals, not by reference.
     */
    public static class ReportState {
        final static String START_TYPE_WIFI_AUTO_REPORT = "StartTypeWifiAutoReport";
        final static String START_TYPE_CLICK_REPORT_START = "StartTypeClickReportStart";
        final static String START_TYPE_CLICK_REPORT_STOP = "StartTypeClickReportStop";
        final static String REPORT_STATE_END = "ReportStateEnd";
        final static String REPORT_STATE_RUN = "ReportStateRun";
    }


    private static boolean isWifiAutoReportOn() {
        return ConfigManagerHelp.getWifiAutoUpReportEnable();
    }

    private static boolean isLoginSucceed() {
        return GWLoginOpt.getInstance().hasLoginSuc();
    }

    private static boolean isWifiConnect() {
        return NetworkUtils.isWifiConnected();
    }

    private static boolean canReportByWifiConnect() {
        return true;
    }

}
