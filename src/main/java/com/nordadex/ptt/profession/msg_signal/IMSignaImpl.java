/*
 * Receives the app's signalling traffic and turns it into local state. Chat messages and notices
 * are stored through the DAO helpers and posted on the EventBus. Control messages such as
 * roll-call results, camera changes and online checks are routed to their handlers. A single
 * shared instance is registered with SignalManagerOpt for parsing, IM and video callbacks, and
 * with GWLoginOpt for login state, which drives the signalling connection. init() must run before
 * messages arrive, because getInstance() alone returns an instance that is not registered
 * anywhere.
 */
package com.nordadex.ptt.profession.msg_signal;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.gw.poc_sdk.utils.DomainHelp;
import com.nordadex.ptt.R;
import com.nordadex.ptt.data.db.BroadCastDaoHelp;
import com.nordadex.ptt.data.db.IMDaoHelp;
import com.nordadex.ptt.data.db.MajorDispatchDaoHelp;
import com.nordadex.ptt.data.im.IMConversationBean;
import com.nordadex.ptt.data.im.IMMsgContentDBBean;
import com.nordadex.ptt.data.pojo.BroadCastNoticeBean;
import com.nordadex.ptt.libsignall.bean.SignalRcvMsgBean;
import com.nordadex.ptt.model_signal.SignalManagerOpt;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.model_signal.data.MsgCommonBasic;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;
import com.nordadex.ptt.model_signal.data.im.MsgNoticeContentBean;
import com.nordadex.ptt.model_signal.data.video.MsgVideoBasic;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWCurrentUserBean;
import com.nordadex.ptt.profession.PocManagerHelp;
import com.nordadex.ptt.profession.location.TimerLocationService;
import com.nordadex.ptt.profession.msg_signal.request.SignalCheckOnlineBean;
import com.nordadex.ptt.profession.msg_signal.result.SignaCameraResult;
import com.nordadex.ptt.profession.msg_signal.result.SignaRollCallResult;
import com.nordadex.ptt.profession.msg_signal.result.SignalResultOnLineBean;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatManager;
import com.nordadex.ptt.profession.msg_signal.video_signal.VideoSignalRcv;
import com.nordadex.ptt.profession.terminal.PocPermissionManage;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.UiHelp;
import com.nordadex.ptt.ui.common_view.chat_video.ChatVideoEB;
import com.nordadex.ptt.utils.PhotoGetPathByUrlUtil;

import org.greenrobot.eventbus.EventBus;

import thc.utils.StringUtil;
import thc.utils.baseapp.AppManager;
import thc.utils.constant.CommonConstant;

public class IMSignaImpl implements YDContracts.SignalDispatch, YDContracts.OnSignalMsgCallback, StateToUIContraces.OnStateToUICallback {
    /**
     * Created on first use by getVideoSignalRcv, so the same receiver object is both registered
     * and later unregistered for video callbacks.
     */
    VideoSignalRcv videoSignalRcv;
    /**
     * Set true by addListener and read through hasInit() to tell whether init() has run.
     */
    boolean hasInit = false;

    public static IMSignaImpl getInstance() {
        return IMSignaImplInstance.imSigna;
    }

    private void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "IMSignaImpl==" + msg);
    }


    /**
     * Holder class: the instance is built when this class is first loaded, which happens on the
     * first getInstance() or init() call, relying on JVM class initialization.
     */
    public static class IMSignaImplInstance {
        static IMSignaImpl imSigna = new IMSignaImpl();
    }

    /**
     * Registers the shared instance with every listener and returns it; addListener does not
     * consult hasInit, so each call repeats the registration.
     */
    public static IMSignaImpl init() {

        IMSignaImpl.getInstance().addListener();
        return IMSignaImplInstance.imSigna;
    }

    public SignalManagerOpt getSendOpt() {
        return SignalManagerOpt.getInstance();
    }

    public VideoSignalRcv getVideoSignalRcv() {
        if (videoSignalRcv == null) {
            videoSignalRcv = new VideoSignalRcv();
        }
        return videoSignalRcv;
    }

    public boolean hasInit() {
        return hasInit;
    }

    /**
     * Initialises SignalManagerOpt with the application context before attaching the parser and
     * callbacks; the log interceptor drops the SDK's level and forwards its text into this class's
     * INFO log.
     */
    private void addListener() {
        hasInit = true;
        SignalManagerOpt.getInstance().init(AppManager.getApp());
        SignalManagerOpt.getInstance().addSignalMsgParse(this);
        SignalManagerOpt.getInstance().setIMSignalCallbackBy(true, this);
        SignalManagerOpt.getInstance().setVideoSignalCallbackBy(true, getVideoSignalRcv());
        SignalManagerOpt.getInstance().setOnLogInterceptor((level, msg) -> log(msg));
        GWLoginOpt.getInstance().addOnToUICallback(this);
    }

    /**
     * Undoes each registration made by addListener, passing false to the same setters that enabled
     * the IM and video callbacks.
     */
    private void onDestory() {
        SignalManagerOpt.getInstance().setOnLogInterceptor(null);
        GWLoginOpt.getInstance().removeOnToUICallback(this);
        SignalManagerOpt.getInstance().removeSignalMsgParse(this);
        SignalManagerOpt.getInstance().setIMSignalCallbackBy(false, this);
        SignalManagerOpt.getInstance().setVideoSignalCallbackBy(false, videoSignalRcv);
    }

    @Override
    public void onStateToUICallback(int state) {
        // State 0 is login success: subscribe to the user and admin-code topics, then connect with
        // the login token. Any other state but a remote password change (2, 3) disconnects.
        if (state == GWLoginOpt.StateToUI.STATE_Suc) {
            // The logged-in user's string id serves both as its own topic and as the client id for
            // connect, and the admin code becomes a group topic; topics are registered before
            // connect is called.
            GWCurrentUserBean bean = GWLoginOpt.getUserBean();
            SignalManagerOpt.getInstance().regTopicByUser(bean.getUidstr());
            SignalManagerOpt.getInstance().regTopicByGroup(bean.getAdminCode());
            String domain = DomainHelp.getSignalDomainServer();
            SignalManagerOpt.getInstance().connect(AppManager.getApp(), bean.getUidstr(), bean.getToken(), domain, true, 60);
            // VideoChatManager gets the same user id, so video calls use the id this connection
            // was opened with.
            VideoChatManager.getInstance().setUserId(bean.getUidstr());
            TimerLocationService.getInstance().onLoginSucceed();//登录成功
        } else if (state != GWLoginOpt.StateToUI.STATE_RemoteAgent && state != GWLoginOpt.StateToUI.STATE_RemoteSuper) {
            SignalManagerOpt.getInstance().disconnect();
        }
    }


    /**
     * Reads the id from the GWLoginOpt instance rather than the user bean used at login; notices
     * and incoming chat records are stored under this value.
     */
    public String getUserId() {
        return GWLoginOpt.getInstance().getUId();
    }


    @Override
    public void onCallMsgNotice(MsgNoticeContentBean bean) {
        // On the small UI variant, notices are dropped before anything is spoken or stored.
        if (UiHelp.isSmaill()) {
            log("small ui not deal notice");
            return;
        }


        if (bean == null) {
            return;
        }
        // Copies the notice into a broadcast record owned by the current login and marks it
        // unread, then saves it and posts the same object, so listeners receive the stored record.
        BroadCastNoticeBean data = new BroadCastNoticeBean();
        TTSProfesstion.addSpeak(StringUtil.getString(R.string.hint_You_have_a_new_notice));
        data.setLoginUid(getUserId());
        data.setMsgType(bean.getMsgType());
        data.setMsgId(bean.getMsgId());
        data.setSendId(bean.getSendId());
        data.setSendName(bean.getSendName());
        data.setSendUType(bean.getSendUType());
        data.setReceiveId(bean.getReceiveId());
        data.setReceiveName(bean.getReceiveName());
        data.setReceiveUType(bean.getReceiveUType());
        data.setTime(bean.getTime());
        data.setContent(bean.getSourceContent());
        data.setRead(false);
        BroadCastDaoHelp.save(data);
        EventBus.getDefault().post(data);
    }


    /**
     * Returns the text after the last slash, e.g. "files/docs/report.pdf" gives "report.pdf"; a
     * path without a slash gives null, and one ending in a slash gives an empty string. The
     * argument must be non-null.
     */
    private String getFileName(String filename2) {
        int index = filename2.lastIndexOf("/");
        int end = filename2.length();
        if (index == -1 || end == -1) {
            return null;
        }
        return filename2.substring(index + 1, end);
    }

    @Override
    public boolean onSignalDispatch(SignalRcvMsgBean bean) {
        if (bean != null && String.valueOf(bean.getTopic()).contains("target/media/signal/")) {
            if (GWLoginOpt.getInstance().getUId().equals(JSONObject.parseObject(bean.getMessage(), MsgVideoBasic.class).getFrom())) {
                log("=onCallDispatch==Receive unsubscribed video signaling , perform interception");
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCallMsgIMChat(MsgIMContentBean bean) {
        // Filters run in this order, each returning without storing anything: missing type, read
        // receipts, self-sent messages, media without the chat-video permission, and group
        // messages for groups this user does not have.
        log("=onCallMsgIMChat==" + JSONObject.toJSONString(bean));
        String uid = getUserId();
        if (bean.getMsgType() == null)
            return;
        if (bean.getMsgType() == YDContracts.MsgType.MSG_TYPE_Signa_ReadingReceipt) {
            log("receive Receipt msg, break");
            return;
        }

        // sendId must be non-null here, since equals is called on it.
        if (bean.getSendId().equals(uid)) {
            log("received message, but is self send message, Discard ");
            return;
        }
        if (bean.getMsgType() == YDContracts.MsgType.MSG_TYPE_IM_ChatImg
                || bean.getMsgType() == YDContracts.MsgType.MSG_TYPE_IM_ChatVideo
                || bean.getMsgType() == YDContracts.MsgType.MSG_TYPE_IM_ChatVoice
                || bean.getMsgType() == YDContracts.MsgType.MSG_TYPE_IM_ChatFile) {
            if (!PocPermissionManage.getInstance().hasImChatVideo()) {
                return;
            }
        }
        if (bean.getReceiveUType() != null && bean.getReceiveUType() == YDContracts.MsgUserType.USER_TYPE_Group) {
            if (GWGroupOpt.getInstance().findGroupByIdByReceiveMsg(bean.getReceiveId()) == null) {
                log("received a group message, but I don't have this group");
                return;
            }
        }

        // File messages are re-typed by the file type of thumbUrl: a photo becomes an image
        // message and a video becomes a video message. Anything else stays a file message with its
        // content cleared, and an empty thumbUrl takes the file name from url, so
        // "files/report.pdf" gives "report.pdf".
        if (bean.getMsgType() == YDContracts.MsgType.MSG_TYPE_IM_ChatFile) {
            int type = PhotoGetPathByUrlUtil.getFileType(bean.getThumbUrl());
            switch (type) {
                case CommonConstant.FileType.PHOTO://image
                    bean.setMsgType(YDContracts.MsgType.MSG_TYPE_IM_ChatImg);
                    break;
                case CommonConstant.FileType.VIDEO://video
                    bean.setMsgType(YDContracts.MsgType.MSG_TYPE_IM_ChatVideo);
                    break;
                default:
                    bean.setContent("");
                    if (bean.getThumbUrl() == null || "".equals(bean.getThumbUrl())) {
                        bean.setThumbUrl(getFileName(bean.getUrl()));
                    }
                    break;
            }
        }
        // The conversation update reads the saved record, so saving must come first; the record is
        // posted before the conversation.
        IMMsgContentDBBean msgDb = IMDaoHelp.saveChatRecord(uid, bean);
        IMConversationBean cvs = IMDaoHelp.updateConvBean(msgDb);

        EventBus.getDefault().post(msgDb);
        EventBus.getDefault().post(cvs);
    }


    @Override
    public void onCallMsgOther(MsgCommonBasic bean, String msgJson) {
        // Types not listed here are ignored; msgJson is decoded again into the concrete result
        // class for each type.
        switch (bean.getType()) {
            case YDContracts.MsgType.MSG_TYPE_Signa_RollCall://签到结果
                SignaRollCallResult rollCallResult = JSONObject.parseObject(msgJson, SignaRollCallResult.class);
                // Roll-call results are stored on PocManagerHelp only when both the result and its
                // data are present.
                if (rollCallResult != null && rollCallResult.getData() != null) {
                    rollCallResult.getData().getGid();
                    rollCallResult.getData().getStatus();
                    PocManagerHelp.getInstance().setSignaRollCallResult(rollCallResult);
                }
                break;
            case YDContracts.MsgType.MSG_TYPE_Signa_ChangeCamera://摄像头切换
                SignaCameraResult signaCameraResult = JSONObject.parseObject(msgJson, SignaCameraResult.class);
                String cameraType = signaCameraResult.getData().getCameraType();
                ChatVideoEB chatVideoEB;
                // The value close posts a camera-interrupt event; any other value posts a
                // camera-switch event.
                switch (cameraType) {
                    case "close"://关闭
                        chatVideoEB = ChatVideoEB.build().setETypeCameraInterrupt();
                        break;
                    default:
                        chatVideoEB = ChatVideoEB.build().setETypeCameraSwitch();
                }
                if (chatVideoEB != null)
                    EventBus.getDefault().post(chatVideoEB);
                break;
            case YDContracts.MsgType.MSG_TYPE_Signa_CheckOnLine://调度台查询当前用户是否在线
                // A dispatcher asking whether this user is online gets a reply through
                // IMSignaSndOpt.httpSndOnLine, addressed to the asker's from id.
                SignalCheckOnlineBean signalCheckOnlineBean = JSONObject.parseObject(msgJson, SignalCheckOnlineBean.class);
                IMSignaSndOpt.httpSndOnLine(signalCheckOnlineBean.getFrom());
                break;
            case YDContracts.MsgType.MSG_TYPE_Signa_OnLineBroadcast://当前用户调度台是否在线
                // Reply to an online check: a non-empty dispatcher id updates that dispatcher's
                // stored online flag from hasOnLineFinal, and this is the flag the SOS poll in
                // IMSignaSndOpt reads; the result is posted in every case.
                SignalResultOnLineBean signalResultOnLineBean = JSONObject.parseObject(msgJson, SignalResultOnLineBean.class);

                SignalResultOnLineBean.DataBean sosResult = signalResultOnLineBean.getData();
                if (!TextUtils.isEmpty(sosResult.getDispatcherId()))//收到消息，调度台在线
                    MajorDispatchDaoHelp.updateMajorDispatchOnLine(sosResult.getDispatcherId(), sosResult.getBindingUId(), sosResult.hasOnLineFinal());//更新在线状态
                EventBus.getDefault().post(signalResultOnLineBean);
                break;
        }
    }

}
