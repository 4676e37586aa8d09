/*
 * Handles qmstar.keyflag broadcasts. PTT press and release are routed by the current screen, a
 * menu long press is only logged at info level, and any other action returns false.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;
import com.nordadex.ptt.profession.terminal.handler_rcv.BaseRcvImplV2;

import thc.utils.baseapp.AppManager;

public class IMStarRcvImpl  extends BaseRcvImplV2 {
    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        super.onAction(context, action, bundle, intent);
        if ("qmstar.keyflag.ptt.down".equals(action)) {
            callPttDown();
            return true;
        }else if ("qmstar.keyflag.ptt.up".equals(action)) {
            callPttUp();
            return true;
        }else if ("qmstar.keyflag.menu.long".equals(action)) {
            LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, "menu long press");
            return true;
        }else{
            return false;
        }
    }

    /**
     * Same rule as the ELink handler, except only ACT_MAIN counts as main. On FM_Main the press is
     * forwarded and then also handled by the base class.
     */
    @Override
    public void callPttDown(){
        int cur = GWGlobalStateManage.getInstance().getCurAct();
        if (cur == GWBaseContracts.ActType.ACT_MAIN ) {
            super.callPttDown();
        }else {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown);
            if (cur == GWBaseContracts.ActType.ACT_Member
                    || cur == GWBaseContracts.ActType.ACT_Friend
                    || cur == GWBaseContracts.ActType.ACT_Dispath) {

            } else {
                super.callPttDown();
            }
        }
    }

    /**
     * Off ACT_MAIN the release is forwarded and then always reaches the base handling, even on
     * screens where the press skipped it.
     */
    @Override
    public void callPttUp(){
        int cur = GWGlobalStateManage.getInstance().getCurAct();
        if (cur == GWBaseContracts.ActType.ACT_MAIN ) {
            super.callPttUp();
        }else {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTUp);
            super.callPttUp();
        }
    }

}
