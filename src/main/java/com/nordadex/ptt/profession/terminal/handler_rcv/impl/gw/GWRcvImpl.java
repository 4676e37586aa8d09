/*
 * Handles keys where onAction leaves all matching to the base class's hasPttAction and returns its
 * answer. The four public function methods each decide by current screen. Function-one short opens
 * the friend screen or sends DPAD_UP. Function-one long toggles the group screen. Function-two
 * short speaks or sends DPAD_DOWN. Function-two long toggles the member screen.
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
import com.nordadex.ptt.profession.tts.TTSHelp;

import org.greenrobot.eventbus.EventBus;

public class GWRcvImpl  extends BaseRcvImplV2 {
    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        // The base onAction result is ignored; true is returned only when hasPttAction reports a
        // match.
        super.onAction(context, action, bundle, intent);
        if (hasPttAction(context, action, bundle, intent)) {

        } else {
            return false;
        }
        return true;
    }

    /**
     * On ACT_MAIN it opens the friend screen. Elsewhere, temp call included, DPAD_UP goes to the
     * active screen.
     */
    public void callFunctionOneShort() {
        int cur = GWGlobalStateManage.getInstance().getCurAct();
        if (cur == GWBaseContracts.ActType.ACT_MAIN) {
            EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Friend));
        } else {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(getContext(), KeyEvent.KEYCODE_DPAD_UP);
        }
    }

    /**
     * Toggles the group screen: exits when on ACT_Group and opens it from ACT_MAIN. A temp call or
     * any other screen does nothing.
     */
    public void callFunctionOneLong() {
        int cur = GWGlobalStateManage.getInstance().getCurAct();
        if (cur == GWBaseContracts.ActType.ACT_TempCall) {
            return;
        }
        if (cur == GWBaseContracts.ActType.ACT_Group) {
            EventBus.getDefault().post(new NoticeActExitEB(cur));
        } else if (cur == GWBaseContracts.ActType.ACT_MAIN) {
            EventBus.getDefault().post(new NoticeActStartEB(GWBaseContracts.ActType.ACT_Group));
        }
    }

    /**
     * Speaks through tts_GUB on ACT_MAIN and sends DPAD_DOWN on other screens; during a temp call
     * it does nothing.
     */
    public void callFunctionTwoShort() {
        int cur = GWGlobalStateManage.getInstance().getCurAct();
        if (cur == GWBaseContracts.ActType.ACT_TempCall) {
            return;
        }
        if (cur == GWBaseContracts.ActType.ACT_MAIN) {
            TTSHelp.tts_GUB();
        } else {
            NoticeActKeyboradOpt.sendNoticeActKeyboradBroadcast(getContext(), KeyEvent.KEYCODE_DPAD_DOWN);
        }
    }

    /**
     * Toggles the member screen the same way function-one long toggles the group screen.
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


}
