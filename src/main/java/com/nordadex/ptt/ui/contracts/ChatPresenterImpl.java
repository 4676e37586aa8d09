/*
 * Chat presenter that builds outgoing chat messages and read receipts for one conversation and
 * relays file-upload events to the view on the main thread. pSetRemote supplies the conversation
 * target, and every builder reads its ids, names and type from it. Text goes out through
 * IMSignaSndOpt.httpSndMsg, media and files go through
 * ImUploadFileStateReceiveHelp.sendImFileByServerExecute, and receipts are pushed as JSON on one
 * or more IMSignaImpl channels chosen by conversation type. addUpLoadFileReceive registers the
 * upload receiver and removeUpLoadFileReceive, also run from onDestroy, undoes it.
 */
package com.nordadex.ptt.ui.contracts;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.base.mvp.BasePresenter;
import com.nordadex.ptt.data.im.NavToParam;
import com.nordadex.ptt.listenerimpl.OnImUpFileCallbackImpl;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentBean;
import com.nordadex.ptt.model_signal.data.im.MsgIMContentSuper;
import com.nordadex.ptt.model_signal.data.im.MsgReceiptBean;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.profession.SystemTimeOpt;
import com.nordadex.ptt.profession.msg_signal.IMSignaImpl;
import com.nordadex.ptt.profession.msg_signal.IMSignaSndOpt;
import com.nordadex.ptt.profession.msg_signal.result.SignaLocationResult;
import com.nordadex.ptt.receive.down_up.ImUploadFileStateReceiveHelp;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;

public class ChatPresenterImpl extends BasePresenter<ChatContracts.ChatView> implements ChatContracts.ChatPresenter {

    /**
     * Upload callback owned by the receiver helper; it is created and cleared together with
     * imUploadFileStateReceiveHelp.
     */
    OnUpFileCallbackImpl onUpFileCallback;


    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
    }

    ImUploadFileStateReceiveHelp imUploadFileStateReceiveHelp;

    /**
     * Idempotent: a second call while the helper exists does nothing, so the receiver is
     * registered at most once per presenter until removeUpLoadFileReceive runs.
     */
    public void addUpLoadFileReceive() {
        if (imUploadFileStateReceiveHelp == null) {
            imUploadFileStateReceiveHelp = new ImUploadFileStateReceiveHelp();
            imUploadFileStateReceiveHelp.reg();
            // Anonymous subclass is needed because the base OnUpFileCallbackImpl.onUpSuc only
            // logs; without this override a finished upload would never reach the view.
            onUpFileCallback = new OnUpFileCallbackImpl() {
                @Override
                public void onUpSuc(String url, String savePath) {
                    super.onUpSuc(url, savePath);
                    post(() -> {
                        if (getMvpView() != null) {
                            getMvpView().onUpSuc(getMsgId(), url, savePath);
                        }
                    });
                }
            };
            imUploadFileStateReceiveHelp.setCallback(onUpFileCallback);
        }
    }

    /**
     * Unregisters and releases the helper before dropping it, and is safe to call repeatedly
     * because of the null check.
     */
    public void removeUpLoadFileReceive() {
        if (imUploadFileStateReceiveHelp != null) {
            imUploadFileStateReceiveHelp.unReg();
            imUploadFileStateReceiveHelp.release();
            imUploadFileStateReceiveHelp = null;
        }
        onUpFileCallback = null;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        removeUpLoadFileReceive();
        super.onDestroy(owner);
    }

    /**
     * Turns upload events into view calls tagged with getMsgId(), each posted to the main thread
     * and skipped once the view is gone.
     */
    class OnUpFileCallbackImpl extends OnImUpFileCallbackImpl {
        @Override
        public void onUpStart() {
            log("=onUpStart=");
            post(() -> {
                if (getMvpView() != null) {
                    getMvpView().onUpLoadStart(getMsgId());
                }
            });
        }

        @Override
        public void onUpProgress(long length, long proLength, int pro, String bar) {

            // Only the formatted bar string is passed to the view; the raw lengths and percentage
            // are only logged.
            log("=onUpProgress=length:" + length + ",proLength:" + proLength + ",pro:" + pro + ",pre:" + bar);

            post(() -> {
                if (getMvpView() != null) {
                    getMvpView().onUpProgress(getMsgId(), bar);
                }
            });
        }

        @Override
        public void onUpSuc(String url, String savePath) {
            log("=onUpSuc=" + url + "," + savePath);
        }

        @Override
        public void onUpFail(Exception e) {
            log("=onUpFail==");
            // The exception object is passed on unchanged so the view can decide how to show the
            // failure.
            post(() -> {
                if (getMvpView() != null) {
                    getMvpView().onUpFail(getMsgId(), e);
                }
            });
        }
    }


    /**
     * Conversation target; may stay null until pSetRemote is called.
     */
    NavToParam navToParam;

    @Override
    public void pSetRemote(NavToParam navToParam) {
        this.navToParam = navToParam;
    }


    /**
     * Lazily substitutes an empty NavToParam so the getters below never dereference null, though
     * they then return that object's default values.
     */
    private NavToParam getRemotePojo() {
        if (navToParam == null) {
            navToParam = new NavToParam();
        }
        return navToParam;
    }

    private String getConvId() {
        return getRemotePojo().getConvId();
    }

    private String getConvName() {
        return getRemotePojo().getConvName();
    }

    private int getConvType() {
        return getRemotePojo().getConvType();
    }

    /**
     * Falls back to the logged-in admin code when the conversation carries no dispatch login code,
     * whether it is null or empty.
     */
    private String getDispatchCode() {
        String str = getRemotePojo().getDispatchLoginCode();
        if (TextUtils.isEmpty(str)) {
            return GWLoginOpt.getInstance().getAdminCode();
        }
        return str;
    }

    /**
     * One-to-one user conversations address the peer directly; group, dispatch and map-group
     * conversations all use the admin code as the target id.
     */
    private String getRemoteId() {
        return getConvType() == YDContracts.MsgUserType.USER_TYPE_User ? getConvId() : GWLoginOpt.getInstance().getAdminCode();
    }

    private String getUId() {
        return GWLoginOpt.getInstance().getUId();
    }

    private String getUName() {
        return GWLoginOpt.getInstance().getUName();
    }

    /***
     * 发送消息 to http
     * @param mimcs
     */
    private void httpSndMsg(MsgIMContentSuper mimcs) {
        IMSignaSndOpt.httpSndMsg(getRemoteId(), mimcs);
    }

    /**
     * Wraps the content in the envelope the sender expects, copying sender, type and time from the
     * content so both layers agree.
     */
    private MsgIMContentSuper createSuperData(MsgIMContentBean msgIMContentBean, String remark) {
        MsgIMContentSuper mimcs = new MsgIMContentSuper();
        mimcs.setFrom(msgIMContentBean.getSendId());
        mimcs.setType(msgIMContentBean.getMsgType());
        mimcs.setTime(msgIMContentBean.getTime());
        mimcs.setRemark(remark);
        mimcs.setData(msgIMContentBean);
        return mimcs;
    }

    /**
     * Sender type is always USER_TYPE_User, while the receiver and group fields are both filled
     * from the conversation id and name.
     */
    private MsgIMContentBean createContentBeanData(int type, String content) {
        MsgIMContentBean msgIMContentBean = new MsgIMContentBean();
        msgIMContentBean.setTime(SystemTimeOpt.currentTimeSecondSync());
        msgIMContentBean.setMsgType(type);
        msgIMContentBean.setSendId(getUId());
        msgIMContentBean.setSendName(getUName());
        msgIMContentBean.setSendUType(YDContracts.MsgUserType.USER_TYPE_User);
        msgIMContentBean.setContent(content);
        msgIMContentBean.setReceiveId(getConvId());
        msgIMContentBean.setReceiveName(getConvName());
        msgIMContentBean.setReceiveUType(getConvType());
        msgIMContentBean.setGid(getConvId());
        msgIMContentBean.setgName(getConvName());
        msgIMContentBean.setDispatchId(getDispatchCode());
        return msgIMContentBean;
    }


    /**
     * Receipt carries only the acknowledged message id in its data, stamped with the current
     * synchronized time and the conversation type used later for routing.
     */
    private MsgReceiptBean createReceiptBeanData(int type, String msgId) {
        MsgReceiptBean.DataBean dataBean = new MsgReceiptBean.DataBean();
        dataBean.setMsgId(msgId);
        MsgReceiptBean msgReceiptBean = new MsgReceiptBean();
        msgReceiptBean.setFrom(getUId());
        msgReceiptBean.setFromName(getUName());
        msgReceiptBean.setTo(getConvId());
        msgReceiptBean.setToName(getConvName());
        msgReceiptBean.setData(dataBean);
        msgReceiptBean.setType(type);
        msgReceiptBean.setTime(SystemTimeOpt.currentTimeSecondSync());
        msgReceiptBean.setRemark("msgReceipt");
        msgReceiptBean.setReceiveUType(getConvType());
        return msgReceiptBean;
    }


    private void sendReceipt(MsgReceiptBean msgReceiptBean) {
        //发送

        String receiptStr = JSONObject.toJSONString(msgReceiptBean);
        // The receipt's own receive type picks the channels; every branch pushes the same JSON to
        // the same getRemoteId() target.
        int type = msgReceiptBean.getReceiveUType();

        if (type == YDContracts.MsgUserType.USER_TYPE_Group) {
            //群和个人 ，群
            IMSignaImpl.getInstance().getSendOpt().pushMsgGroup2(getRemoteId(), receiptStr);
            //群和个人，调度
            IMSignaImpl.getInstance().getSendOpt().pushMsgDiapacth2(getRemoteId(), receiptStr);
            //个人来处理
            IMSignaImpl.getInstance().getSendOpt().pushMsgUser2(getRemoteId(), receiptStr);
        } else if (type == YDContracts.MsgUserType.USER_TYPE_Dispatch) {
            // Dispatch conversations skip the group channel but still notify the user channel.
            IMSignaImpl.getInstance().getSendOpt().pushMsgDiapacth2(getRemoteId(), receiptStr);
            IMSignaImpl.getInstance().getSendOpt().pushMsgUser2(getRemoteId(), receiptStr);
        } else if (type == YDContracts.MsgUserType.USER_TYPE_MapGroup) {
            IMSignaImpl.getInstance().getSendOpt().pushMsgGroup2(getRemoteId(), receiptStr);
            //个人来处理
            IMSignaImpl.getInstance().getSendOpt().pushMsgUser2(getRemoteId(), receiptStr);
        } else {//private
            // Any other type, including plain user chats, uses only the user channel.
            IMSignaImpl.getInstance().getSendOpt().pushMsgUser2(getRemoteId(), receiptStr);
        }

    }

    @Override
    public void pSndReceipt(String msgId) {
        MsgReceiptBean msgReceiptBean = createReceiptBeanData(YDContracts.MsgType.MSG_TYPE_Signa_ReadingReceipt, msgId);
        sendReceipt(msgReceiptBean);
    }


    @Override
    public void pSndTxt(String str) {
        MsgIMContentBean msgIMContentBean = createContentBeanData(YDContracts.MsgType.MSG_TYPE_IM_ChatTxt, str);
        MsgIMContentSuper msgIMContentSuper = createSuperData(msgIMContentBean, "ImTxt");
        httpSndMsg(msgIMContentSuper);
    }

    /**
     * Does nothing after destruction; otherwise Observable.just emits a single item on the Android
     * main thread, so the runnable runs there even when the upload callback fires on a background
     * thread.
     */
    final void post(Runnable runnable) {
        if (isDestroy()) return;
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
            runnable.run();
        });
    }

    @Override
    public void pSndImg(String imgPath) {
        MsgIMContentBean msgIMContentBean = createContentBeanData(YDContracts.MsgType.MSG_TYPE_IM_ChatImg, "");
        // The url holds the local image path here, handed to the upload helper.
        msgIMContentBean.setUrl(imgPath);
        MsgIMContentSuper imImgContent = createSuperData(msgIMContentBean, "ImImg");
        ImUploadFileStateReceiveHelp.sendImFileByServerExecute(getRemoteId(), imImgContent);
    }

    @Override
    public void pSndVideo(String url, String playImg, int playTimer) {
        MsgIMContentBean msgIMContentBean = createContentBeanData(YDContracts.MsgType.MSG_TYPE_IM_ChatVideo, "");
        msgIMContentBean.setUrl(url);
        msgIMContentBean.setThumbUrl(playImg);

        MsgIMContentSuper imVideoContent = createSuperData(msgIMContentBean, "ImVideo");
        //上传视频
        ImUploadFileStateReceiveHelp.sendImFileByServerExecute(getRemoteId(), imVideoContent);
    }

    @Override
    public void pSndVoice(String path, int playTimer) {
        MsgIMContentBean msgIMContentBean = createContentBeanData(YDContracts.MsgType.MSG_TYPE_IM_ChatVoice, "");
        msgIMContentBean.setUrl(path);
        // playTimer is stored on voice messages; pSndVideo does not set it.
        msgIMContentBean.setPlayTimer(playTimer);
        MsgIMContentSuper imVideoContent = createSuperData(msgIMContentBean, "ImVoice");
        ImUploadFileStateReceiveHelp.sendImFileByServerExecute(getRemoteId(), imVideoContent);
    }

    @Override
    public void pSndLocation(String filePath, String mapName, String mapAddr, double lat, double lon) {
        SignaLocationResult.DataBean dataBean = new SignaLocationResult.DataBean();
        dataBean.setMapName(mapName);
        dataBean.setMapAddr(mapAddr);
        dataBean.setLat(lat);
        dataBean.setLon(lon);
        dataBean.setMapShotUrl(filePath);
        dataBean.setHasPosition(true);

        // File length stays 0 when the screenshot file does not exist, and the message is still
        // sent.
        long fileLen = 0;
        File file = new File(filePath);
        if (file.exists()) {
            fileLen = file.length();
        }

        // The location details are serialized into the content as JSON, while the map screenshot
        // path goes in url.
        MsgIMContentBean msgIMContentBean = createContentBeanData(YDContracts.MsgType.MSG_TYPE_Signa_Location, JSONObject.toJSONString(dataBean));
        //地图图片路径
        msgIMContentBean.setUrl(filePath);
        msgIMContentBean.setFileLength(fileLen);

        MsgIMContentSuper imLocationContent = createSuperData(msgIMContentBean, "ImLocation");
        ImUploadFileStateReceiveHelp.sendImFileByServerExecute(getRemoteId(), imLocationContent);
    }

    @Override
    public void pSndFile(String filePath) {
        // The full path is stored both as content and url, and the thumbUrl field carries the bare
        // file name.
        MsgIMContentBean msgIMContentBean = createContentBeanData(YDContracts.MsgType.MSG_TYPE_IM_ChatFile, filePath);
        msgIMContentBean.setUrl(filePath);
        msgIMContentBean.setThumbUrl(getFileName(filePath));

        MsgIMContentSuper imFileContent = createSuperData(msgIMContentBean, "ImFile");
        ImUploadFileStateReceiveHelp.sendImFileByServerExecute(getRemoteId(), imFileContent);
    }


    /**
     * Returns the text after the last '/', e.g. "/sdcard/a/b.pdf" gives lastIndexOf 9 and
     * substring(10, 15) = "b.pdf"; a path with no '/' yields null.
     */
    private String getFileName(String pathandname) {
        int start = pathandname.lastIndexOf("/");
        int end = pathandname.length();
        if (start != -1 && end != -1) {
            return pathandname.substring(start + 1, end);
        } else {
            return null;
        }
    }
}
