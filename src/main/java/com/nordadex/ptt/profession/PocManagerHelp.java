/*
 * Acts as a single shared entry point for push-to-talk presses, SOS and location replies to a roll
 * call. A roll-call result passed to setSignaRollCallResult is kept only while its status is 1.
 * While one is kept, each logged-in pttDown sends a location signal back to the roll-call sender
 * before it requests the floor. pttDown and pttUp act only after login has succeeded; otherwise
 * pttDown speaks and toasts a login hint and returns false. sendLocationSignal builds a
 * SignaLocationResult from the last known position and the stored roll call, serializes it with
 * fastjson and pushes it to the sender's id.
 */
package com.nordadex.ptt.profession;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.R;
import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.data.even.ShowToastToMainEven;
import com.nordadex.ptt.model_location.entity.LocationBasePojo;
import com.nordadex.ptt.model_signal.contracts.YDContracts;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.GWPttOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.gw.poc_sdk.chat.ToneManager;
import com.nordadex.ptt.profession.location.TimerLocationService;
import com.nordadex.ptt.profession.msg_signal.IMSignaImpl;
import com.nordadex.ptt.profession.msg_signal.IMSignaSndOpt;
import com.nordadex.ptt.profession.msg_signal.result.SignaLocationResult;
import com.nordadex.ptt.profession.msg_signal.result.SignaRollCallResult;
import com.nordadex.ptt.profession.power.ScreenWakeUtils;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.receive.SendShowLoadingHelp;
import com.nordadex.ptt.ui.UiHelp;

import thc.utils.baseapp.AppManager;

/**
 * 当前的信令：
 * 1.定位信令关联
 * <p>
 * 2.ring
 * <p>
 * 3.执行SOS
 *
 * 4. showToast
 */
public class PocManagerHelp {

    private static void log(String s) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "PocManagerHelp==" + s);
    }

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and the roll-call
     * field is shared by every caller.
     */
    private static final PocManagerHelp INSTANCE = new PocManagerHelp();

    /**
     * The one instance, so the roll call stored by the signal handler is seen by the PTT press.
     */
    public static PocManagerHelp getInstance() {
        return INSTANCE;
    }


    /**
     * The last roll call whose status was 1, or null; while it is non-null every successful PTT
     * press also sends a location reply.
     */
    private SignaRollCallResult signaRollCallResult;


    public boolean hasSmaillUIType() {
        return UiHelp.isSmaill();
    }

    public boolean hasCurrentActMain() {
        return GWGlobalStateManage.getInstance().getCurAct() == GWBaseContracts.ActType.FM_Main;
    }


    protected void openScreen() {
        ScreenWakeUtils.getInstace(AppManager.getApp()).openScreenAndUnLockOnly(true);
    }


    //-----------------Ptt
    public boolean pttDown() {
        return pttDown(true, true);
    }

    /**
     * @param isOpenScreen true是否唤醒屏幕
     * @return
     */

    public boolean pttDown(boolean isOpenScreen) {
        return pttDown(isOpenScreen, true);
    }

    /**
     * @param isOpenScreen true是否唤醒屏幕
     * @param isAllowRing  true判断是否需要响铃
     * @return
     */
    public boolean pttDown(boolean isOpenScreen, boolean isAllowRing) {
        boolean down;

        // When not logged in, no tone plays, no location is sent and the screen is not woken; the
        // user only gets the spoken and toasted hint.
        if (GWLoginOpt.getInstance().hasLoginSuc()) {
            if (isAllowRing) {
                ToneManager.getInstance().playToneMemLostMic();//播放提示音
            }
            // The location reply goes out before the speak request, so the dispatcher receives the
            // position at the start of the press.
            checkSendLocationByPttDown();
            if (isOpenScreen) openScreen(); //判断按下对讲键是否需要唤醒屏幕


            GWPttOpt.getInstance().requestSpeak();
            down = true;
        } else {
            TTSProfesstion.addSpeak(R.string.hint_please_login);
            SendShowLoadingHelp.sendToastBroad(new ShowToastToMainEven(R.string.hint_please_login));
            down = false;
        }
        return down;
    }


    /**
     * Returns true even when not logged in; in that case nothing is released.
     */
    public boolean pttUp() {
        if (GWLoginOpt.getInstance().hasLoginSuc()) {
            GWPttOpt.getInstance().releaseSpeck();
        }
        return true;
    }

    public boolean setPttMuteLocal(boolean isMute) {
        GWPttOpt.getInstance().setPttMuteLocal(isMute);
        return true;
    }

    public boolean setPttMuteRemote(boolean isMute) {
        GWPttOpt.getInstance().setPttMuteRemote(isMute);
        return true;
    }
    //-----------------Ptt


    //--
    public void setSignaRollCallResult(SignaRollCallResult signaLocationResult) {
        // getData() must not be null here; any status other than 1 clears the stored roll call,
        // which stops location replies on later presses.
        if (signaLocationResult.getData().getStatus() == 1) {
            this.signaRollCallResult = signaLocationResult;
        } else {
            this.signaRollCallResult = null;

        }
    }

    public SignaRollCallResult getSignaRollCallResult() {
        return signaRollCallResult;
    }


    public boolean hasPttSendLocation() {
        return signaRollCallResult != null;
    }


    /**
     * 以下是提供给外部接口处理的类<Ptt,SOS,定位信令>--------------------------------------------------------------
     */


    //PTT相关的处理，如果需要按下发送location
    public void checkSendLocationByPttDown() {
        // Does nothing unless a roll call with status 1 is stored, so callers may call it on every
        // press.
        if (hasPttSendLocation())
            sendLocationSignal();
    }


    /**
     * Returns true whatever the send outcome, because sendSosSignal returns nothing to check.
     */
    public boolean executeSos() {
        IMSignaSndOpt.sendSosSignal();
        return true;
    }


    public void startPttRing() {
        ToneManager.getInstance().playToneMemGetMic();
    }

    /**
     * 提供给外部，SignaLocationResult--------------------------------------------------------------
     */
    public void sendLocationSignal() {
        SignaLocationResult signaLocationResult = new SignaLocationResult();
        SignaLocationResult.DataBean dataBean = new SignaLocationResult.DataBean();
        LocationBasePojo lastLocationPojoOpt = TimerLocationService.getLastLocation();
        // With no fix, hasPosition is false and lat and lon are left unset, so the reply still
        // reaches the dispatcher without coordinates.
        if (lastLocationPojoOpt != null && lastLocationPojoOpt.hasPosition()) {
            dataBean.setLat(lastLocationPojoOpt.getLatitude());
            dataBean.setLon(lastLocationPojoOpt.getLongitude());
            dataBean.setHasPosition(true);

        } else {
            dataBean.setHasPosition(false);
        }
        // Requires a stored roll call, because getSignaRollCallResult returns null when none is
        // kept; checkSendLocationByPttDown checks this before calling.
        SignaRollCallResult.DataBean rollCallDaBean = getSignaRollCallResult().getData();
        String sendId = rollCallDaBean.getSendId();
        String sendName = rollCallDaBean.getSendName();
        int sendUType = rollCallDaBean.getSendUType();
        dataBean.setReceiveId(sendId);
        dataBean.setReceiveName(sendName);
        // The roles are reversed from the roll call: its sender becomes the receiver, typed as
        // dispatch, and this logged-in user becomes the sender, typed as user.
        dataBean.setReceiveUType(YDContracts.MsgUserType.USER_TYPE_Dispatch);
        dataBean.setSendId(GWLoginOpt.getInstance().getUId());
        dataBean.setSendName(GWLoginOpt.getInstance().getUName());
        dataBean.setSendUType(YDContracts.MsgUserType.USER_TYPE_User);
        signaLocationResult.setData(dataBean);
        signaLocationResult.setType(YDContracts.MsgType.MSG_TYPE_Signa_Location);
        // Time is in whole seconds, e.g. 1700000000123 ms becomes 1700000000.
        signaLocationResult.setTime(System.currentTimeMillis() / 1000);
        signaLocationResult.setFrom(GWLoginOpt.getInstance().getUId());
        signaLocationResult.setTo(sendId);
        signaLocationResult.setToName(sendName);
        signaLocationResult.setToType(YDContracts.MsgUserType.USER_TYPE_Dispatch);
        String signStr = JSONObject.toJSONString(signaLocationResult);

        // This is the same id as sendId above, so the message goes back to whoever issued the roll
        // call.
        String receiveId = rollCallDaBean.getSendId();
        IMSignaImpl.getInstance().getSendOpt().pushMsgUser2(receiveId, signStr);
    }


}
