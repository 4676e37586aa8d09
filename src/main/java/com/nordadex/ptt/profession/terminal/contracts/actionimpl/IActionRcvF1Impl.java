/*
 * Action table for the f1 device, mixing android.intent.action and unipro hotkey broadcasts for
 * PTT, SOS and keys p1 to p3. It also lists status broadcasts such as screen lock, current group,
 * user, battery level and settings. The status broadcasts fall into none of the categories this
 * class overrides. The key actions are split across PTT, SOS and the two function categories.
 */
package com.nordadex.ptt.profession.terminal.contracts.actionimpl;

import com.nordadex.ptt.profession.terminal.contracts.IActionFunBase;

import java.util.Arrays;
import java.util.List;

/**
 * 功能描述: f1 ...
 */
public class IActionRcvF1Impl extends IActionFunBase {
    @Override
    public List<String> getActionAll() {

        return Arrays.asList(
                "android.intent.action.ptt.down",
                "android.intent.action.ptt.up",
                "unipro.hotkey.ptt.down",
                "unipro.hotkey.ptt.up",
                "android.intent.action.sos.down",
                "android.intent.action.sos.up",
                "unipro.hotkey.p2.down",
                "unipro.hotkey.p2.up",
                "unipro.hotkey.p3.down",
                "unipro.hotkey.p3.up",
                "com.corget.show.setting",
                "android.intent.action.elink.lockscreen",
                "android.intent.action.elink.unlockscreen",
                "android.ptt.curr.info.play",
                "android.ptt.curr.group",
                "android.ptt.curr.user",
                "android.ptt.curr.batt.level",
                "android.intent.action.friends",
                "unipro.hotkey.p1.down",
                "unipro.hotkey.p1.up"
        );
    }

    /**
     * Both the android.intent PTT down action and the unipro one count as PTT down, so either
     * broadcast is reported through getAllPttDown.
     */
    @Override
    public List<String> getActionPttDown() {
        return Arrays.asList("android.intent.action.ptt.down", "unipro.hotkey.ptt.down", "android.intent.action.ptt.down");
    }

    @Override
    public List<String> getActionPttUp() {
        return Arrays.asList("android.intent.action.ptt.up", "unipro.hotkey.ptt.up");
    }

    @Override
    public List<String> getActionFunSos() {
        return Arrays.asList("android.intent.action.sos.down", "android.intent.action.sos.up");
    }


    /**
     * Function one uses key p3 and function two uses key p2. p1 is listed in getActionAll but in
     * no category overridden here.
     */
    @Override
    public List<String> getActionFunOne() {
        return Arrays.asList("unipro.hotkey.p3.down", "unipro.hotkey.p3.up");
    }

    /**
     * android.ptt.curr.info.play is grouped with the p2 key actions, so it also reaches
     * IActionManager.getAllFunTwo.
     */
    @Override
    public List<String> getActionFunTwo() {
        return Arrays.asList("android.ptt.curr.info.play","unipro.hotkey.p2.down", "unipro.hotkey.p2.up");
    }
}
