/*
 * Returns one shared display object chosen by Build.MODEL: the TE390 class for TELO_TE390 and the
 * E350 class for E350 in any letter case. Any other model gets null.
 */
package com.nordadex.ptt.ui_custom.draw_screen;

import android.os.Build;

public class DrawScreenFactory {

    static DrawScreenUIBase drawScreenUI;

    public static DrawScreenUIBase getInstall() {
        String deviceModel = Build.MODEL;
        if (deviceModel.equals("TELO_TE390")) {
            // Created once and then reused on later calls.
            if (drawScreenUI == null) {
                drawScreenUI = new TE390DrawScreenUI();
            }
        } else if (deviceModel.toUpperCase().equals("E350")) {
            if (drawScreenUI == null) {
                drawScreenUI = new E350DrawScreenUI();
            }

        }
        return drawScreenUI;
    }

}
