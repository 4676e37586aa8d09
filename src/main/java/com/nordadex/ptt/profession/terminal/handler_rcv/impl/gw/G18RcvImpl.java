/*
 * Handles key broadcasts for a handset that sends unipro.hotkey action names. PTT press and
 * release reach the base handling only on ACT_MAIN; on other screens they are only forwarded as
 * key codes to the active screen. p2 release toggles the member screen. p3 release opens the group
 * screen or sends DPAD_UP. p1 and every long action are consumed with no effect, so they still
 * count as handled.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.data.even.NoticeActExitEB;
import com.nordadex.ptt.data.even.NoticeActStartEB;
import com.nordadex.ptt.profession.terminal.handler_rcv.BaseRcvImplV2;

import org.greenrobot.eventbus.EventBus;

import thc.utils.baseapp.AppManager;

public class G18RcvImpl extends BaseRcvImplV2 {
    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        // The base onAction runs first and its result is ignored; true means the action was
        // consumed here.
        super.onAction(context, action, bundle, intent);
        if ("unipro.hotkey.ptt.down".equals(action)) {
            callPttDown();
            return true;
        } else if ("unipro.hotkey.ptt.up".equals(action)) {
            callPttUp();
            return true;
        } else if ("unipro.hotkey.p1.up".equals(action)) {
            return true;
        } else if ("unipro.hotkey.p2.up".equals(action)) {
            callFunctionTwoLong();
            return true;
        } else if ("unipro.hotkey.p3.up".equals(action)) {
            callFunctionOneShort();
            return true;
        } else if ("unipro.hotkey.p1.long".equals(action)) {
            return true;
        } else if ("unipro.hotkey.p2.long".equals(action)) {
            return true;
        } else if ("unipro.hotkey.p3.long".equals(action)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Unlike the other handsets, a press off ACT_MAIN, FM_Main included, is only forwarded and the
     * base PTT handling is not called.
     */
    @Override
    public void callPttDown() {
        int cur = GWGlobalStateManage.getInstance().getCurAct();
        if (cur == GWBaseContracts.ActType.ACT_MAIN) {
            super.callPttDown();
        } else {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown);
        }
    }

    /**
     * The release follows the same screen rule as the press. If the screen changes between press
     * and release, the base handling sees only one of the pair.
     */
    @Override
    public void callPttUp() {
        int cur = GWGlobalStateManage.getInstance().getCurAct();
        if (cur == GWBaseContracts.ActType.ACT_MAIN) {
            super.callPttUp();
        } else {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTUp);
        }
    }

    /**
     * Toggles the member screen. On ACT_Member it posts NoticeActExitEB with the current screen;
     * on ACT_MAIN it opens ACT_Member. A temp call or any other screen does nothing.
     */
    public void callFunctionTwoLong() {
        int cur = GWGlobalStateManage.getInstance().getCurAct();
        if (cur == GWBaseContracts.ActType.ACT_TempCall) {
            return;
        }
        if (cur == GWBaseContracts.ActType.ACT_Member) {
            EventBus.getDefault().post(new NoticeActExitEB(cur));
        } else if (cur == GWBaseContracts.ActType.ACT_MAIN) {
            EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Member));
        }
    }

    /**
     * On ACT_MAIN it opens the group screen. On every other screen, temp call included, it
     * forwards DPAD_UP to the active screen.
     */
    public void callFunctionOneShort() {
        int cur = GWGlobalStateManage.getInstance().getCurAct();
        if (cur == GWBaseContracts.ActType.ACT_MAIN) {
            EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Group));
        } else {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(getContext(),KeyEvent.KEYCODE_DPAD_UP);
        }
    }

}
