/*
 * Adds two keys to the inherited handling: P2 down joins the previous group and P3 down the next.
 * The super result is not used, so only these two actions return true.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.telo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


public class TeloM5RcvImpl extends TeloRcvImpl {

    @Override
    public boolean onAction(Context context, String action, Bundle extras, Intent intent) {
        super.onAction(context, action, extras, intent);
        if ("android.intent.action.P2.down".equals(action)) {
            joinPreGroup();
            return true;
        } else if ("android.intent.action.P3.down".equals(action)) {
            joinNextGroup();
            return true;
        }
        return false;
    }


}
