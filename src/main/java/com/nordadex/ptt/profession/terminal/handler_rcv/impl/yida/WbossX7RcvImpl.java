/*
 * Handles SOS broadcasts after first trying hasPttAction. An SOS down calls callSosLong at once,
 * with no press timing, and the SOS up is only consumed.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class WbossX7RcvImpl extends YiDaBaseRcvImpl {
    /**
     * SOS广播
     * A)	 动作：android.intent.action.SOS.up，android.intent.action.SOS.down
     */

    @Override
    public boolean onAction(Context ctx, String action, Bundle bundle, Intent extras){
        super.onAction(ctx, action, bundle, extras);
        if (hasPttAction(ctx, action, bundle, extras)) {
            return true;
        }
        if ("android.intent.action.SOS.down".equals(action)) {
            callSosLong();
            return  true;
        } else if ("android.intent.action.SOS.up".equals(action)) {
            // Returning true reports the up as handled without any action.
            return  true;
        }
        return  false;
    }

}
