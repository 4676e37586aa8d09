/*
 * Adds a dedicated hotkey to the handling inherited from TeloRcvImpl and measures its press length
 * from its down and up broadcasts. A separate long broadcast calls callFunctionOneLong. PTT
 * presses go as keyboard broadcasts to the member or friend screen when one of those is current,
 * and otherwise follow the inherited PTT path. A short function press on the main screen posts an
 * EventBus request to open the group screen.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.telo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.base_gw.NoticeActKeyboradOpt;
import com.nordadex.ptt.data.even.NoticeActStartEB;
import com.nordadex.ptt.poc_sdkoperation.data.pojo.GWMemberBean;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

public class Te100RcvImpl extends TeloRcvImpl {

    final int MODEL_None = 0;
    int curModel = MODEL_None;

    Disposable disposable = null;
    long funOneDownTime = 0;
    GWMemberBean selectMember = null;

    @Override
    public boolean onAction(Context context, String action, Bundle extras, Intent intent) {
        // The result of super.onAction is not used, so the return value reports only whether this
        // method matched the action itself.
        super.onAction(context, action, extras, intent);
        if (hasPttAction(context, action, extras, intent)) return true;

        if ("unipro.hotkey.sos.down".equals(action)) {
            funOneDownTime = System.currentTimeMillis();
            return true;
        } else if ("unipro.hotkey.sos.long".equals(action)) {
            callFunctionOneLong();
            return true;
        } else if ("unipro.hotkey.sos.up".equals(action)) {
            // release within 500 ms counts as a short press
            if ((System.currentTimeMillis() - funOneDownTime) < 500) {
                callFunctionOneShort();
            }
            return true;
        }

        return false;
    }

    @Override
    public void callPttDown() {
        // When the member or friend screen is current, the PTT press goes to that screen as a
        // keyboard broadcast instead of the inherited talk path.
        int curAct = GWGlobalStateManage.getInstance().getCurAct();
        if (curAct == GWBaseContracts.ActType.ACT_Member ||
                curAct == GWBaseContracts.ActType.ACT_Friend) {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(getContext(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown);
        } else {
            super.callPttDown();
        }
    }


    @Override
    public void callPttUp() {
        int curAct = GWGlobalStateManage.getInstance().getCurAct();
        if (curAct == GWBaseContracts.ActType.ACT_Member ||
                curAct == GWBaseContracts.ActType.ACT_Friend) {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(getContext(), NoticeActKeyboradOpt.KeyValueCode.KEY_PTTDown);
        } else {
            super.callPttUp();
        }

    }

    @Override
    public void callFunctionOneShort() {
        super.callFunctionOneShort();
        int curAct = GWGlobalStateManage.getInstance().getCurAct();
        if (curAct == GWBaseContracts.ActType.ACT_MAIN) {
            EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Group));
        }

    }

    @Override
    public void callFunctionOneLong() {
        super.callFunctionOneLong();
    }


}
