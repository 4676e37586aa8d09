/*
 * Handles keys for a third model. It keeps HyteraBaseImpl's PTT and key mapping and, after the
 * inherited click handling, adds actions for the FUN_TWO key.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.hytera;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.profession.terminal.contracts.RcvContracts;
import com.nordadex.ptt.profession.tts.TTSHelp;

public class PNC550RcvImpl extends HyteraBaseImpl {

    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        return super.onAction(context, action, bundle, intent);
    }

    @Override
    public void onShortClickCall(String key, Object data) {
        // The inherited handling runs first; a FUN_TWO short press then also speaks through
        // TTSHelp.tts_GUB.
        super.onShortClickCall(key, data);
        if (String.valueOf(RcvContracts.KeyFunConstant.FUN_TWO).equals(key)) { //短按
            TTSHelp.tts_GUB();
        }
    }

    @Override
    public void onLongClickCall(String key, Object data) {
        // After the base handling, a FUN_TWO long press also sends the inherited SOS signal.
        super.onLongClickCall(key, data);
        if (String.valueOf(RcvContracts.KeyFunConstant.FUN_TWO).equals(key)) { //长按
            sendSosSignal();
        }
    }
}
