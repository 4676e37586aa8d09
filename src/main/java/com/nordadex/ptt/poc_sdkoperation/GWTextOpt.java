/*
 * Sends text messages through the PoC SDK and reports each outcome to UI observers as an integer
 * state. p_SendText arms a timeout on the handler thread, marks the operation in progress and then
 * calls the SDK. The SDK's ack arrives in onSendTextAck, which cancels the timeout, stores the
 * recipients or the failure code and notifies observers. If no ack arrives within OPT_TIMEOUT_MS,
 * handleMessage reports SENDTEXT_ERR instead. Incoming text is kept in textContext and announced
 * as RECVTEXT_SUCC, and observers then read it through the getters. init must run before any send,
 * because it creates the handler and the observable.
 */
package com.nordadex.ptt.poc_sdkoperation;

import android.os.Message;

import com.gw.poc_sdk.chat.PocManager;
import com.gw.poc_sdk.chat.pojo.PocSendTextResultBean;
import com.gw.poc_sdk.chat.pojo.PocTextBean;
import com.nordadex.ptt.poc_sdkoperation.contracts.OnTextCallback;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;

import java.util.ArrayList;
import java.util.List;

import thc.utils.listener.obs.MyObservableSup;

public class GWTextOpt extends OptSuper implements OnTextCallback {


    /**
     * Holds the last error result, from -1 to -5. It is not reset on success or on timeout, so it
     * only describes a SENDTEXT_ERR that came from an ack.
     */
    private int failReason ;
    private String textContext;
    /**
     * Its contents are replaced on each successful ack, and getUids returns this same list, so
     * callers see later updates.
     */
    private List<PocSendTextResultBean.UidsBean> uids =new ArrayList<>();

    private void log(int logLevel, String logStr) {
        LogHelpSDKOpt.log(logLevel, logStr);
    }

    public static GWTextOpt getInstance() {
        return SDKOptManage.getInstance().getGwTextOpt();
    }


    public GWTextOpt() {

    }

    public String getTextContext() {
        return textContext;
    }

    public int getFailReason() {
        return failReason;
    }

    public List<PocSendTextResultBean.UidsBean> getUids() {
        return uids;
    }


    private void execClearPocCheck() {
        if (handler != null) {
            handler.removeMessages(OPT_STATE_TimeOut);
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops everything queued on this handler, including the
     * timeout.
     */
    private void execClearCheck() {
        execClearPocCheck();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Clearing first means that arming the timeout again never leaves two timeout messages
     * pending. handler is used without a null check, so init must already have run.
     */
    private void execCheckOptTimeout() {
        execClearCheck();
        handler.sendEmptyMessageDelayed(OPT_STATE_TimeOut, OPT_TIMEOUT_MS);
    }

    /**
     * Only one send can run at a time: while the state is Ing, a second call is logged and
     * dropped. The state is set before the SDK call, so an ack that arrives early sets Suc and is
     * not overwritten by Ing afterwards.
     */
    public void p_SendText(int logType,int[] mid,int count,String text ) {

        if (getOptState() != OPT_STATE_Ing) {

            execCheckOptTimeout();
            updateOptState(OPT_STATE_Ing);

            PocManager.getInstance().ptt_send_text(logType,mid,count,text);


        } else {
            log(LogHelpSDKOpt.LEVEL_WARM, "send text running");
        }
    }


    @Override
    protected void init() {
        super.init();
        createTime();
        // The subclass forwards each notified Integer state to the observer's onStateToUICallback.
        myObservableSup = new MyObservableSup<StateToUIContraces.OnStateToUICallback, Integer>() {
            @Override
            public void notifyObserversNext(MyObservableSup myObservableSup, StateToUIContraces.OnStateToUICallback onStateToUICallback, Integer integer) {
                super.notifyObserversNext(myObservableSup, onStateToUICallback, integer);
                onStateToUICallback.onStateToUICallback(integer);
            }
        };
    }

    /**
     * This runs on the handler thread, so observers get the timeout SENDTEXT_ERR on that
     * background thread. Returning true marks the message as handled.
     */
    @Override
    public boolean handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == OPT_STATE_TimeOut) {
            updateOptState(OPT_STATE_TimeOut);
            sendEvenTextToUI(StateToUI.SENDTEXT_ERR);
        }
        return true;
    }


    protected MyObservableSup<StateToUIContraces.OnStateToUICallback, Integer> myObservableSup;

    public void addOnToUICallback(StateToUIContraces.OnStateToUICallback onTempToUICallback) {
        if (myObservableSup != null)
            myObservableSup.addObserver(onTempToUICallback);
    }

    public void removeOnToUICallback(StateToUIContraces.OnStateToUICallback onTempToUICallback) {
        if (myObservableSup != null)
            myObservableSup.deleteObserver(onTempToUICallback);
    }

    protected void notidataSetChange(int state) {
        if (myObservableSup != null)
            myObservableSup.notifyDataSetChanged(new Integer[]{state});
    }



    private void sendEvenTextToUI(int state) {
        notidataSetChange(state);
    }


    /**
     * The state becomes Suc for every result code, and a result outside 0 and -1 to -5 notifies
     * nothing. For example, result -3 sets failReason to -3 and sends SENDTEXT_ERR. An ack that
     * arrives after a timeout still notifies, so observers can see SENDTEXT_ERR followed by
     * SENDTEXT_SUCC.
     */
    @Override
    public void onSendTextAck(PocSendTextResultBean pocSendTextResultBean) {
        updateOptState(OPT_STATE_Suc);
        execClearCheck();

        switch (pocSendTextResultBean.getResult()) {
            case 0:
                uids.clear();
                uids.addAll(pocSendTextResultBean.getUids());
                sendEvenTextToUI(StateToUI.SENDTEXT_SUCC);
                break;
            case -1:
            case -2:
            case -3:
            case -4:
            case -5:
                failReason=pocSendTextResultBean.getResult();
                sendEvenTextToUI(StateToUI.SENDTEXT_ERR);
                break;
        }
    }

    @Override
    public void onRecvTextArr(PocTextBean pocTextBean) {
        textContext=pocTextBean.getText();
        sendEvenTextToUI(StateToUI.RECVTEXT_SUCC);
    }



    /**
     * SENDTEXT_ERR covers both a timeout and an error ack.
     */
    public interface StateToUI {
        int SENDTEXT_SUCC = 1;
        int RECVTEXT_SUCC = 2;
        int SENDTEXT_ERR = 3;
    }
}
