/*
 * Turns the device's unipro.hotkey broadcasts into actions, with PTT going through hasPttAction
 * first. For the VB and SOS keys, the down broadcast stamps a time and the long broadcast fires
 * the long action directly. The up broadcast fires the short action only if it comes less than 500
 * ms after the stamped down. VB results become keyboard broadcasts to the UI; SOS results use the
 * base SOS handlers, and a short SOS press also calls TTSHelp.tts_GUB().
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.tts.TTSHelp;

import thc.utils.baseapp.AppManager;

public class QXT74VRcvImpl extends YiDaBaseRcvImpl {
    /**
     * vb 键：unipro.hotkey.vb.down / unipro.hotkey.vb.long / unipro.hotkey.vb.up
     * sos 键：unipro.hotkey.sos.down / unipro.hotkey.sos.long / unipro.hotkey.sos.up
     * 抬起时距按下不足 500ms 视为短按
     */

    @Override
    public boolean onAction(Context ctx, String action, Bundle bundle, Intent extras){
        super.onAction(ctx, action, bundle, extras);
        if (hasPttAction(ctx, action, bundle, extras)) {
            return true;
        }
        if ("unipro.hotkey.vb.down".equals(action)) {
            funOneDownTime = System.currentTimeMillis();
            return true;
        } else if ("unipro.hotkey.vb.long".equals(action)) {
            callFunLong(RcvContracts.KeyFunConstant.FUN_ONE);
            return true;
        } else if ("unipro.hotkey.vb.up".equals(action)) {
            // Example: a down at 1000 ms and an up at 1400 ms give 400 < 500, which is a short
            // press; an up at 1600 ms sends nothing here.
            if (System.currentTimeMillis() - funOneDownTime < 500) {
                callFunShort(RcvContracts.KeyFunConstant.FUN_ONE);
            }
            return true;
        } else if ("unipro.hotkey.sos.down".equals(action)) {
            funSosDownTime = System.currentTimeMillis();
            return true;
        } else if ("unipro.hotkey.sos.long".equals(action)) {
            callSosLong();
            return true;
        } else if ("unipro.hotkey.sos.up".equals(action)) {
            if (System.currentTimeMillis() - funSosDownTime < 500) {
                callSosShort();
            }
            return true;
        }

        return  false;
    }

    /**
     * Down timestamps in milliseconds. While a stamp is still 0, an up compares against the epoch,
     * so the gap is never under 500 and no short press fires.
     */
    long funOneDownTime = 0;
    long funSosDownTime = 0;

    @Override
    public void callFunShort(int funKey) {
        super.callFunShort(funKey);
        if (funKey == RcvContracts.KeyFunConstant.FUN_ONE) {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC1_DOWN);
        }
    }

    @Override
    public void callFunLong(int funKey) {
        super.callFunLong(funKey);
        if (funKey == RcvContracts.KeyFunConstant.FUN_ONE) {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_FUNC2_DOWN);
        }
    }

    @Override
    public void callSosShort() {
        super.callSosShort();
        TTSHelp.tts_GUB();
    }
}
