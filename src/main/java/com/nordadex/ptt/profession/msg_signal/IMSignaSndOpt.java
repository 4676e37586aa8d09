/*
 * Builds outgoing signalling messages as fastjson strings and pushes them through IMSignaImpl's
 * SignalManagerOpt, picking the user, dispatch, group or video channel. It covers online checks
 * and replies, chat sends that are first stored locally and posted on the EventBus, resends of
 * pending file messages, video-call requests and SOS. SOS looks up a dispatcher, clears its stored
 * online flag and sends a check, pushes the SOS, then polls the database each second. The poll is
 * held in the static disposable, so a new SOS cancels the previous poll.
 */
package com.nordadex.ptt.profession.msg_signal;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.R;
import com.nordadex.ptt.data.db.IMDaoHelp;
import com.nordadex.ptt.data.db.IMMsgStateDaoHelp;
import com.nordadex.ptt.data.db.MajorDispatchDaoHelp;
import com.nordadex.ptt.data.even.ShowLoadingDigEB;
import com.nordadex.ptt.data.even.ShowToastToMainEven;
import com.nordadex.ptt.data.im.IMConversationBean;
import com.nordadex.ptt.data.im.IMMsgContentDBBean;
import com.nordadex.ptt.data.im.IMMsgState;
import com.nordadex.ptt.data.pojo.MajorDispatchPojo;
import com.nordadex.ptt.model_location.entity.LocationBasePojo;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentSuper;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.poc_sdkoperation.profession.SystemTimeOpt;
import com.nordadex.ptt.profession.MajorDispatchOpt;
import com.nordadex.ptt.profession.location.TimerLocationService;
import com.nordadex.ptt.profession.msg_signal.request.SignalCheckOnlineBean;
import com.nordadex.ptt.profession.msg_signal.request.SignalRequestOnPullVideoBean;
import com.nordadex.ptt.profession.msg_signal.result.SignaSosResult;
import com.nordadex.ptt.profession.msg_signal.result.SignalResultOnLineBean;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.receive.SendShowLoadingHelp;
import com.nordadex.ptt.receive.down_up.AsynHandlerServer;
import com.nordadex.ptt.ui.common_view.chat_video.RingingManage;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class IMSignaSndOpt {

    /**
     * Millisecond clock, an underscore and a random number from 0 to 9998 zero-padded to four
     * digits; e.g. a clock of 1000 and a draw of 42 give "1000_0042".
     */
    public static String getUniqueMsgId() {
        return System.currentTimeMillis() + "_" + String.format("%04d", new Random().nextInt(9999));
    }

    /**
     * 检查在线
     *
     * @param checkTopic 订阅信道
     * @param uid        查询目标
     */
    public static void httpSndMsgByCheckOnLine(String checkTopic, String uid) {
        // Dispatch variant: checkTopic selects the dispatch channel topic and uid is the target
        // named in the check.
        httpSndMsgByCheckOnLine(checkTopic, uid, YDContracts.MsgUserType.USER_TYPE_Dispatch);
    }

    /**
     * 检查在线
     *
     * @param uid 查询目标  来自user类型
     */
    public static void httpSndMsgByCheckOnLineByUser(String uid) {
        // For a user target, the target id doubles as the topic and the user channel is used.
        httpSndMsgByCheckOnLine(uid, uid, YDContracts.MsgUserType.USER_TYPE_User);
    }

    /**
     * 检查在线
     *
     * @param checkTopic 订阅信道
     * @param uid        查询目标
     * @param fromType   0 推送到用户信道，1 推送到调度台信道
     */
    private static void httpSndMsgByCheckOnLine(String checkTopic, String uid, int fromType) {
        // The check names this user as sender and uid as target; only the user and dispatch types
        // push anything, and any other fromType builds the JSON but sends nothing.
        SignalCheckOnlineBean signalCheckOnlineBean = new SignalCheckOnlineBean();
        signalCheckOnlineBean.setFrom(getUId());
        signalCheckOnlineBean.setFromType(fromType);
        signalCheckOnlineBean.setTo(uid);
        String isOnlineJson = JSONObject.toJSONString(signalCheckOnlineBean);
        if (fromType == YDContracts.MsgUserType.USER_TYPE_User)
            IMSignaImpl.getInstance().getSendOpt().pushMsgUser(checkTopic, isOnlineJson);
        else if (YDContracts.MsgUserType.USER_TYPE_Dispatch == fromType) {
            IMSignaImpl.getInstance().getSendOpt().pushMsgDiapacth(checkTopic, isOnlineJson);
        }
    }

    /**
     * 返回应答
     */
    public static void httpSndOnLine(String topic) {
        // Answers an online check with the fixed isOnLine value 2, addressed to topic and pushed
        // on the user channel under that same topic; IMSignaImpl passes the asker's from id.
        SignalResultOnLineBean.DataBean dataBean = new SignalResultOnLineBean.DataBean();
        dataBean.setIsOnLine(2);
        SignalResultOnLineBean signalResultOnLineBean = new SignalResultOnLineBean();
        signalResultOnLineBean.setFrom(getUId());
        signalResultOnLineBean.setTo(topic);
        signalResultOnLineBean.setData(dataBean);
        signalResultOnLineBean.setType(YDContracts.MsgType.MSG_TYPE_Signa_OnLineBroadcast);
        String isOnlineJson = JSONObject.toJSONString(signalResultOnLineBean);
        IMSignaImpl.getInstance().getSendOpt().pushMsgUser(topic, isOnlineJson);
    }

    /****
     * 从待定列表中 重新发送文件消息
     * @param imMsgState
     */
    public static void restartSndUpFile(IMMsgState imMsgState) {
        // Both the stored topic and the stored JSON are required, or nothing is resent; a parse
        // failure is printed and also ends the call.
        if (TextUtils.isEmpty(imMsgState.getRemoteTopic()) || TextUtils.isEmpty(imMsgState.getSndBeanJson()))
            return;
        MsgIMContentSuper contentSuper = null;
        try {
            contentSuper = JSONObject.parseObject(imMsgState.getSndBeanJson(), MsgIMContentSuper.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (contentSuper != null) {
            MsgIMContentBean imContent = contentSuper.getData();
            // The resent message carries the current synced time in seconds instead of its
            // original send time.
            imContent.setTime(SystemTimeOpt.currentTimeSecondSync());//重置时间
            contentSuper.setData(imContent);
            AsynHandlerServer.startServerToSendImFile(imMsgState.getRemoteTopic(), contentSuper);
        }
    }

    /**
     * 保存消息记录
     *
     * @param imContent
     * @param state     发送状态
     */
    public static String saveSndMsg(MsgIMContentBean imContent, int state) {
        // A missing id is generated and written into the caller's bean, so the returned id, the
        // stored record and any later JSON of that bean all agree.
        if (TextUtils.isEmpty(imContent.getMsgId())) {
            imContent.setMsgId(getUniqueMsgId());
        }
        // Saved first because the state row and the conversation update both read its login id and
        // message id.
        IMMsgContentDBBean msgDb = IMDaoHelp.saveChatRecord(getUId(), imContent);
        IMMsgStateDaoHelp.updateState(msgDb.getLoginUId(), msgDb.getMsgId(), state);
        IMConversationBean cvs = IMDaoHelp.updateConvBean(msgDb);
        EventBus.getDefault().post(msgDb);
        EventBus.getDefault().post(cvs);
        return msgDb.getMsgId();
    }

    /***
     * 发送信息
     * @param topicToUid
     * @param msgIM
     */
    public static void httpSndMsg(String topicToUid, MsgIMContentSuper msgIM) {
        MsgIMContentBean content = msgIM.getData();

        // Stored as successful before any push; this also fills in a missing message id before the
        // bean is serialized below.
        saveSndMsg(content, IMMsgStateDaoHelp.STATE_SUC);

        String msgIMJson = JSONObject.toJSONString(msgIM);
        // Group messages go to both the group and dispatch channels under the same topic, dispatch
        // and map-group messages go to one channel each, and every other receiver type uses the
        // user channel.
        if (content.getReceiveUType() == YDContracts.MsgUserType.USER_TYPE_Group) {
            IMSignaImpl.getInstance().getSendOpt().pushMsgGroup2(topicToUid, msgIMJson);
            IMSignaImpl.getInstance().getSendOpt().pushMsgDiapacth2(topicToUid, msgIMJson);
        } else if (content.getReceiveUType() == YDContracts.MsgUserType.USER_TYPE_Dispatch) {
            IMSignaImpl.getInstance().getSendOpt().pushMsgDiapacth2(topicToUid, msgIMJson);
        } else if (content.getReceiveUType() == YDContracts.MsgUserType.USER_TYPE_MapGroup) {
            IMSignaImpl.getInstance().getSendOpt().pushMsgGroup2(topicToUid, msgIMJson);
        } else {
            IMSignaImpl.getInstance().getSendOpt().pushMsgUser2(topicToUid, msgIMJson);
        }
    }

    public static void sendRequestVideoCallToDispatch(String topic, String disId, String disName, String sendId, String sendName) {
        SignalRequestOnPullVideoBean requestOnPullVideo = new SignalRequestOnPullVideoBean();
        requestOnPullVideo.setFrom(sendId);
        requestOnPullVideo.setFromName(sendName);
        requestOnPullVideo.setFromType(YDContracts.MsgUserType.USER_TYPE_User);
        requestOnPullVideo.setTo(disId);
        requestOnPullVideo.setToName(disName);
        requestOnPullVideo.setToType(YDContracts.MsgUserType.USER_TYPE_Dispatch);
        // Time is device-clock seconds, not the synced clock used by SOS and resend.
        requestOnPullVideo.setTime(System.currentTimeMillis() / 1000);
        requestOnPullVideo.setRemark("RequestVideoCall");

        String pullVidJson = JSONObject.toJSONString(requestOnPullVideo);
        IMSignaImpl.getInstance().getSendOpt().pushMsgVideo(topic, pullVidJson);
    }


    /**
     * Handle of the current SOS online poll, shared by all calls so stopDis can cancel a running
     * poll.
     */
    static Disposable disposable;

    /******
     * 发送SOS
     */
    public static void sendSosSignal() {
        // Without a successful login, only a spoken hint is given.
        if (!GWLoginOpt.getInstance().hasLoginSuc()) {
            TTSProfesstion.addSpeak(R.string.hint_please_login);
            return;
        }
        RingingManage.getInstance().playWater();
        final MajorDispatchOpt opt = new MajorDispatchOpt();
        // Once the dispatcher id is known, the online check and its poll start before the SOS
        // itself is pushed.
        opt.queryMajorDispatcherBySos(dispatcherId -> {
            checkSosSndResult(opt,dispatcherId);
            sendMsgSos(dispatcherId);
        });
    }

    private static void checkSosSndResult(MajorDispatchOpt opt,String disId) {//查询本地调度台是否在线
        // A known dispatcher is marked offline first, so only a fresh reply to this check can mark
        // it online; its bound user is the check's target. An unknown id is used as both topic and
        // target.
        MajorDispatchPojo majorDispatchPojo = opt.findMajorDispatchPojoByDispatchCode(disId);
        if (majorDispatchPojo != null) {
            MajorDispatchDaoHelp.updateMajorDispatchOnLine(disId, majorDispatchPojo.getBindingUId(), false);//先置为离线
            httpSndMsgByCheckOnLine(disId, majorDispatchPojo.getBindingUId());
        } else {//未查询到 此调度台
            httpSndMsgByCheckOnLine(disId, disId);
        }
        SendShowLoadingHelp.sendLoadingBroad(new ShowLoadingDigEB().setShowTypeShow());
        stopDis();
        // intervalRange(1, 4, 1, 1 s) emits 1 to 4, one per second, starting after one second. On
        // each tick, if the stored flag is online, the dialog hides, the rest is cancelled and a
        // success toast shows. If it is still offline at tick 4, the dialog hides and the offline
        // toast shows, so the wait is about four seconds.
        disposable = Observable.intervalRange(1, 4, 1, 1, TimeUnit.SECONDS, Schedulers.io()).subscribeOn(Schedulers.io()).subscribe(aLong -> {
            boolean hasOnLine = MajorDispatchDaoHelp.checkMajorDispatchOnLine(disId);
            LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "==showToastBySos==2==disId:" + hasOnLine + ",aLong:" + aLong);
            if (hasOnLine) {
                SendShowLoadingHelp.sendLoadingBroad(new ShowLoadingDigEB().setShowTypeHide());
                stopDis();
                SendShowLoadingHelp.sendToastBroad(new ShowToastToMainEven(R.string.hint_sos_Help_succeed));
            } else if (aLong >= 4) {
                SendShowLoadingHelp.sendLoadingBroad(new ShowLoadingDigEB().setShowTypeHide());
                SendShowLoadingHelp.sendToastBroad(new ShowToastToMainEven(R.string.diapatch_offLine));
            }
        });
    }

    /**
     * Disposes the poll only if one exists and is still running.
     */
    private static void stopDis() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /***
     * 发送SOS 消息
     */
    private static void sendMsgSos(String dId) {
        SignaSosResult.DataBean data = new SignaSosResult.DataBean();
        // Latitude and longitude are sent only when the last valid location has a position; the
        // coordinate system is sent whenever any location exists.
        LocationBasePojo lastLocation = TimerLocationService.getLastLocationValid();
        if (lastLocation != null && lastLocation.hasPosition()) {
            data.setLat(lastLocation.getLatitude());
            data.setLon(lastLocation.getLongitude());
            data.setHasPosition(true);
        } else {
            data.setHasPosition(false);
        }
        if (lastLocation != null) {
            data.setLatlonCoordinate(lastLocation.getLatlonCoordinate());
        }
        data.setReceiveId(dId);
        // The receiver name is left empty, so the SOS is addressed by dispatcher id alone.
        data.setReceiveName("");
        data.setReceiveUType(YDContracts.MsgUserType.USER_TYPE_Dispatch);
        data.setSendId(GWLoginOpt.getInstance().getUId());
        data.setSendName(GWLoginOpt.getInstance().getUName());
        data.setSendUType(YDContracts.MsgUserType.USER_TYPE_User);
        SignaSosResult result = new SignaSosResult();
        result.setData(data);
        result.setType(YDContracts.MsgType.MSG_TYPE_Signa_Sos);
        result.setTime(SystemTimeOpt.currentTimeSecondSync());
        result.setFrom(GWLoginOpt.getInstance().getUId());

        String sosJson = JSONObject.toJSONString(result);
        // Pushed on the dispatch channel with the dispatcher id as topic, the same topic the
        // online check used.
        IMSignaImpl.getInstance().getSendOpt().pushMsgDiapacth2(dId, sosJson);
    }


    /**
     * Reads the id from the login user bean, the same source IMSignaImpl uses when connecting.
     */
    private static String getUId() {
        return GWLoginOpt.getUserBean().getUidstr();
    }
}
