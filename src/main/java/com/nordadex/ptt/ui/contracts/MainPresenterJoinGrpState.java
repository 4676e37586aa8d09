/*
 * Skips one join-group prompt after a disconnect: setLoginDis(true) makes the next
 * setJoinGroupToTTS stay silent and clear the flag, and later calls speak the tip.
 */
package com.nordadex.ptt.ui.contracts;

import com.nordadex.ptt.profession.tts.TTSProfesstion;

public class MainPresenterJoinGrpState {

    boolean hasDis = false;

    public void setLoginDis(boolean loginDis) {
        hasDis = loginDis;
    }

    public void setJoinGroupToTTS(String tip) {
        if (!hasDis) {
            hasDis = false;
            TTSProfesstion.addSpeak(tip);
        } else {
            hasDis = false;
        }
    }
}
