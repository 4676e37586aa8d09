package com.nordadex.ptt.profession.terminal.handler_rcv.impl.hf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.data.even.NoticeActStartEB;
import com.nordadex.ptt.profession.terminal.handler_rcv.BaseRcvImplV2;

import org.greenrobot.eventbus.EventBus;

import thc.utils.baseapp.AppManager;

/**
 * Reacts only to PTT, P3 up and P2 up. P3 release acts as function one and P2 release as function
 * two.
 */
public class HFRcvImpl extends BaseRcvImplV2 {
    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        super.onAction(context, action, bundle, intent);

        if ("unipro.hotkey.ptt.down".equals(action)) {
            callPttDown();
            return true;
        } else if ("unipro.hotkey.ptt.up".equals(action)) {
            callPttUp();
            return true;
        } else if ("unipro.hotkey.p3.up".equals(action)) {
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
        if (act == 10 || act == 100) {
            super.callPttDown();
        } else {
            // Any act other than 10 or 100 gets notice 26288912. The base PTT down is skipped only
            // for 40, 50 and 60.
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown);
            if (act != 40 && act != 50 && act != 60) {
                super.callPttDown();
            }
        }

    }

    @Override
    public void callPttUp() {
        int act = GWGlobalStateManage.getInstance().getCurAct();
        if (act == 10 || act == 100) {
            super.callPttUp();
        } else {
            // Release always reaches the base class, whatever the act.
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(AppManager.getApp(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTUp);
            super.callPttUp();
        }
    }

    /**
     * Opens act 30 from act 10, or 102 from act 100. Other acts ignore the key.
     */
    public void callFunctionOneShort() {
        int act = GWGlobalStateManage.getInstance().getCurAct();
        if (act == 10) {
            EventBus.getDefault().post(new NoticeActStartEB(30));
        } else if (act == 100) {
            EventBus.getDefault().post(new NoticeActStartEB(102));
        }
    }

    /**
     * Only acts 10 and 100 open a screen, 40 and 103 respectively. Acts 80, 40 and 103 leave the
     * screen unchanged.
     */
    public void callFunctionTwoLong() {
        int act = GWGlobalStateManage.getInstance().getCurAct();
        if (act == 80) {
            return;
        }
        if (act == 40 || act == 103) {
            return;
        }
        if (act == 10 || act == 100) {
            if (act == 10) {
                EventBus.getDefault().post(new NoticeActStartEB(40));
            } else {
                EventBus.getDefault().post(new NoticeActStartEB(103));
            }
        }
    }

}
