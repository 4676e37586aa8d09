/*
 * Handles upload events for one outgoing chat message created in AsynHandlerServer.sendImFile, and
 * rebroadcasts each event as an UpFileCallbackParam for ImUploadFileStateReceiveHelp listeners. On
 * success it writes the server URLs into the message, adds the map snapshot URL to location
 * content, sends the message to its remote topic over HTTP and clears its task. On failure it
 * saves the message as failed. setMsgIMContentSuper must be called before any event arrives, since
 * the message id and content come from it.
 */
package com.nordadex.ptt.receive.down_up;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.data.db.IMMsgStateDaoHelp;
import com.nordadex.ptt.listenerimpl.OnImUpFileCallbackImpl;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentSuper;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.msg_signal.IMSignaSndOpt;
import com.nordadex.ptt.profession.msg_signal.result.SignaLocationResult;

public class OnUpFileCallbackImpl extends OnImUpFileCallbackImpl {

    MsgIMContentSuper msgIMContentSuper;
    String remoteTopic;
    MsgIMContentBean imContentBean;
    String msgId;

    public void setRemoteTopic(String remoteTopic) {
        this.remoteTopic = remoteTopic;
    }

    public void setMsgIMContentSuper(MsgIMContentSuper msgIMContentSuper) {
        this.msgIMContentSuper = msgIMContentSuper;
        // Keeps the inner bean so the success path edits the same object it later puts back into
        // the envelope.
        imContentBean = msgIMContentSuper.getData();
        msgId = String.valueOf(imContentBean.getMsgId());
    }

    /**
     * Returns the id taken from the envelope, not the one given to the constructor, so it is null
     * until setMsgIMContentSuper runs.
     */
    @Override
    public String getMsgId() {
        return msgId;
    }

    String uId;

    public void setuId(String uId) {
        this.uId = uId;
    }

    /**
     * Falls back to the uid of the logged-in user when none was set. The task key uses this value,
     * so it has to match the uid used in addTask.
     */
    public String getuId() {
        if (TextUtils.isEmpty(uId)) {
            return GWLoginOpt.getInstance().getUId();
        }
        return uId;
    }

    public OnUpFileCallbackImpl(String msgid) {
        super(msgid);
    }

    private static void sendUoLoadFile(UpFileCallbackParam callbackParam) {
        ImUploadFileStateReceiveHelp.sendUoLoadFileBroadcast(callbackParam);
    }

    private static void log(String log) {
        LogHelpSDKOpt.logAndroid("OnUpFileCallbackImpl==" + log);
    }

    @Override
    public void onUpStart() {
        sendUoLoadFile(new UpFileCallbackParam(getMsgId(), 1));
    }

    @Override
    public void onUpProgress(long length, long proLength, int pro, String pre) {
        log("=onUpProgress==" + getMsgId() + "==length:" + length + ",proLength:" + proLength + ",pro:" + pro + ",pre:" + pre);
        // Every progress event is forwarded without filtering, unlike the download path, which
        // drops unchanged percentages.
        UpFileCallbackParam callbackParam = new UpFileCallbackParam(getMsgId(), 2);
        callbackParam.progress = pre;
        callbackParam.progressInt = pro;
        sendUoLoadFile(callbackParam);
    }

    @Override
    public void onUpSuc(String url, String thumbnailsUrl) {
        log("=onUpSuc=" + url + "," + thumbnailsUrl);
        imContentBean.setUrl(url);
        // 1109: file message, which has no thumbnail
        if (imContentBean.getMsgType().intValue() != YDContracts.MsgType.MSG_TYPE_IM_ChatFile) {
            imContentBean.setThumbUrl(thumbnailsUrl);
        }
        // 1302: location message, the uploaded file is the map snapshot
        if(imContentBean.getMsgType().intValue() == YDContracts.MsgType.MSG_TYPE_Signa_Location){
            // Location content is a JSON object. It is parsed, given the uploaded snapshot URL and
            // serialized back.
            SignaLocationResult.DataBean dataBean= JSONObject.parseObject(imContentBean.getContent(), SignaLocationResult.DataBean.class);
            dataBean.setMapShotUrl(url);
            imContentBean.setContent(JSONObject.toJSONString(dataBean));
        }
        msgIMContentSuper.setData(imContentBean);
        // The chat message is sent only after the file is on the server, so it carries the server
        // URLs.
        IMSignaSndOpt.httpSndMsg(remoteTopic, msgIMContentSuper);
        AsynHandlerServer.removeTask(getuId(), imContentBean.getMsgId());
        UpFileCallbackParam callbackParam = new UpFileCallbackParam(getMsgId(), 200);
        callbackParam.fileUrl = url;
        callbackParam.fileThumbUrl = thumbnailsUrl;
        sendUoLoadFile(callbackParam);
    }

    @Override
    public void onUpFail(Exception e) {
        log("=onUpFail==" + e.getMessage());
        // The message is saved again with a failed state so its stored record reflects the failed
        // upload.
        IMSignaSndOpt.saveSndMsg(imContentBean, IMMsgStateDaoHelp.STATE_Fail);
        UpFileCallbackParam callbackParam = new UpFileCallbackParam(getMsgId(), -1);
        callbackParam.errMsg = e.getMessage();
        sendUoLoadFile(callbackParam);
    }
}
