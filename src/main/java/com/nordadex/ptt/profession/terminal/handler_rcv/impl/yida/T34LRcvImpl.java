/*
 * Maps the device's unipro.hotkey broadcasts to talk, group and SOS actions. PTT is tried through
 * hasPttAction, then through the ptt.down/ptt.up broadcasts. SOS and VB go through
 * checkKeyLongByDown/checkKeyLongByUp, with each release reported under its press string, and the
 * results arrive in onShortClickCall and onLongClickCall. While the current activity is a member
 * or friend view, the PTT overrides send a keyboard broadcast instead of talking.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.tts.TTSHelp;
import com.nordadex.ptt.ui.common_view.LauncherActivity;

import thc.utils.baseapp.AppManager;

public class T34LRcvImpl extends YiDaBaseRcvImpl {
    /**
     *  广播型
     * unipro.hotkey.ptt.down		PTT	按下时PTT事件
     * unipro.hotkey.ptt.up		PTT	抬起时PTT事件
     * unipro.hotkey.vb.down		VB	按下时VB键事件
     * unipro.hotkey.vb.up		VB	抬起时VB键事件
     * unipro.hotkey.sos.down		SOS	按下时SOS键事件
     * unipro.hotkey.sos.up		SOS	抬起时SOS键事件
     */

    @Override
    public boolean onAction(Context ctx, String action, Bundle bundle, Intent extras){
        super.onAction(ctx, action, bundle, extras);
        boolean hasPtt = hasPttAction(ctx, action, bundle, extras);
        if (hasPtt) { return true; }
        if (action.equals("unipro.hotkey.ptt.down")) {
            callPttDown();
            return true;
        } else if (action.equals("unipro.hotkey.ptt.up")) {
            callPttUp();
            return true;
        }
        switch (action) {
            case "unipro.hotkey.sos.down":
                checkKeyLongByDown("unipro.hotkey.sos.down");
                return true;
            case "unipro.hotkey.sos.up":
                // The up is reported under the down string so it pairs with the recorded press,
                // and the click callbacks compare against that string.
                checkKeyLongByUp("unipro.hotkey.sos.down");
                return true;
            case "unipro.hotkey.vb.down":
                checkKeyLongByDown("unipro.hotkey.vb.down");
                return true;
            case "unipro.hotkey.vb.up":
                checkKeyLongByUp("unipro.hotkey.vb.down");
                return true;
        }
        return  false;
    }


    @Override
    public void onLongClickCall(String key,Object data) {
        // A long SOS press calls callSosLong. A long VB press opens the system settings intent
        // from DeviceaFactory.getSndP() when LauncherActivity is on top, and otherwise calls
        // TTSHelp.tts_GUB(). In both click callbacks the base handler runs after these branches.
        if(key.equalsIgnoreCase("unipro.hotkey.sos.down") ){
            callSosLong();
        }
        else if(key.equalsIgnoreCase("unipro.hotkey.vb.down") ){
            if (AppManager.getInstance().getTopActivity() instanceof LauncherActivity) {
                getContext().startActivity(DeviceaFactory.getSndP().getSysSetIntent());
            } else {
                TTSHelp.tts_GUB();
            }
        }
        super.onLongClickCall(key,data);
    }

    @Override
    public void onShortClickCall(String key,Object data) {
        // A short SOS press calls p_JoinPrepGroup(true), and a short VB press calls
        // p_JoinNextGroup(true).
        if(key.equalsIgnoreCase("unipro.hotkey.sos.down") ){
            GWGroupOpt.getInstance().p_JoinPrepGroup(true);
        }
        else if(key.equalsIgnoreCase("unipro.hotkey.vb.down") ){
            GWGroupOpt.getInstance().p_JoinNextGroup(true);
        }
        super.onShortClickCall(key,data);
    }




    @Override
    public void callPttDown() {
        // In ACT_Member or ACT_Friend the press goes to the UI as KEY_PTTDown and the base talk
        // start is skipped.
        int curAct = GWGlobalStateManage.getInstance().getCurAct();
        if (curAct == GWBaseContracts.ActType.ACT_Member || curAct == GWBaseContracts.ActType.ACT_Friend) {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(getContext(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown );
        } else {
            super.callPttDown();
        }
    }


    @Override
    public void callPttUp() {
        int curAct = GWGlobalStateManage.getInstance().getCurAct();
        // On the same screens as in callPttDown, the release is sent as the broadcast shown and
        // the base release is skipped.
        if (curAct == GWBaseContracts.ActType.ACT_Member || curAct == GWBaseContracts.ActType.ACT_Friend) {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(getContext(),NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown);
        } else {
            super.callPttUp();
        }
    }
}
