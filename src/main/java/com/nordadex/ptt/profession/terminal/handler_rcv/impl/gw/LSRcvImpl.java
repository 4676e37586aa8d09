/*
 * Maps hardware key broadcasts from one handset family onto PTT and screen navigation, choosing
 * the outcome by the current screen held in GWGlobalStateManage. PTT press and release go to
 * callPttDown and callPttUp. The SOS key is timed by the base class's long-press check, whose
 * results return through onShortClickCall and onLongClickCall. The vb key acts on release alone.
 * Outside the main screens a key is also broadcast to the foreground screen through
 * NoticeActKeyboradOpt, so that screen can react to it.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw;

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

public class LSRcvImpl extends BaseRcvImplV2 {

    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        // The base result is discarded; only the actions matched below return true.
        super.onAction(context, action, bundle, intent);

        if ("unipro.hotkey.ptt.down".equals(action)) {
            callPttDown();
            return true;
        } else if ("unipro.hotkey.ptt.up".equals(action)) {
            callPttUp();
            return true;
        } else if ("unipro.hotkey.sos.up".equals(action)) {
            // Both up and down pass the down action as the key, so the release is matched with the
            // press that started the timer.
            checkKeyLongByUp("unipro.hotkey.sos.down");
            return true;
        } else if ("unipro.hotkey.sos.down".equals(action)) {
            checkKeyLongByDown("unipro.hotkey.sos.down");
            return true;
        } else if ("unipro.hotkey.vb.up".equals(action)) {
            // Runs on release with no timing, so any press of vb triggers function two.
            callFunctionTwoLong();
            return true;
        }
        return false;
    }

    @Override
    public void callPttDown() {
        int act = GWGlobalStateManage.getInstance().getCurAct();
        if (act == GWBaseContracts.ActType.ACT_MAIN || act == GWBaseContracts.ActType.FM_Main) {
            super.callPttDown();
        } else {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown);
            // On member, friend and dispatch screens only the notice is sent and the base talk
            // start is skipped; other non-main screens get both.
            if (act != GWBaseContracts.ActType.ACT_Member && act != GWBaseContracts.ActType.ACT_Friend && act != GWBaseContracts.ActType.ACT_Dispath) {
                super.callPttDown();
            }
        }

    }

    @Override
    public void callPttUp() {
        int act = GWGlobalStateManage.getInstance().getCurAct();
        if (act == GWBaseContracts.ActType.ACT_MAIN || act == GWBaseContracts.ActType.FM_Main) {
            super.callPttUp();
        } else {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTUp);
            // The release always reaches the base, even on screens where the press did not.
            super.callPttUp();
        }

    }

    @Override
    public void onShortClickCall(String act, Object data) {
        // The key name is ignored, so every short press reported by the long-press check goes to
        // function one.
        callFunctionOneShort();
    }

    @Override
    public void onLongClickCall(String act, Object data) {
        callFunctionOneLong();
    }

    public void callFunctionOneShort() {
        int act = GWGlobalStateManage.getInstance().getCurAct();
        // ACT_MAIN opens the group list and FM_Main the FM group list; any other screen does
        // nothing.
        if (act == GWBaseContracts.ActType.ACT_MAIN) {
            EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Group));
        } else if (act == GWBaseContracts.ActType.FM_Main) {
            EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.FM_Grp));
        }
    }

    public void callFunctionOneLong() {
        int act = GWGlobalStateManage.getInstance().getCurAct();
        // During a temporary call this key does nothing.
        if (act == GWBaseContracts.ActType.ACT_TempCall) {
            return;
        }
        if (act == GWBaseContracts.ActType.ACT_MAIN || act == GWBaseContracts.ActType.FM_Main) {
            TTSHelp.tts_GUB();
        } else {
            // On non-main screens the press is forwarded as KEY_Down, using getContext() where the
            // PTT methods use AppManager.getApp().
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(getContext(), NoticeActKeyboradOpt.KeyValueCode.KEY_Down);
        }

    }

    public void callFunctionTwoLong() {
        int act = GWGlobalStateManage.getInstance().getCurAct();
        if (act == GWBaseContracts.ActType.ACT_TempCall) {
            return;
        }
        // Already on a member list, so nothing opens; ACT_MAIN leads to ACT_Member and FM_Main to
        // FM_Member, other screens are ignored.
        if (act == GWBaseContracts.ActType.ACT_Member || act == GWBaseContracts.ActType.FM_Member) {
            return;
        }
        if (act == GWBaseContracts.ActType.ACT_MAIN || act == GWBaseContracts.ActType.FM_Main) {
            if (act == GWBaseContracts.ActType.ACT_MAIN) {
                EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Member));
            } else {
                EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.FM_Member));
            }

        }
    }

}
