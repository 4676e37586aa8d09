/*
 * Maps the SOS key's down and up broadcasts onto the base class's short and long press detection:
 * a long press runs the SOS long action and a short press speaks a prompt. Actions taken by the
 * PTT check and both SOS actions return true; anything else returns false.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.profession.tts.TTSHelp;

public class A19sRcvImpl extends YiDaBaseRcvImpl {

    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        super.onAction(context, action, bundle, intent);
        if (hasPttAction(context, action, bundle, intent)) {
            return true;
        }

        if (action.equals("android.intent.action.SOS.down")) {
            checkKeyLongByDown("android.intent.action.SOS.down");
            return true;
        } else if (action.equals("android.intent.action.SOS.up")) {
            // The up event passes the down action string, so the detection matches it to the press
            // registered on down.
            checkKeyLongByUp("android.intent.action.SOS.down");
            return true;
        }
        return false;
    }

    @Override
    public void onLongClickCall(String key, Object popData) {
        if (key.equalsIgnoreCase("android.intent.action.SOS.down")) {
            callSosLong();
        }
        super.onLongClickCall(key, popData);
    }

    @Override
    public void onShortClickCall(String key, Object popData) {
        if (key.equalsIgnoreCase("android.intent.action.SOS.down")) {
            TTSHelp.tts_GUB();
        }
        super.onShortClickCall(key, popData);
    }


}
