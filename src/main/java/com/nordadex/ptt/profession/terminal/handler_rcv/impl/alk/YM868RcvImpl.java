/*
 * Maps this terminal's hotkey broadcasts to PTT, SOS and screen-switching functions. onAction
 * first lets the base class see the action, then checks for a PTT key, then matches hotkey action
 * strings. It returns true when it consumes the action and false otherwise. PTT presses reach the
 * base handling only on the main screen; on any other screen they are forwarded as keyboard notice
 * broadcasts. The function keys do nothing during a temporary call and open the group or member
 * screen only from the main screen.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.alk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.data.even.NoticeActStartEB;
import com.nordadex.ptt.profession.terminal.handler_rcv.BaseRcvImplV2;
import com.nordadex.ptt.profession.tts.TTSHelp;

import org.greenrobot.eventbus.EventBus;

import thc.utils.baseapp.AppManager;

public class YM868RcvImpl extends BaseRcvImplV2 {


    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        // The base result is discarded, so this method always goes on to its own checks.
        super.onAction(context, action, bundle, intent);
        if (hasPttAction(context, action, bundle, intent)) {//PTT btn
            return true;
        } else if ("alk.hotkey.p1.up".equals(action)) {
            callFunctionOneLong();
            return true;
        } else if ("alk.hotkey.p2.up".equals(action)) {
            callFunctionTwoShort();
            return true;
        } else if ("alk.hotkey.p3.up".equals(action)) {
            callFunctionTwoLong();
            return true;
        } else if ("alk.hotkey.sos.down".equals(action)) {
            // SOS key-down is consumed without action. The work happens on the long-press or
            // key-up action.
            return true;
        } else if ("alk.hotkey.sos.long".equals(action)) {
            callSosLong();
            return true;
        } else if ("alk.hotkey.sos.up".equals(action)) {
            callSosShort();
            return true;
        }
        return false;
    }

    @Override
    public void callPttDown() {
        if (GWGlobalStateManage.getInstance().getCurAct() == GWBaseContracts.ActType.ACT_MAIN) {
            super.callPttDown();
        }else{
            // Off the main screen the PTT press is not started here. It is broadcast as a key code
            // so the current screen can handle it.
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown);
        }
    }

    @Override
    public void callPttUp() {
        if (GWGlobalStateManage.getInstance().getCurAct() == GWBaseContracts.ActType.ACT_MAIN) {
            super.callPttUp();
        }else{
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTUp);
        }
    }

    @Override
    public void callSosLong() {
        super.callSosLong();
    }

    @Override
    public void callSosShort() {
        super.callSosShort();
        // The speech prompt follows the base SOS short handling.
        TTSHelp.tts_GUB();
    }


    //---------------------
    public void callFunctionOneLong() {
        int curActID = GWGlobalStateManage.getInstance().getCurAct();
        if (curActID == GWBaseContracts.ActType.ACT_TempCall) {
            return;
        }
        // Only the main screen posts the request to open the group screen. The group screen itself
        // and every other screen do nothing.
        if (curActID != GWBaseContracts.ActType.ACT_Group) {
            if (curActID == GWBaseContracts.ActType.ACT_MAIN) {
                EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Group));
            }
        }
    }

    public void callFunctionTwoShort() {
        int curActID = GWGlobalStateManage.getInstance().getCurAct();
        if (curActID == GWBaseContracts.ActType.ACT_TempCall) {
            return;
        }
        if (curActID == GWBaseContracts.ActType.ACT_MAIN) {
            // The prompt is spoken only on the main screen.
            TTSHelp.tts_GUB();
        }
    }


    public void callFunctionTwoLong() {
        int curActID = GWGlobalStateManage.getInstance().getCurAct();
        if (curActID == GWBaseContracts.ActType.ACT_TempCall) {
            return;
        }

        // As with the group key, only the main screen posts the request, here to open the member
        // screen.
        if (curActID != GWBaseContracts.ActType.ACT_Member) {
            if (curActID == GWBaseContracts.ActType.ACT_MAIN) {
                EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Member));
            }
        }
    }
}
