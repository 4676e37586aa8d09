/*
 * Base receive presenter that turns terminal broadcast actions into push-to-talk, SOS and
 * temporary-call operations on PocManagerHelp and the SDK. onAction only records the context and
 * reports the action as unhandled. Subclasses can route PTT and SOS actions through hasPttAction
 * and use BtnClickUtils, with this object as the click callback, to tell long presses from short
 * ones. The remaining callbacks are empty hooks. getContext, and openScreen which relies on it,
 * need onAction to have run at least once.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.profession.PocManagerHelp;
import com.nordadex.ptt.profession.msg_signal.IMSignaSndOpt;
import com.nordadex.ptt.profession.power.ScreenWakeUtils;
import com.nordadex.ptt.profession.terminal.BtnClickUtils;
import com.nordadex.ptt.profession.terminal.contracts.IAction;
import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;

public class BaseRcvImplV2 implements RcvContracts.OnRcvPresenterCallFun, RcvContracts.RcvPresenter, BtnClickUtils.OnBtnClick {
    /**
     * Prefixing the runtime simple class name makes each subclass's log lines name that subclass,
     * for example "CT528RcvImpl==...".
     */
    protected void log(String o) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, getClass().getSimpleName() + "==" + o);
    }

    /**
     * Passes this object as the OnBtnClick callback, so its onLongClickCall and onShortClickCall
     * are the callbacks BtnClickUtils can invoke for key.
     */
    protected void checkKeyLongByDown(String key) {
        BtnClickUtils.getIns().down(key, this);
    }

    protected void checkKeyLongByUp(String key) {
        BtnClickUtils.getIns().up(key);
    }

    Context context;

    public Context getContext() {
        return context;
    }

    @Override
    public boolean onAction(Context mContext, String action, Bundle bundle, Intent intent) {
        this.context = mContext;
        return false;
    }

    protected void openScreen() {
        ScreenWakeUtils.getInstace(getContext()).openScreenAndUnLockOnly(true);
    }

    protected boolean hasPttAction(Context mContext, String action, Bundle bundle, Intent intent) {
        log("hasPttActions = " + action);
        // Any PTT action is reported as handled, even when the wlstal keycode is neither 1 nor 3
        // and nothing is called. For that action a null bundle throws NullPointerException at
        // getInt, and a missing keycode reads as -1, which is ignored.
        if (IAction.IActionAll.getPttAll().contains(action)) {

            // this action carries the key state in the bundle: 1 = down, 3 = up
            if ("com.android.action.wlstal.ptt".equals(action)) {
                int keyCode = bundle.getInt("keycode", -1);
                log("hasPttActions keycod = " + keyCode);
                if (keyCode == 1) {
                    callPttDown();
                } else if (keyCode == 3) {
                    callPttUp();
                }

            } else if (IAction.IActionAll.getPttDownAll().contains(action)) {
                callPttDown();
            } else if (IAction.IActionAll.getPttUpAll().contains(action)) {
                callPttUp();
            }
            return true;
        }

        // Only the wlstal SOS action starts the SOS; other SOS actions are matched but do nothing.
        // An SOS action always ends with false, so the caller sees it as unhandled.
        if (IAction.IActionAll.getFunSosAll().contains(action)) {
            if ("com.android.action.wlstal.sos".equals(action)) {
                callSosLong();
            }
        }
        return false;
    }

    @Override
    public void onLongClickCall(String key, Object o) {

    }

    @Override
    public void onShortClickCall(String key, Object o) {

    }


    @Override
    public boolean dispatchKeyEvent(Context mContext, KeyEvent event) {
        return false;
    }

    @Override
    public void callPttDown() {
        PocManagerHelp.getInstance().pttDown();
    }

    @Override
    public void callPttUp() {
        PocManagerHelp.getInstance().pttUp();
    }

    @Override
    public void callSosShort() {

    }

    @Override
    public void callSosLong() {
        PocManagerHelp.getInstance().executeSos();
    }

    /**
     * Sends only the SOS signalling message, unlike callSosLong, which runs the SOS through
     * PocManagerHelp.
     */
    public void sendSosSignal() {
        IMSignaSndOpt.sendSosSignal();
    }

    @Override
    public void callFunShort(int index) {

    }

    @Override
    public void callFunLong(int index) {

    }

    /**
     * Starts a temporary call with one member by turning its uid into a one-element list: a member
     * with uid 42 gives {42} with count 1. A null member is logged and ignored.
     */
    protected void callTempCall(GWMemberBean selectMember) {
        log("sendTempCall==selectMember:" + (selectMember == null ? "null" : JSONObject.toJSONString(selectMember)));
        if (selectMember == null) {
            return;
        }

        String[] maingmList = new String[1];
        int[] maingmListId = new int[1];

        maingmListId[0] = selectMember.getUid();
        maingmList[0] = selectMember.getName();

        int nSize = maingmList.length;
        int[] groupMemberList = new int[1];
        groupMemberList = maingmListId;
        String memberName = "";
        for (int i = 0; i < nSize; i++) {
            memberName += maingmList[i] + ',';
        }
        GWTemCallOpt.getInstance().p_TempCallUsers(groupMemberList, groupMemberList.length);

    }
}
