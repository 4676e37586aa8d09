/*
 * Runs IM file uploads and message file downloads inside an Android service, so they carry on
 * outside any screen. Callers use the two static starters, which pack the job into an Intent.
 * onStartCommand reads the job type and hands it to sendImFile or downloadFile. Each of these
 * registers the message in the shared static task map, passes the work to an SDK transfer object,
 * and attaches a callback. That callback updates the database, broadcasts progress and removes the
 * task when the transfer succeeds.
 */
package com.nordadex.ptt.receive.down_up;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.alibaba.fastjson.JSONObject;
import com.gw.poc_sdk.chat.PocManager;
import com.gw.poc_sdk.multimedia.IMFileToServer;
import com.gw.poc_sdk.multimedia.MultiMediaReport;
import com.nordadex.ptt.data.db.IMMsgStateDaoHelp;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentSuper;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.msg_signal.IMSignaSndOpt;

import java.io.File;
import java.util.HashMap;

import thc.utils.baseapp.AppManager;

public class AsynHandlerServer extends Service {
    /**
     * Intent extra that selects the job. A missing extra reads as START_TYPE_None, and that start
     * request does nothing.
     */
    static final String START_TYPE = "startServerType";
    static final int START_TYPE_None = 0;
    static final int START_TYPE_IM = 1;
    static final int START_TYPE_Download = 2;


    /**
     * The whole envelope travels as a Serializable extra keyed by its simple class name, which is
     * the same key asynIm reads back.
     */
    public static void startServerToSendImFile(String remoteTopic, MsgIMContentSuper msgIMContentSuper) {
        Context context = AppManager.getApp();
        Intent intent = new Intent(context, AsynHandlerServer.class);
        intent.putExtra(START_TYPE, START_TYPE_IM);
        intent.putExtra("remoteTopic", remoteTopic);
        intent.putExtra(MsgIMContentSuper.class.getSimpleName(), msgIMContentSuper);
        context.startService(intent);
    }

    /**
     * The message id is sent as tagId and becomes the key for the task entry and for every state
     * broadcast of this download.
     */
    public static void startServerToDownloadFile(String MsgId, String uri) {
        Context context = AppManager.getApp();
        Intent intent = new Intent(context, AsynHandlerServer.class);
        intent.putExtra(START_TYPE, START_TYPE_Download);
        intent.putExtra("tagId", MsgId);
        intent.putExtra("url", uri);
        context.startService(intent);
    }

    /**
     * Tracks transfers in flight, keyed by uid joined to msgid: uid "u1" and msgid "m9" give key
     * "u1m9". Adding the same pair twice still leaves one entry. The success callbacks below
     * remove entries.
     */
    static HashMap<String, String> taskList = new HashMap<String, String>();

    public static void addTask(String uid, String msgid) {
        taskList.put(uid + msgid, msgid);
    }

    public static void removeTask(String uid, String msgid) {
        taskList.remove(uid + msgid);
    }

    public static boolean hasTask(String uid, String msgid) {
        return taskList.containsKey(uid + msgid);
    }


    private static void log(String log) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "AsynHandlerServer==" + log);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service that the system restarts may get a null intent, so nothing is
        // dispatched in that case.
        if (intent != null) {
            int startType = intent.getIntExtra(START_TYPE, START_TYPE_None);
            if (startType == START_TYPE_IM) {
                asynIm(intent);
            } else if (startType == START_TYPE_Download) {
                downloadFile(intent.getStringExtra("tagId"), intent.getStringExtra("url"));
            }

        }
        return Service.START_STICKY;
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }


    /**
     * Takes the text after the last slash, so "dir/sub/pic.jpg" gives "pic.jpg". A string with no
     * slash returns null.
     */
    private String getFileName(String graphUrl) {
        int startIndex = graphUrl.lastIndexOf("/");
        int endIndex = graphUrl.length();

        if (startIndex != -1 && endIndex != -1) {
            return graphUrl.substring(startIndex + 1, endIndex);
        }
        return null;
    }

    private void downloadFile(String msgId, String url) {
        String uid = GWLoginOpt.getInstance().getUId();
        addTask(uid, msgId);
        MultiMediaReport multiMediaReport = new MultiMediaReport();
        multiMediaReport.init(PocManager.getInstance().getUser());
        // Only the bare file name from the URL is passed to the SDK as the storage path.
        String backPath = getFileName(url);  //设置存储路径
        OnMultiMediaReportDownCallbaclImpl onMultiMediaReportDownCallbacl = new OnMultiMediaReportDownCallbaclImpl(msgId);
        onMultiMediaReportDownCallbacl.setUid(uid);
        // start() broadcasts state 1 and marks the message as in progress before the download
        // begins, so listeners see the start before any progress.
        onMultiMediaReportDownCallbacl.start();
        // The callback is attached before the download call so the SDK has it when results come
        // in.
        multiMediaReport.setMediaResultCallback(onMultiMediaReportDownCallbacl);
        multiMediaReport.downloadMultiMediaFileFromServer(url, backPath, 0);
    }

    private void asynIm(Intent intent) {
        String remoteTopic = intent.getStringExtra("remoteTopic");
        // Reads the envelope back under the key that startServerToSendImFile used, then logs it as
        // JSON for tracing.
        MsgIMContentSuper msgIMContentSuper = (MsgIMContentSuper) intent.getSerializableExtra(MsgIMContentSuper.class.getSimpleName());
        log("asynIm==remoteTopic:" + remoteTopic);
        log("asynIm==MsgIMContentSuper:" + JSONObject.toJSONString(msgIMContentSuper));
        sendImFile(remoteTopic, msgIMContentSuper);
    }


    /**
     * Marks the message as sending in the database, stores its target topic and the serialized
     * envelope for that message, and registers the task. It then sets up and starts an HTTP upload
     * of the file and its thumbnail. The result arrives in OnUpFileCallbackImpl, which sends the
     * chat message on success.
     */
    private void sendImFile(String remoteTopic, MsgIMContentSuper msgIMContentSuper) {
        String uid = GWLoginOpt.getInstance().getUId();
        MsgIMContentBean msgIMContentBean = msgIMContentSuper.getData();
        IMSignaSndOpt.saveSndMsg(msgIMContentBean, IMMsgStateDaoHelp.STATE_Ing);
        IMMsgStateDaoHelp.updateImMsgRemoteTop(uid, msgIMContentBean.getMsgId(), remoteTopic, JSONObject.toJSONString(msgIMContentSuper));
        addTask(uid, msgIMContentBean.getMsgId());
        String imagePath = msgIMContentBean.getUrl();
        String thumbnailsCompressedImagePath = msgIMContentBean.getThumbUrl();
        String token = GWLoginOpt.getInstance().getPocLoginResultEven().getToken();
        String CompanyId = GWLoginOpt.getInstance().getPocLoginResultEven().getAdmin();
        File file = new File(imagePath);
        // A missing local file is not rejected here. Its length is recorded as 0 and the upload
        // still starts.
        Long fileLength = file.exists() ? file.length() : Long.valueOf(0);

        msgIMContentSuper.getData().setFileLength(fileLength);
        OnUpFileCallbackImpl onUpFileCallback = new OnUpFileCallbackImpl(msgIMContentBean.getMsgId());
        onUpFileCallback.setRemoteTopic(remoteTopic);
        onUpFileCallback.setuId(uid);
        // The callback keeps the topic, uid and envelope because on success it rewrites the URLs
        // and sends the message itself.
        onUpFileCallback.setMsgIMContentSuper(msgIMContentSuper);
        IMFileToServer imFileToServer = new IMFileToServer();
        imFileToServer.setConfigUser(uid, token, CompanyId)
                .setUpConfig(imagePath, thumbnailsCompressedImagePath)
                .addOnUpCallback(onUpFileCallback);

        // 1105: video message
        if (msgIMContentBean.getMsgType().intValue() == YDContracts.MsgType.MSG_TYPE_IM_ChatVideo) {
            // Video messages are flagged so the SDK treats the upload as video. Other types are
            // uploaded without this flag.
            imFileToServer.setFileTypeVideo();
        }
        // The upload starts only after the user, paths, callback and type are all set.
        imFileToServer.httpUploadFile();
    }
}
