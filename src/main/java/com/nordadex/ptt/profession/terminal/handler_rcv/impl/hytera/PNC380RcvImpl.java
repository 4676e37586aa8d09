/*
 * Handles keys for another terminal model. Two dedicated smart-key broadcasts drive the FUN_ONE
 * short and long presses directly, while PTT and FUN_TWO arrive through HyteraBaseImpl's key-event
 * mapping. Every decision depends on the current screen from GWGlobalStateManage. Off the main
 * screen, PTT is broadcast to the open activity and, except on the member, friend and dispatch
 * screens, also passed to the inherited talk logic.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.hytera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.data.even.NoticeActStartEB;
import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.tts.TTSHelp;
import com.nordadex.ptt.receive.TerminalKeyReceice;

import org.greenrobot.eventbus.EventBus;

import thc.utils.baseapp.AppManager;

public class PNC380RcvImpl extends HyteraBaseImpl {

    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        // Both smart-key actions are consumed here and return true without reaching the base
        // class.
        if ("key.intent.action.smartkey.longdefine".equals(action)) {
            callFunctionOneLong();
            return true;
        } else if ("key.intent.action.smartkey.shortdefine".equals(action)) {
            callFunctionOneShort();
            return true;
        }
        return super.onAction(context, action, bundle, intent);
    }

    @Override
    public void callPttDown() {
        int curAct = GWGlobalStateManage.getInstance().getCurAct();
        if (curAct == GWBaseContracts.ActType.ACT_MAIN) {
            super.callPttDown();
        } else {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown);
            // On the member, friend and dispatch screens, the press goes only to the activity
            // broadcast and returns before sendAppBringToFront. Other non-main screens also start
            // talking through the base class.
            switch (curAct) {
                case GWBaseContracts.ActType.ACT_Member:
                case GWBaseContracts.ActType.ACT_Friend:
                case GWBaseContracts.ActType.ACT_Dispath:
                    return;
                default:
                    super.callPttDown();
                    break;
            }
        }
        // Reached on main and on every non-main screen except the three that return early above.
        TerminalKeyReceice.sendAppBringToFront();
    }

    @Override
    public void callPttUp() {
        if (GWGlobalStateManage.getInstance().getCurAct() == GWBaseContracts.ActType.ACT_MAIN) {
            super.callPttUp();
        } else {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTUp);
            // Release reaches the inherited logic on every screen, including member, friend and
            // dispatch, where callPttDown returned before calling the base.
            super.callPttUp();
        }
    }

    @Override
    public void onShortClickCall(String key, Object data) {
        // Only FUN_TWO is acted on here; FUN_ONE presses coming from the key mapping are dropped.
        if (String.valueOf(RcvContracts.KeyFunConstant.FUN_TWO).equals(key)) {
            callFunctionTwoShort();
        }
    }

    @Override
    public void onLongClickCall(String key, Object data) {
        if (String.valueOf(RcvContracts.KeyFunConstant.FUN_TWO).equals(key)) {
            callFunctionTwoLong();
        }

    }

    /**
     * SOS长按
     */
    public void callFunctionTwoLong() {
        // Runs on every screen, unlike the other function handlers in this class.
        callSosLong();
    }

    /**
     * Opens the group screen only from main. Temp call and the group screen are checked
     * explicitly, but every other non-main screen also does nothing.
     */
    public void callFunctionOneShort() {
        int curAct = GWGlobalStateManage.getInstance().getCurAct();
        if (curAct == GWBaseContracts.ActType.ACT_TempCall) {
            return;
        }
        if (curAct == GWBaseContracts.ActType.ACT_Group) {
            return;
        }
        if (curAct == GWBaseContracts.ActType.ACT_MAIN) {
            EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Group));
        }
    }

    /**
     * A long press opens the member screen only from main; every other screen, temp call included,
     * is a no-op.
     */
    public void callFunctionOneLong() {
        int curAct = GWGlobalStateManage.getInstance().getCurAct();
        if (curAct == GWBaseContracts.ActType.ACT_MAIN) {
            EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Member));
        }
    }

    /**
     * Speaks through TTSHelp.tts_GUB only on main; nothing is sent on any other screen.
     */
    public void callFunctionTwoShort() {
        int curAct = GWGlobalStateManage.getInstance().getCurAct();
        if (curAct == GWBaseContracts.ActType.ACT_TempCall) {
            return;
        }
        if (curAct == GWBaseContracts.ActType.ACT_MAIN) {
            TTSHelp.tts_GUB();
        }
    }


}
