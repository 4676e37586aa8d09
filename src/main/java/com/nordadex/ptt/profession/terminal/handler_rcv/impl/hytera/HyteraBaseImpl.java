/*
 * Turns a key-event broadcast into PTT and function-key calls inherited from YiDaBaseRcvImpl, and
 * passes every other action up to that base class. The broadcast's "action" and "keycode" extras
 * choose the call. One keycode drives PTT press and release directly. Two others go to
 * checkKeyLongByDown and checkKeyLongByUp, keyed by the String form of FUN_ONE and FUN_TWO.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.hytera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida.YiDaBaseRcvImpl;

public class HyteraBaseImpl extends YiDaBaseRcvImpl {

    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        if ("com.meigsmart.meigkeyaccessibility.onkeyevent".equals(action)) {

            // Missing extras default to -1. Such a broadcast counts as a key up, because any
            // action other than 0 does, and it matches no keycode, so nothing runs.
            int actionInt = intent.getIntExtra("action", -1);
            int keycodeInt = intent.getIntExtra("keycode", -1);

            // The key event never reaches the base class's onAction.
            return onKeyEven(actionInt, keycodeInt);
        }
        return super.onAction(context, action, bundle, intent);
    }

    /**
     * actionInt 0 means key down, anything else key up.
     */
    protected boolean onKeyEven(int actionInt, int keycodeInt) {
        // Keycode 142 is PTT, 131 is FUN_ONE and 132 is FUN_TWO; any other keycode falls to
        // default and is ignored.
        switch (keycodeInt) {
            case 142:
                if (actionInt == 0) {
                    callPttDown();
                } else {
                    callPttUp();
                }
                break;
            case 131:
                if (actionInt == 0) {
                    checkKeyLongByDown(String.valueOf(RcvContracts.KeyFunConstant.FUN_ONE));
                } else {
                    checkKeyLongByUp(String.valueOf(RcvContracts.KeyFunConstant.FUN_ONE));
                }
                break;
            case 132:
                if (actionInt == 0) {
                    checkKeyLongByDown(String.valueOf(RcvContracts.KeyFunConstant.FUN_TWO));
                } else {
                    checkKeyLongByUp(String.valueOf(RcvContracts.KeyFunConstant.FUN_TWO));
                }
                break;
            default:
                break;
        }
        // Returns true even for keycodes it ignores, so the broadcast is always consumed.
        return true;
    }
}
