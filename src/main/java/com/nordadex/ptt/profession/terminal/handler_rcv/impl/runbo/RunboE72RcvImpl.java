/*
 * Adds a channel knob to the YiDaBaseRcvImpl receiver: after the base onAction and hasPttAction, a
 * knob broadcast joins the group at the matching position through GWGroupOpt.
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.runbo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida.YiDaBaseRcvImpl;

public class RunboE72RcvImpl extends YiDaBaseRcvImpl {
    @Override
    public boolean onAction(Context context, String action, Bundle bundle, Intent intent) {
        super.onAction(context, action, bundle, intent);
        boolean availAction = true;

        if (hasPttAction(context, action, bundle, intent)) {
            return true;
        }

        if (action == null) {
            return false;
        }

        switch (action) {
            case "com.runbo.knobkey.channel"://旋钮功能
                // The knob channel is shifted down by one before the lookup, so channel 3 joins
                // group index 2. A missing "channel" extra reads as 0 and passes -1.
                int index = bundle.getInt("channel");
                joinIndexGrp(index - 1);
                break;
            case "com.runbo.knobkey.channel2"://没啥用
                int index2 = bundle.getInt("channel");
                break;

            default:
                availAction = false;
                break;
        }
        return availAction;
    }

    /**
     * Passes the index unchanged to the shared GWGroupOpt instance, with no range check at this
     * level.
     */
    public void joinIndexGrp(int index) {
        GWGroupOpt.getInstance().p_JoinGroupByIndex(index);
    }
}
