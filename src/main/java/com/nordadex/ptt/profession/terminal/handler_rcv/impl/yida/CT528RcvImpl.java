/*
 * Turns unipro hotkey broadcasts into short and long presses for four keys: sos, vb, p2 and p3. A
 * down action stores the time, a long action calls the long handler at once, and an up action
 * within 500 ms of the stored time calls the short handler. The short and long handlers then
 * depend on the current screen from GWGlobalStateManage: they open the group or member screen from
 * main, open system settings from splash, or speak a prompt. In member and friend screens the PTT
 * key is forwarded to the activity as a keyboard broadcast instead of being handled here.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.data.even.NoticeActStartEB;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;
import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.terminal.contracts.actionimpl.IActionUniproHotKeyImpl;
import com.nordadex.ptt.profession.terminal.devices.DeviceaFactory;
import com.nordadex.ptt.profession.terminal.handler_rcv.BaseRcvImplV2;
import com.nordadex.ptt.profession.tts.TTSHelp;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class CT528RcvImpl extends BaseRcvImplV2 {

    final int MODEL_None = 0;
    final int MODEL_GROUP = 1;
    final int MODEL_MEMBER = 2;
    int curModel = MODEL_None;
    Disposable disposable = null;

    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        super.onAction(context, action, bundle, intent);
        if (hasPttAction(context, action, bundle, intent)) {
            return true;
        }

        IActionUniproHotKeyImpl actionUniproHotKey = new IActionUniproHotKeyImpl();

        // Every action in the hotkey set returns true, even one that matches none of the branches
        // below.
        if (actionUniproHotKey.getActionAll().contains(action)) {
            if ("unipro.hotkey.sos.down".equals(action)) {
                funOneDownTime = System.currentTimeMillis();
            } else if ("unipro.hotkey.sos.long".equals(action)) {
                callFunLong(RcvContracts.KeyFunConstant.FUN_ONE);
            } else if ("unipro.hotkey.sos.up".equals(action)) {
                // Example: down at 10000 ms and up at 10300 ms gives 300, under 500, so it counts
                // as a short press; an up at 10800 gives 800 and no short call, leaving the press
                // to the long action.
                boolean isShort = System.currentTimeMillis() - funOneDownTime < 500;
                if (isShort) {
                    callFunShort(RcvContracts.KeyFunConstant.FUN_ONE);
                }
            } else if ("unipro.hotkey.vb.down".equals(action)) {
                funTwoDownTime = System.currentTimeMillis();
            } else if ("unipro.hotkey.vb.long".equals(action)) {
                callFunLong(RcvContracts.KeyFunConstant.FUN_TWO);
            } else if ("unipro.hotkey.vb.up".equals(action)) {
                boolean isShort = System.currentTimeMillis() - funTwoDownTime < 500;
                if (isShort) {
                    callFunShort(RcvContracts.KeyFunConstant.FUN_TWO);
                }
            } else if ("unipro.hotkey.p2.down".equals(action)) {
                // p2 goes to the SOS handlers, not to a numbered function key.
                funSOSDownTime = System.currentTimeMillis();
            } else if ("unipro.hotkey.p2.long".equals(action)) {
                callSosLong();
            } else if ("unipro.hotkey.p2.up".equals(action)) {
                boolean isShort = System.currentTimeMillis() - funSOSDownTime < 500;
                if (isShort) {
                    callSosShort();
                }
            } else if ("unipro.hotkey.p3.down".equals(action)) {
                funP3DownTime = System.currentTimeMillis();
            } else if ("unipro.hotkey.p3.long".equals(action)) {
                callFunLong(RcvContracts.KeyFunConstant.FUN_THREE);
            } else if ("unipro.hotkey.p3.up".equals(action)) {
                boolean isShort = System.currentTimeMillis() - funP3DownTime < 500;
                if (isShort) {
                    callFunShort(RcvContracts.KeyFunConstant.FUN_THREE);
                }
            }
            return true;
        }
        return false;
    }


    @Override
    public void callPttDown() {
        // In member and friend screens the key goes to the activity as a keyboard broadcast, so
        // talking is not started from here.
        int curAct = GWGlobalStateManage.getInstance().getCurAct();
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

    @Override
    public void callSosShort() {
        super.callSosShort();
        // On the splash screen a short SOS press opens the device's system settings; on any other
        // screen it only speaks a prompt.
        if (GWGlobalStateManage.getInstance().getCurAct() == GWBaseContracts.ActType.ACT_Splash) {
            getContext().startActivity(DeviceaFactory.getSndP().getSysSetIntent());
        } else {
            TTSHelp.tts_GU();
        }
    }

    @Override
    public void callFunShort(int code) {
        // Base handling runs first; the checks below add to it only while the main screen is
        // showing.
        super.callFunShort(code);
        if (code == RcvContracts.KeyFunConstant.FUN_ONE) {
            // From the main screen FUN_ONE asks the UI through EventBus to open the group screen,
            // and FUN_TWO asks for the member screen.
            if (GWGlobalStateManage.getInstance().getCurAct() == GWBaseContracts.ActType.ACT_MAIN) {
                EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Group));
                return;
            }
        } else if (code == RcvContracts.KeyFunConstant.FUN_TWO) {
            if (GWGlobalStateManage.getInstance().getCurAct() == GWBaseContracts.ActType.ACT_MAIN) {
                EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Member));
                return;
            }

        }
    }

    @Override
    public void callFunLong(int code) {
        super.callFunLong(code);
        // A long press of FUN_TWO, the vb key, also calls the battery speech prompt after the base
        // handling.
        if (code == RcvContracts.KeyFunConstant.FUN_TWO) {
            TTSHelp.tts_Battery();
        }
    }

    /**
     * Time in ms since the epoch of each key's last down action, 0 until the first one, so an up
     * with no earlier down gives a huge difference and no short press.
     */
    long funOneDownTime = 0;
    long funTwoDownTime = 0;
    long funP3DownTime = 0;
    long funSOSDownTime = 0;
    GWMemberBean selectMember = null;
}
