/*
 * Adds D-pad group switching to F1RcvImpl's key handling. On ACT_MAIN or FM_Main, releasing D-pad
 * up calls p_JoinPrepGroup(true) and releasing D-pad down calls p_JoinNextGroup(true). Every
 * event, including these, then goes on to the parent's dispatchKeyEvent, and its result is
 * returned.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.elink;

import android.content.Context;
import android.view.KeyEvent;

import com.nordadex.ptt.base_gw.GWBaseContracts;
import com.nordadex.ptt.base_gw.GWGlobalStateManage;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.gw.F1RcvImpl;

public class Mxb5SndImpl  extends F1RcvImpl {
    @Override
    public boolean dispatchKeyEvent(Context context, KeyEvent event) {
        int cur = GWGlobalStateManage.getInstance().getCurAct();
        if (cur == GWBaseContracts.ActType.ACT_MAIN
                || cur == GWBaseContracts.ActType.FM_Main) {
            switch (event.getKeyCode()){
                case KeyEvent.KEYCODE_DPAD_UP: {
                    // Only ACTION_UP acts, so each press switches once; ACTION_DOWN events and key
                    // repeats fall through without a group change.
                    if (event.getAction()== KeyEvent.ACTION_UP){
                        GWGroupOpt.getInstance().p_JoinPrepGroup(true);
                    }
                    break;
                }
                case KeyEvent.KEYCODE_DPAD_DOWN: {
                    if (event.getAction() == KeyEvent.ACTION_UP){
                        GWGroupOpt.getInstance().p_JoinNextGroup(true);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return super.dispatchKeyEvent(context, event);
    }
}
