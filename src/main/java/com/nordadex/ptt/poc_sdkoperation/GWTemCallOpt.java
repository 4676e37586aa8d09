/*
 * Tracks the state of a temporary group call or SIP call from PoC SDK callbacks and reports it to
 * UI observers as StateToUI integer codes. p_TempCallUsers starts an outgoing call and arms a
 * timeout on the inherited handler. onTempCallAck ends that pending operation, and onTempCallArr
 * and onTempCallRel handle incoming calls and release. GWPttOpt reads isTempCall and tempStatus
 * through the getters to choose its push-to-talk path, and the getters hide the call id, name and
 * status whenever isTempCall is false. Entering a half-duplex, full-duplex or SIP call also turns
 * off PCM saving and clears the meeting's create state.
 */
package com.nordadex.ptt.poc_sdkoperation;

import android.os.Message;

import com.gw.poc_sdk.chat.PocManager;
import com.gw.poc_sdk.chat.pojo.PocTempCallOnBean;
import com.gw.poc_sdk.chat.pojo.PocTempCallRecvBean;
import com.gw.poc_sdk.chat.pojo.PocTempCallRelBean;
import com.nordadex.ptt.poc_sdkoperation.contracts.OnTempCallback;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;

import java.util.ArrayList;

import thc.utils.listener.obs.MyObservableSup;

public class GWTemCallOpt extends OptSuper implements OnTempCallback {

    /**
     * Holds the members from the last successful ack; the getter returns this same live list, and
     * every leave path clears it.
     */
    ArrayList<PocTempCallOnBean.UidsBean> tempCallUserList = new ArrayList<>();

    private long sipId;

    /**
     * tempCallId and tempStatus are not reset on leave; their getters mask them with -1 while
     * isTempCall is false.
     */
    private int tempCallId;
    private String tempCallName;

    private boolean isTempCall = false;//是否处于组呼保持拨打动作中
    private boolean isMainCall = false;//是否在主成员中

    //0-对讲;1-全双工;2-半双工;3-SIP
    private int tempStatus;

    protected MyObservableSup<StateToUIContraces.OnStateToUICallback, Integer> myObservableSup;


    private void log(int type, String msg) {
        LogHelpSDKOpt.log(type, msg);
    }

    @Override
    public void onLoginOut() {
        // Logout resets the flags, the name and the member list, and always reports
        // TEMPCALL_ERR_LOGOUT, whether or not a call was active.
        super.onLoginOut();
        isTempCall = false;
        isMainCall = false;
        tempCallName = "";
        tempCallUserList.clear();
        log(LogHelpSDKOpt.LEVEL_ERR, "temp calling buf disconnected exit");
        sendEvenTempCallToUI(StateToUI.TEMPCALL_ERR_LOGOUT);
    }

    public static GWTemCallOpt getInstance() {
        return SDKOptManage.getInstance().getGwTempCallOpt();
    }

    public interface StateToUI {
        final int ENTER_TEMPCALL = 1;
        final int LEAVE_TEMPCALL = 2;
        final int TEMPCALL_ERR = 3;
        final int ENTER_TMPGRP_Half = 4;//半双工临时组
        final int ENTER_TMPGRP_Duplex = 5;//全双工临时组
        final int TEMPCALL_WAIT = 6;//电话临时组失败-排队中
        final int TEMPCALL_ERR_LOGOUT = 7;//注销回收
    }

    private void execClearPocCheck() {
        // Removes only the pending timeout message; execClearCheck below also drops every other
        // queued message and callback on the handler.
        if (handler != null) {
            handler.removeMessages(OPT_STATE_TimeOut);
        }
    }

    private void execClearCheck() {
        execClearPocCheck();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void execCheckOptTimeout() {
        // Clearing first leaves exactly one timeout pending; either a later ack or the timeout
        // message ends the operation.
        execClearCheck();
        handler.sendEmptyMessageDelayed(OPT_STATE_TimeOut, OPT_TIMEOUT_MS);
    }

    public void p_TempCallUsers(int[] uid, int length) {
        // A second request while one is pending is logged and dropped.
        if (getOptState() == OPT_STATE_Ing) {
            log(LogHelpSDKOpt.LEVEL_WARM, "temp call running");
        } else {
            execCheckOptTimeout();
            updateOptState(OPT_STATE_Ing);

            PocManager.getInstance().ptt_temp_call(uid, length);
        }
    }

    public ArrayList<PocTempCallOnBean.UidsBean> getTempCallUserList() {
        return tempCallUserList;
    }

    public boolean isTempCall() {

        return isTempCall;
    }

    public long getSipId() {
        return sipId;
    }

    public int getTempStatus() {
        // Returns -1 outside a call, so callers comparing against 1 or 3 fall through to their
        // normal-mode branch.
        if (isTempCall) {
            return tempStatus;
        } else {
            return -1;
        }
    }

    public boolean isTempStatusSip() {
        return getTempStatus() == 3;
    }

    public int getTempCallId() {
        if (isTempCall) {
            return tempCallId;
        } else {
            return -1;
        }

    }

    public boolean isMainCall() {
        return isMainCall;
    }

    public String getTempCallName() {
        if (isTempCall) {
            return tempCallName;
        } else {
            return null;
        }

    }

    public void setTempCallName(String tempCallName) {
        this.tempCallName = tempCallName;
    }


    private void sendEvenTempCallToUI(int state) {
        notidataSetChange(state);
    }


    @Override
    public void onTempCallAck(PocTempCallOnBean pocTempCallOnBean) {
        // Every ack result ends the pending operation as succeeded and cancels the timeout,
        // including the failure branches below.
        updateOptState(OPT_STATE_Suc);
        execClearCheck();
        if (pocTempCallOnBean.getResult() == pocTempCallOnBean.RESULT_VALUE_succeed) {
            isTempCall = true;
            isMainCall = true;
            tempCallUserList.clear();
            tempCallUserList.addAll(pocTempCallOnBean.getUids());
            // The first uid becomes the call id, so a success ack needs a non-empty uid list;
            // get(0) on an empty list throws.
            tempCallId = pocTempCallOnBean.getUids().get(0).getUid();
            tempStatus = 0;//初始是对讲模式
            sendEvenTempCallToUI(StateToUI.ENTER_TEMPCALL);
        } else if (pocTempCallOnBean.getResult() == pocTempCallOnBean.RESULT_VALUE_Release) {
            isTempCall = false;
            isMainCall = false;
            tempCallName = null;
            tempCallUserList.clear();
            sendEvenTempCallToUI(StateToUI.LEAVE_TEMPCALL);
        } else if (pocTempCallOnBean.getResult() == pocTempCallOnBean.RESULT_VALUE_Waiting) {
            isTempCall = false;
            isMainCall = false;
            tempCallName = null;
            tempCallUserList.clear();
            sendEvenTempCallToUI(StateToUI.TEMPCALL_WAIT);
        } else if (pocTempCallOnBean.getResult() < 0) {
            log(LogHelpSDKOpt.LEVEL_ERR, "tempcall err=" + pocTempCallOnBean.getResult());
            isTempCall = false;
            isMainCall = false;
            tempCallName = null;
            tempCallUserList.clear();
            sendEvenTempCallToUI(StateToUI.TEMPCALL_ERR);
        } else {
            isTempCall = false;
            isMainCall = false;
            tempCallName = null;
            tempCallUserList.clear();
            sendEvenTempCallToUI(StateToUI.TEMPCALL_ERR);
        }
    }


    @Override
    public void onTempCallArr(PocTempCallRecvBean bean) {
        // callType maps to tempStatus as 2 to 0, 0 to 2, 1 to 1 and 3 to 3; any other type changes
        // nothing. Incoming calls leave isMainCall false and keep the previous member list.
        if (bean.getCallType().intValue() == 2) { // 进入临时组呼的交谈模式
            isTempCall = true;
            isMainCall = false;
            tempCallName = bean.getCalling();
            tempCallId = (int) bean.getCallUid();
            tempStatus = 0;
            sendEvenTempCallToUI(StateToUI.ENTER_TEMPCALL);
        } else if (bean.getCallType().intValue() == 0) { // 进入临时组呼的半双工的模式

            isTempCall = true;
            isMainCall = false;
            tempCallName = bean.getCalling();
            tempCallId = (int) bean.getCallUid();
            tempStatus = 2;

            GWPttOpt.getInstance().setSavePcm(false);
            GWMeetingOpt.getInstance().clearCreate();
            sendEvenTempCallToUI(StateToUI.ENTER_TMPGRP_Half);
        } else if (bean.getCallType().intValue() == 1) { // 进入临时组呼的全双工的模式
            // Like callTypes 2 and 0, this branch sets tempCallId from the call uid. The SIP branch
            // below does the same.
            isTempCall = true;
            isMainCall = false;
            tempCallName = bean.getCalling();
            tempCallId = (int) bean.getCallUid();
            tempStatus = 1;
            GWPttOpt.getInstance().setSavePcm(false);
            sendEvenTempCallToUI(StateToUI.ENTER_TMPGRP_Duplex);
            GWMeetingOpt.getInstance().clearCreate();
        } else if (bean.getCallType().intValue() == 3) { // 进入单呼SIP的模式
            isTempCall = true;
            log(LogHelpSDKOpt.LEVEL_INFO, "into tempcall=" + isTempCall);
            isMainCall = false;
            tempCallName = bean.getCalling();
            tempCallId = (int) bean.getCallUid();
            tempStatus = 3;
            // SIP also records the sip id and starts with the local mic muted, so mic audio is
            // withheld until requestSpeak in GWPttOpt unmutes it. The UI gets the same Duplex code
            // as type 1.
            sipId = bean.getCallSip();
            GWPttOpt.getInstance().setSavePcm(false);
            sendEvenTempCallToUI(StateToUI.ENTER_TMPGRP_Duplex);
            GWMeetingOpt.getInstance().clearCreate();
            GWPttOpt.getInstance().setPttMuteLocal(true);
        }
    }

    @Override
    public void onTempCallRel(PocTempCallRelBean pocTempCallRelBean) {
        // Results 0 and 100 reset the call and post LEAVE_TEMPCALL; result 2 leaves the call
        // untouched; any other result resets state without a UI event.
        if (pocTempCallRelBean.getResult() == 0) {
            isTempCall = false;
            isMainCall = false;
            tempCallName = null;
            tempCallUserList.clear();
            GWMeetingOpt.getInstance().clearCreate();
            sendEvenTempCallToUI(StateToUI.LEAVE_TEMPCALL);
        } else if (pocTempCallRelBean.getResult() == 100) {
            log(LogHelpSDKOpt.LEVEL_ERR, "sip mode leave need exit duplex");
            isTempCall = false;
            isMainCall = false;
            tempCallName = null;
            tempCallUserList.clear();
            GWMeetingOpt.getInstance().clearCreate();
            sendEvenTempCallToUI(StateToUI.LEAVE_TEMPCALL);
        } else if (pocTempCallRelBean.getResult() == 2) {
            log(LogHelpSDKOpt.LEVEL_ERR, "sip mode normal device leave not deal");
        } else {
            isTempCall = false;
            isMainCall = false;
            tempCallName = null;
            tempCallUserList.clear();
            GWMeetingOpt.getInstance().clearCreate();
            log(LogHelpSDKOpt.LEVEL_ERR, "tempcall release err=" + pocTempCallRelBean.getResult());
        }
    }


    @Override
    protected void init() {
        super.init();
        createTime();
        myObservableSup = new MyObservableSup<StateToUIContraces.OnStateToUICallback, Integer>() {

            @Override
            public void notifyObserversNext(MyObservableSup sup, StateToUIContraces.OnStateToUICallback onRecorderContraces, Integer o) {
                super.notifyObserversNext(sup, onRecorderContraces, o);
                onRecorderContraces.onStateToUICallback(o);
            }
        };

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for every message. Only the timeout message changes state: it marks the
        // operation as timed out and posts TEMPCALL_ERR.
        super.handleMessage(msg);
        if (msg.what == OPT_STATE_TimeOut) {
            updateOptState(OPT_STATE_TimeOut);
            sendEvenTempCallToUI(StateToUI.TEMPCALL_ERR);
        }
        return true;
    }

    //----------------------------------------------------------------------------------------------------

    public void addOnToUICallback(StateToUIContraces.OnStateToUICallback onStateToUICallback) {
        if (myObservableSup != null) {
            myObservableSup.addObserver(onStateToUICallback);
        }
    }

    public void removeOnToUICallback(StateToUIContraces.OnStateToUICallback onStateToUICallback) {
        if (myObservableSup != null) {
            myObservableSup.deleteObserver(onStateToUICallback);
        }
    }

    protected void notidataSetChange(final int tmpg) {
        if (myObservableSup != null) {
            // Observers receive the bare StateToUI code through the onStateToUICallback forwarding
            // set up in init.
            myObservableSup.notifyDataSetChanged(tmpg);
        }
    }


}
