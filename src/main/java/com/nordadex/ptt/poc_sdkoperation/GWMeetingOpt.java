/*
 * Runs half-duplex and duplex meeting calls through PocManager.ptt_meeting_call and turns their
 * results into three UI codes. Each request is gated by the inherited operation state: it is
 * refused while another request is in progress, arms a timeout on the handler and then waits for
 * onMeetingMember. That callback stores the member list, sets the creater flag and releases the
 * guard. If no report arrives within OPT_TIMEOUT_MS, handleMessage marks the operation timed out
 * and reports DUPLEXCALL_ERR through the shared observable.
 */
package com.nordadex.ptt.poc_sdkoperation;

import android.os.Message;

import com.gw.poc_sdk.chat.PocManager;
import com.gw.poc_sdk.chat.pojo.MemberBean;
import com.gw.poc_sdk.chat.pojo.PocMeetingMemberBean;
import com.nordadex.ptt.poc_sdkoperation.contracts.OnMeetingCallback;
import com.nordadex.ptt.poc_sdkoperation.contracts.StateToUIContraces;

import java.util.ArrayList;

import thc.utils.listener.obs.MyObservableSup;

public class GWMeetingOpt extends OptSuper implements OnMeetingCallback {
    protected MyObservableSup<StateToUIContraces.OnStateToUICallback, Integer> myObservableSup;
    /**
     * Replaced wholesale by each successful member report. getMember hands out this same list, so
     * callers see it cleared and refilled.
     */
    private ArrayList<MemberBean> member = new ArrayList<>();

    public static GWMeetingOpt getInstance(){
        return SDKOptManage.getInstance().getGwMeetingOpt();
    }
    private void log(int log,String str) {
        LogHelpSDKOpt.log(log, str);
    }

    public ArrayList<MemberBean> getMember() {
        return member;
    }


    @Override
    protected void init() {
        super.init();
        createTime();
        myObservableSup = new MyObservableSup<StateToUIContraces.OnStateToUICallback, Integer>() {
            @Override
            public void notifyObserversNext(MyObservableSup sup, StateToUIContraces.OnStateToUICallback observer, Integer jData) {
                super.notifyObserversNext(sup, observer, jData);
                observer.onStateToUICallback(jData);
            }
        };
    }

    @Override
    public void onLoginOut() {
        super.onLoginOut();
        // Logging out empties the members and reports DUPLEXCALL_ERR to observers.
        if(member !=null){
            member.clear();
        }
        log(LogHelpSDKOpt.LEVEL_ERR,"meeting calling buf disconnected exit");
        sendEvenTempCallToUI(StateToUI.DUPLEXCALL_ERR);
    }

    @Override
    public void onRelease() {
        super.onRelease();
    }

    public interface StateToUI{
        public final static int ENTER_DUPLEXCALL = 1;
        public final static int LEAVE_DUPLEXCALL = 2;
        public final static int DUPLEXCALL_ERR = 3;
    }
    /**
     * The timeout message uses the value of OPT_STATE_TimeOut as its message code, which is what
     * handleMessage checks.
     */
    private void execClearPocCheck(){
        if(handler!=null){
            handler.removeMessages(OPT_STATE_TimeOut);
        }
    }
    private void execClearCheck(){
        execClearPocCheck();
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }
    /**
     * Clearing first leaves the timeout as the only queued message for the current request.
     */
    private void execCheckOptTimeout(){
        execClearCheck();
        handler.sendEmptyMessageDelayed(OPT_STATE_TimeOut, OPT_TIMEOUT_MS);
    }

    /**
     * Refused while any meeting request is pending; the state stays Ing until a member report or
     * the timeout releases it.
     */
    public void pCreateHalf(int[] callers_id,int callers_type){
        if (getOptState()==OPT_STATE_Ing){
            log(LogHelpSDKOpt.LEVEL_WARM,"half call running");
            return;
        }
        execCheckOptTimeout();
        updateOptState(OPT_STATE_Ing);
        PocManager.getInstance().ptt_meeting_call(callers_id, callers_type, -1);
    }
    public void pQuitHalf(){
        if (getOptState()==OPT_STATE_Ing){
            log(LogHelpSDKOpt.LEVEL_WARM,"half quit running");
            return;
        }
        int[] callers_id = new int[1];
        callers_id[0] = 0;
        execCheckOptTimeout();
        updateOptState(OPT_STATE_Ing);
        // The quit variant sent depends on whether the last successful report listed members.
        if (creater) {
            PocManager.getInstance().ptt_meeting_call(callers_id, callers_id.length, -4);
        } else {
            PocManager.getInstance().ptt_meeting_call(callers_id, callers_id.length, -5);
        }
    }
    public void pCreateDuplex(int selectId){
        log(LogHelpSDKOpt.LEVEL_WARM,"==pCreateDuplex==getOptState:"+getOptState()+",remoteId:"+selectId);
        if (getOptState()==OPT_STATE_Ing){
            return;
        }
        int[] callers_id = new int[1];
        callers_id[0] = selectId;

        execCheckOptTimeout();
        updateOptState(OPT_STATE_Ing);
        PocManager.getInstance().ptt_meeting_call(callers_id, callers_id.length, 0);
    }
    public void pQuitDuplex(){
        log(LogHelpSDKOpt.LEVEL_WARM,"==pQuitDuplex==getOptState:"+getOptState());
        if (getOptState()==OPT_STATE_Ing){
            return;
        }
        int[] callers_id = new int[1];
        callers_id[0] = 0;
        execCheckOptTimeout();
        updateOptState(OPT_STATE_Ing);
        if (creater) {
            PocManager.getInstance().ptt_meeting_call(callers_id, callers_id.length, 3);
        } else {
            PocManager.getInstance().ptt_meeting_call(callers_id, callers_id.length, 4);
        }
    }
    public void clearCreate(){
        creater =false;
    }

    /**
     * True after a successful report with members; false after an empty list, a failed report or
     * clearCreate.
     */
    private boolean creater =false;
    @Override
    public void onMeetingMember(PocMeetingMemberBean pocMeetingMemberBean) {
        // Any report, successful or not, ends the pending request and cancels its timeout.
        updateOptState(OPT_STATE_Suc);
        execClearCheck();
        if (pocMeetingMemberBean.getResult() == 0) {
            if (member != null) {
                member.clear();
                member.addAll(pocMeetingMemberBean.getMember());
                log(LogHelpSDKOpt.LEVEL_INFO, "meeting member num=" + member.size());
                if (member.size() <= 0) {
                    sendEvenTempCallToUI(StateToUI.LEAVE_DUPLEXCALL);
                    creater =false;
                } else {
                    sendEvenTempCallToUI(StateToUI.ENTER_DUPLEXCALL);
                    creater =true;
                }
            }
        } else {
            // On failure the members are cleared, so getMember shows no active call.
            creater =false;
            member.clear();
            log(LogHelpSDKOpt.LEVEL_ERR, "meeting opt fail=" + pocMeetingMemberBean.getResult());
            sendEvenTempCallToUI(StateToUI.DUPLEXCALL_ERR);
        }
    }

    private void sendEvenTempCallToUI(int state) {
        notidataSetChange(state);
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Only the timeout message is acted on. Moving to TimeOut lets the next request past the
        // Ing guard.
        if (msg.what==OPT_STATE_TimeOut){
            updateOptState(OPT_STATE_TimeOut);
            sendEvenTempCallToUI(StateToUI.DUPLEXCALL_ERR);
        }
        return true;
    }
    public void addOnToUICallback(StateToUIContraces.OnStateToUICallback onStateToUICallback){
        if(myObservableSup!=null){
            myObservableSup.addObserver(onStateToUICallback);
        }
    }
    public void removeOnToUICallback(StateToUIContraces.OnStateToUICallback onStateToUICallback){
        if(myObservableSup!=null){
            myObservableSup.deleteObserver(onStateToUICallback);
        }
    }

    protected void notidataSetChange(int state) {
        if (myObservableSup != null) {
            myObservableSup.notifyDataSetChanged(new Integer[]{state});
        }
    }

}
