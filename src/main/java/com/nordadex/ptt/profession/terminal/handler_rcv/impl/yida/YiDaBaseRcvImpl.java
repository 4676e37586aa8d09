/*
 * Base PTT handling for the handlers above: a press wakes the screen and starts talk through
 * E700PttOpt.pttDown(true), and a release calls pttUp(true).
 */
package com.nordadex.ptt.profession.terminal.handler_rcv.impl.yida;

import android.os.Build;

import com.nordadex.ptt.profession.terminal.handler_rcv.BaseRcvImplV2;
import com.nordadex.ptt.ui_custom.yida.ptt.E700PttOpt;

public class YiDaBaseRcvImpl extends BaseRcvImplV2 {


    @Override
    public void callPttDown() {
        // On models whose name contains the checked string, the screen is not woken first.
        if (Build.MODEL.contains("TELO")) {
            E700PttOpt.pttDown(true);
        } else {
            openScreen();
            E700PttOpt.pttDown(true);
        }
    }


    @Override
    public void callPttUp() {
        E700PttOpt.pttUp(true);
    }
}
