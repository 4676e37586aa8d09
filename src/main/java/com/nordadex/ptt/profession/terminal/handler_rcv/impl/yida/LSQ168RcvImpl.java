/*
 * Routes the LSQ168 unipro hotkey broadcasts. A long press of the star key starts SOS, the PTT
 * down and up actions talk directly, and the sos and vb keys go through the base class's short and
 * long detection. That detection calls back onShortClickCall or onLongClickCall with the down
 * action string as key: sos steps to the previous group on a short press and starts SOS on a long
 * one, while vb steps to the next group or opens system settings from the home launcher. In member
 * and friend screens PTT is forwarded to the activity as a keyboard broadcast.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionLSQ168Impl;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.tts.TTSHelp;
import com.nordadex.ptt.ui.common_view.LauncherActivity;

import thc.utils.baseapp.AppManager;

public class LSQ168RcvImpl extends YiDaBaseRcvImpl {

    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        super.onAction(context, action, bundle, intent);
        // Every incoming action is logged before any filtering.
        log("action//" + action);
        if (hasPttAction(context, action, bundle, intent)) {
            return true;
        }

        IActionLSQ168Impl iActionLSQ168 = new IActionLSQ168Impl();
        if (iActionLSQ168.getActionAll().contains(action)) {
            if (action.equals("unipro.hotkey.star.long")) {
                callSosLong();
            } else if (action.equals("unipro.hotkey.ptt.down")) {
                callPttDown();
            } else if (action.equals("unipro.hotkey.ptt.up")) {
                callPttUp();
            } else if (action.equals("unipro.hotkey.sos.down")) {
                checkKeyLongByDown("unipro.hotkey.sos.down");
            } else if (action.equals("unipro.hotkey.sos.up")) {
                // The up passes the down string, so the detection matches it to the press that
                // began on down.
                checkKeyLongByUp("unipro.hotkey.sos.down");
            } else if (action.equals("unipro.hotkey.vb.down")) {
                checkKeyLongByDown("unipro.hotkey.vb.down");
            } else if (action.equals("unipro.hotkey.vb.up")) {
                checkKeyLongByUp("unipro.hotkey.vb.down");
            }

            // Any action in the set returns true, even one that no branch matches.
            return true;
        }
        return false;
    }


    @Override
    public void onLongClickCall(String key, Object popData) {
        if (key.equalsIgnoreCase("unipro.hotkey.sos.down")) {
            callSosLong();
        } else if (key.equalsIgnoreCase("unipro.hotkey.vb.down")) {
            //首页才进系统设置，其余界面提示
            if (AppManager.getInstance().getTopActivity() instanceof LauncherActivity) {//home
                getContext().startActivity(DeviceaFactory.getSndP().getSysSetIntent());
            } else {
                // On any screen other than the launcher the long vb press only speaks a prompt.
                TTSHelp.tts_GUB();
            }
        }
        super.onLongClickCall(key, popData);
    }

    @Override
    public void onShortClickCall(String key, Object popData) {
        if (key.equalsIgnoreCase("unipro.hotkey.sos.down")) {
            GWGroupOpt.getInstance().p_JoinPrepGroup(true);
        } else if (key.equalsIgnoreCase("unipro.hotkey.vb.down")) {
            GWGroupOpt.getInstance().p_JoinNextGroup(true);
        }
        super.onShortClickCall(key, popData);
    }

    @Override
    public void callPttDown() {
        int curAct = GWGlobalStateManage.getInstance().getCurAct();
        // Member and friend screens get the key as a keyboard broadcast for the activity; other
        // screens talk through the base class.
        if (curAct == GWBaseContracts.ActType.ACT_Member || curAct == GWBaseContracts.ActType.ACT_Friend) {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(getContext(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown);
        } else {
            super.callPttDown();
        }
    }

    @Override
    public void callPttUp() {
        int curAct = GWGlobalStateManage.getInstance().getCurAct();
        if (curAct == GWBaseContracts.ActType.ACT_Member || curAct == GWBaseContracts.ActType.ACT_Friend) {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(getContext(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown);
        } else {
            super.callPttUp();
        }
    }
}
