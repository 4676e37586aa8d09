/*
 * Handles keys for one terminal model. PTT and side-key events arrive through HyteraBaseImpl, and
 * each is routed by the current screen that GWGlobalStateManage reports. On the main screen, PTT
 * goes to the inherited talk logic, and the side keys open the friend, group or member screens or
 * speak through TTSHelp. On other screens, presses become keyboard broadcasts to the open activity
 * or EventBus exit notices. On the temporary-call screen, every side-key action is ignored except
 * the FUN_ONE short press.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.hytera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.data.even.NoticeActExitEB;
import com.nordadex.ptt.data.even.NoticeActStartEB;
import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.tts.TTSHelp;
import com.nordadex.ptt.receive.TerminalKeyReceice;

import org.greenrobot.eventbus.EventBus;

import thc.utils.baseapp.AppManager;

/**
 * Takes its keys through HyteraBaseImpl's key event mapping (PTT, and the side keys as 101 and 102).
 */
public class PNC370RcvImpl extends HyteraBaseImpl {

    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        // Only delegates to HyteraBaseImpl, so it behaves exactly as if it were not overridden.
        return super.onAction(context, action, bundle, intent);
    }

    @Override
    public void callPttDown() {
        // Off the main screen, PTT down does not start talking; it is forwarded as a KEY_PTTDown
        // keyboard broadcast to the foreground activity.
        if (GWGlobalStateManage.getInstance().getCurAct() == GWBaseContracts.ActType.ACT_MAIN) {
            super.callPttDown();
        } else {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown);
        }
        // Runs on every PTT press whichever branch ran; callPttUp has no such call.
        TerminalKeyReceice.sendAppBringToFront();
    }

    @Override
    public void callPttUp() {
        // Mirrors callPttDown, so a press forwarded as a broadcast is released as one. If the
        // screen changes between down and up, the two halves take different paths.
        if (GWGlobalStateManage.getInstance().getCurAct() == GWBaseContracts.ActType.ACT_MAIN) {
            super.callPttUp();
        } else {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTUp);
        }
    }

    @Override
    public void onShortClickCall(String key, Object data) {
        // Keys arrive as the String form of the FUN constants, which matches what HyteraBaseImpl
        // passes; any other key is ignored.
        if (String.valueOf(RcvContracts.KeyFunConstant.FUN_ONE).equals(key)) {
            callFunctionOneShort();
        } else if (String.valueOf(RcvContracts.KeyFunConstant.FUN_TWO).equals(key)) {
            callFunctionTwoShort();
        }

    }

    @Override
    public void onLongClickCall(String key, Object data) {
        if (String.valueOf(RcvContracts.KeyFunConstant.FUN_ONE).equals(key)) {
            callFunctionOneLong();
        } else if (String.valueOf(RcvContracts.KeyFunConstant.FUN_TWO).equals(key)) {
            callFunctionTwoLong();
        }
    }

    /**
     * Has no temp-call check. On the main screen it opens the friend screen; on every other
     * screen, temp call included, it sends a KEY_UP navigation broadcast.
     */
    public void callFunctionOneShort() {
        if (GWGlobalStateManage.getInstance().getCurAct() == GWBaseContracts.ActType.ACT_MAIN) {
            EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Friend));
        } else {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(getContext(), NoticeActKeyboradOpt.KeyValueCode.KEY_UP);
        }
    }

    /**
     * Toggles the group screen. A long press on main opens it, and a long press on the group
     * screen posts NoticeActExitEB with 30. Other screens do nothing.
     */
    public void callFunctionOneLong() {
        int curAct = GWGlobalStateManage.getInstance().getCurAct();
        if (curAct == GWBaseContracts.ActType.ACT_TempCall) {
            return;
        }
        if (curAct == GWBaseContracts.ActType.ACT_Group) {
            EventBus.getDefault().post(new NoticeActExitEB(30));
        } else if (curAct == GWBaseContracts.ActType.ACT_MAIN) {
            EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Group));
        }
    }

    /**
     * On main it speaks through TTSHelp.tts_GUB. On any other screen except temp call it sends a
     * KEY_Down navigation broadcast.
     */
    public void callFunctionTwoShort() {
        int curAct = GWGlobalStateManage.getInstance().getCurAct();
        if (curAct == GWBaseContracts.ActType.ACT_TempCall) {
            return;
        }
        if (curAct == GWBaseContracts.ActType.ACT_MAIN) {
            TTSHelp.tts_GUB();
        } else {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(getContext(), NoticeActKeyboradOpt.KeyValueCode.KEY_Down);
        }
    }

    /**
     * Uses the same toggle pattern as callFunctionOneLong, but for the member screen and with exit
     * code 40.
     */
    public void callFunctionTwoLong() {
        int curAct = GWGlobalStateManage.getInstance().getCurAct();
        if (curAct == GWBaseContracts.ActType.ACT_TempCall) {
            return;
        }
        if (curAct == GWBaseContracts.ActType.ACT_Member) {
            EventBus.getDefault().post(new NoticeActExitEB(40));
        } else if (curAct == GWBaseContracts.ActType.ACT_MAIN) {
            EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Member));
        }
    }


}
