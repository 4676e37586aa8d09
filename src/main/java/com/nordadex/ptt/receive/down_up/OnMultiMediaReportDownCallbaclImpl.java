/*
 * Receives the SDK's download results for one message and copies them into the message database
 * and into the same local broadcast used for uploads, with the same state codes. AsynHandlerServer
 * creates one instance per download, sets the uid and calls start() before the download begins. On
 * success it stores the file URL, marks the message done and clears its task.
 */
package com.nordadex.ptt.receive.down_up;

import android.text.TextUtils;

import com.gw.poc_sdk.ReportResultInterface;
import com.nordadex.ptt.data.db.IMDaoHelp;
import com.nordadex.ptt.data.db.IMMsgStateDaoHelp;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

public class OnMultiMediaReportDownCallbaclImpl implements ReportResultInterface.MultiMediaReportResultInterface {
    /**
     * Last percentage broadcast, kept so repeats can be skipped.
     */
    int lastPro = 0;

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Falls back to the uid of the logged-in user when none was set.
     */
    public String getUid() {
        if (TextUtils.isEmpty(uid)) {
            return GWLoginOpt.getInstance().getUId();
        }
        return uid;
    }

    String uid;
    String tagId;

    public OnMultiMediaReportDownCallbaclImpl(String msgId) {
        this.tagId = msgId;
    }

    private static void sendUoLoadFile(UpFileCallbackParam callbackParam) {
        ImUploadFileStateReceiveHelp.sendUoLoadFileBroadcast(callbackParam);
    }

    private static void log(String log) {
        LogHelpSDKOpt.logAndroid("OnMultiMediaReportDownCallbaclImpl==" + log);
    }

    public void start() {
        sendUoLoadFile(new UpFileCallbackParam(getTagId(), 1));
        IMMsgStateDaoHelp.updateState(getUid(), getTagId(),IMMsgStateDaoHelp.STATE_Ing);
    }

    @Override
    public void onMultiMediaReportSuccess(String fileUrl, int originalReason) {
        // Stores the downloaded file location in the message before marking it successful and
        // clearing its task.
        IMDaoHelp.updateImFileDownloadMsgContent(getUid(),getTagId(), fileUrl);
        IMMsgStateDaoHelp.updateState(getUid(), getTagId(), IMMsgStateDaoHelp.STATE_SUC);
        AsynHandlerServer.removeTask(getUid(), getTagId());
        UpFileCallbackParam callbackParam = new UpFileCallbackParam(getTagId(), 200);
        callbackParam.fileUrl = fileUrl;
        sendUoLoadFile(callbackParam);
    }

    @Override
    public void onMultiMediaReportProcess(long totalMediaSize, int rate) {
        log(getTagId() + "==" + rate + "/" + totalMediaSize);
        // The 100L makes the product a long, so large byte counts cannot overflow an int. For
        // example, rate 512 of 2048 gives 25. A broadcast goes out only when the whole-number
        // percentage changes.
        int pro = (int) (rate * 100L / totalMediaSize);
        if (lastPro != pro) {
            lastPro = pro;
            UpFileCallbackParam callbackParam = new UpFileCallbackParam(getTagId(), 2);
            callbackParam.progress = String.valueOf(lastPro) + "%";
            callbackParam.progressInt = lastPro;
            sendUoLoadFile(callbackParam);
        }

    }

    @Override
    public void onMultiMediaReportFail(int originalReason) {
        // Failure marks the message as failed and broadcasts state -1 with a fixed error text. The
        // SDK reason code is not passed on.
        IMMsgStateDaoHelp.updateState(getUid(), getTagId(), IMMsgStateDaoHelp.STATE_Fail);
        UpFileCallbackParam callbackParam = new UpFileCallbackParam(getTagId(), -1);
        callbackParam.errMsg = "errMsg";
        sendUoLoadFile(callbackParam);
    }
}
