/*
 * Maps the PTT, P2 and P3 keys of an HF handset onto talk control and navigation from the main
 * screens, choosing by the current screen in GWGlobalStateManage. P2 and P3 act on release with no
 * long-press timing. Off the main screens PTT is also broadcast to the foreground screen as a key
 * notice.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.hf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.data.even.NoticeActStartEB;
import com.nordadex.ptt.profession.terminal.handler_rcv.BaseRcvImplV2;

import org.greenrobot.eventbus.EventBus;

import thc.utils.baseapp.AppManager;

public class HFRcvImpl extends BaseRcvImplV2 {
    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        // The base result is discarded; only the four actions below return true.
        super.onAction(context, action, bundle, intent);

        if ("unipro.hotkey.ptt.down".equals(action)) {
            callPttDown();
            return true;
        } else if ("unipro.hotkey.ptt.up".equals(action)) {
            callPttUp();
            return true;
        } else if ("unipro.hotkey.p3.up".equals(action)) {
            // A P3 release opens the group list at once, with no press timing.
            callFunctionOneShort();
            return true;
        } else if ("unipro.hotkey.p2.up".equals(action)) {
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
            // On member, friend and dispatch screens only the notice is sent; other non-main
            // screens also start base talk.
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
            // The release always reaches the base, even where the press was withheld.
            super.callPttUp();
        }
    }

    public void callFunctionOneShort() {
        int act = GWGlobalStateManage.getInstance().getCurAct();
        // ACT_MAIN leads to ACT_Group and FM_Main to FM_Grp; other screens are ignored.
        if (act == GWBaseContracts.ActType.ACT_MAIN) {
            EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Group));
        } else if (act == GWBaseContracts.ActType.FM_Main) {
            EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.FM_Grp));
        }
    }

    public void callFunctionTwoLong() {
        int act = GWGlobalStateManage.getInstance().getCurAct();
        if (act == GWBaseContracts.ActType.ACT_TempCall) {
            return;
        }
        // Temporary calls and member screens ignore the key; ACT_MAIN opens ACT_Member and FM_Main
        // opens FM_Member.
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
