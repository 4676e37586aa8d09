/*
 * Idle or home mode. The PTT key drives E700PttOpt directly, and menuSelectMain draws the home
 * screen according to whether a temp call is active. In a temp call it shows a SIP, two-way or
 * talkback label and may mute local PTT. Otherwise it shows the current group name, unmutes local
 * PTT and may speak the login announcement once. The manager reaches this through menuSelectModel
 * when the menu cursor returns to index 0 and through backModelMain.
 */
package com.nordadex.ptt.ui_custom.yida.small_screen.mini_view.state;

import android.text.TextUtils;

import com.nordadex.ptt.R;
import com.nordadex.ptt.config.AccountManager;
import com.nordadex.ptt.poc_sdkoperation.GWGroupOpt;
import com.nordadex.ptt.poc_sdkoperation.GWTemCallOpt;
import com.nordadex.ptt.profession.PocManagerHelp;
import com.nordadex.ptt.profession.tts.TTSHelp;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui_custom.draw_screen.DrawScreenFactory;
import com.nordadex.ptt.ui_custom.yida.ptt.E700PttOpt;

//主业务
public class MainModel extends MiniModelStrategyBase {
    /**
     * Because the manager caches a single MainModel, this flag makes the login announcement play
     * at most once for that instance.
     */
    boolean hasFristLogin = true;

    @Override
    public void clickPttDown() {
        super.clickPttDown();
        // Both PTT handlers pass true to the E700PttOpt calls.
        E700PttOpt.pttDown(true);
    }

    @Override
    public void clickPttUp() {
        super.clickPttUp();
        E700PttOpt.pttUp(true);
    }

    @Override
    public void joinModel() {
        super.joinModel();
    }

    @Override
    public void menuSelectModel() {
        super.menuSelectModel();
        menuSelectMain(false);
    }

    /**
     * Skips the super call and lets the caller decide whether the group name is also spoken;
     * backModelMain uses this path.
     */
    public void menuSelectModel(boolean isInGreatNotification) {
        menuSelectMain(isInGreatNotification);
    }

    @Override
    public void selectNext() {
        super.selectNext();
    }

    @Override
    public void selectPrevious() {
        super.selectPrevious();
    }

    private void menuSelectMain(boolean isInGreatNotification) {
        boolean temp = GWTemCallOpt.getInstance().isTempCall();
        log("isTempCall:" + temp);
        if (temp) {
            // duplexMode is the inherited per-strategy flag set through setDuplexMode.
            if (duplexMode) {
                //全双工模式
                log("enter duplex mode");
                int tempStatus = GWTemCallOpt.getInstance().getTempStatus();
                // Only tempStatus 3 shows the SIP label with the SIP id appended and mutes local
                // PTT; any other status shows the two-way call text.
                if (tempStatus == 3) {
                    DrawScreenFactory.getInstall().pSipStatus(getString(R.string.item_talkback_menu_item_sip) + GWTemCallOpt.getInstance().getSipId(), false);
                    PocManagerHelp.getInstance().setPttMuteLocal(true);
                } else {
                    DrawScreenFactory.getInstall().pShowMainGroup(getString(R.string.twoway_call));
                }

            } else {
                //单双工模式
                DrawScreenFactory.getInstall().pShowMainGroup(getString(R.string.item_talkback_menu_item_voice_talkback));
            }
        } else {
            // With no temp call, the group line is redrawn, the one-time login speech is tried and
            // local PTT is unmuted.
            updateGroupOnly(isInGreatNotification);
            pTtsJoinGrpSuc();
            PocManagerHelp.getInstance().setPttMuteLocal(false);
        }
    }


    private void updateGroupOnly(boolean isInGreatNotification) {
        String curGrpNm = GWGroupOpt.getInstance().getCurrentGroupNm();
        // When the flag is true the group name is also queued for speech before it is drawn.
        if (isInGreatNotification) {
            TTSProfesstion.addSpeak(curGrpNm);
        }
        log("=updateGroup==" + curGrpNm + "=curModel:MainModel");
        // A null or empty name is drawn as an empty string.
        DrawScreenFactory.getInstall().pShowMainGroup(TextUtils.isEmpty(curGrpNm) ? "" : curGrpNm);
    }


    public void pTtsJoinGrpSuc() {
        String curGrpNm = GWGroupOpt.getInstance().getCurrentGroupNm();
        log("==pTtsJoinGrpSuc==" + curGrpNm + ",getRemoteStatus:" + AccountManager.getRemoteStatus());
        // With no current group name nothing happens and hasFristLogin stays true, so the
        // announcement is retried on a later call.
        if (!TextUtils.isEmpty(curGrpNm)) {

            if (hasFristLogin) {
                hasFristLogin = false;
                int remoteStatus = AccountManager.getRemoteStatus();
                // Remote status 1 speaks the password-ok hint, 2 the password-error hint, and any
                // other value falls back to tts_GU.
                if (remoteStatus == 1) {
                    TTSHelp.tts_RGU(getString(R.string.hint_login_jpassword_ok));
                } else if (remoteStatus == 2) {
                    TTSHelp.tts_RGU(getString(R.string.hint_login_jpassword_err));
                } else {
                    TTSHelp.tts_GU();
                }
                // The status is reset after being announced, so a later login starts from a
                // cleared value.
                AccountManager.resetRemoteStatus();
            }

        }
    }

}
