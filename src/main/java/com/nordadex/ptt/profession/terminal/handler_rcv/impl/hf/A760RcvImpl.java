/*
 * Maps a handset's hardware keys to PTT, SOS, group switching and member list opening. A key with
 * both down and up broadcasts is timed by the base long-press check, keyed by its down action, and
 * the outcome comes back through onShortClickCall or onLongClickCall. On the member and friend
 * screens PTT is passed to the screen as a key notice instead of reaching the base handler. A long
 * P3 press opens the system settings when the launcher is on top, and the member list otherwise.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.hf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.data.even.NoticeActStartEB;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.terminal.handler_rcv.BaseRcvImplV2;
import com.nordadex.ptt.ui.common_view.LauncherActivity;

import org.greenrobot.eventbus.EventBus;

import thc.utils.baseapp.AppManager;

public class A760RcvImpl extends BaseRcvImplV2 {

    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        super.onAction(context, action, bundle, intent);
        // hasPttAction gets the first look; if it claims the intent, the mapping below is skipped.
        if (hasPttAction(context, action, bundle, intent)) return true;
        if (action.equals("unipro.hotkey.ptt.down")) {
            callPttDown();
            return true;
        } else if (action.equals("unipro.hotkey.ptt.up")) {
            callPttUp();
            return true;
        }else if(action.equals("unipro.hotkey.p2.down")){
            checkKeyLongByDown("unipro.hotkey.p2.down");
            return true;
        }else if(action.equals("unipro.hotkey.p2.up")){
            // The release passes the down action as the key so it pairs with the press that
            // started the timer.
            checkKeyLongByUp("unipro.hotkey.p2.down");
            return true;
        }else if(action.equals("unipro.hotkey.p3.down")){
            checkKeyLongByDown("unipro.hotkey.p3.down");
            return true;
        }else if(action.equals("unipro.hotkey.p3.up")){
            checkKeyLongByUp("unipro.hotkey.p3.down");
            return true;
        }else if(action.equals("unipro.hotkey.p1.down")){
            // P1 is ignored
        }else if(action.equals("unipro.hotkey.p1.up")){
            // P1 is ignored
        }else if (action.equals("unipro.hotkey.sos.up")) {
            // SOS fires on release and still falls through to return false, as do the ignored P1
            // actions.
            callSosLong();
        }

        return false;
    }

    @Override
    public void onLongClickCall(String act, Object data) {

        if (act.equalsIgnoreCase("unipro.hotkey.p2.down")) {
            callSosLong();
        } else if (act.equalsIgnoreCase("unipro.hotkey.p3.down")) {
            // Away from the launcher a long P3 opens the member list and returns early, skipping
            // the base long-click handler.
            if(!(AppManager.getInstance().getTopActivity() instanceof LauncherActivity)){
                callFunctionTwoLong();
                return;
            }else {
                // On the launcher the sender's getSysSetIntent supplies the settings screen to
                // start.
                getContext().startActivity(DeviceaFactory.getSndP().getSysSetIntent());
            }

        }

        // Reached for every long press except P3 away from the launcher.
        super.onLongClickCall(act, data);
    }

    @Override
    public void onShortClickCall(String act, Object data) {
        // P1 release is excluded; short P2 joins the previous group and short P3 the next, both
        // with true, then the base handler always runs.
        if(!act.equalsIgnoreCase("unipro.hotkey.p1.up")){
            if(act.equalsIgnoreCase("unipro.hotkey.p2.down")){
                GWGroupOpt.getInstance().p_JoinPrepGroup(true);
            }else if(act.equalsIgnoreCase("unipro.hotkey.p3.down")){
                GWGroupOpt.getInstance().p_JoinNextGroup(true);
            }
        }

        super.onShortClickCall(act, data);
    }

    @Override
    public void callPttDown() {
        int act = GWGlobalStateManage.getInstance().getCurAct();
        // Member and friend screens get only the notice with no base talk, while every other
        // screen gets base handling with no notice.
        if (act == GWBaseContracts.ActType.ACT_Member || act == GWBaseContracts.ActType.ACT_Friend) {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(getContext(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown);
        } else {
            super.callPttDown();
        }
    }

    @Override
    public void callPttUp() {
        int act = GWGlobalStateManage.getInstance().getCurAct();
        if (act == GWBaseContracts.ActType.ACT_Member || act == GWBaseContracts.ActType.ACT_Friend) {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(getContext(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTUp);
        } else {
            super.callPttUp();
        }
    }

    public void callFunctionTwoLong() {
        int act = GWGlobalStateManage.getInstance().getCurAct();
        if (act == GWBaseContracts.ActType.ACT_TempCall) {
            return;
        }
        if (act == GWBaseContracts.ActType.ACT_Member || act == GWBaseContracts.ActType.FM_Member) {
            return;
        }
        if (act == GWBaseContracts.ActType.ACT_MAIN || act == GWBaseContracts.ActType.FM_Main) {
            // The member-list search setting is reset to false before either member screen is
            // requested.
            DeviceaFactory.getConfigUI().setUseMemListWithoutSearch(false);
            if (act == GWBaseContracts.ActType.ACT_MAIN) {
                EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Member));
            } else {
                EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.FM_Member));
            }
        }
    }


}
