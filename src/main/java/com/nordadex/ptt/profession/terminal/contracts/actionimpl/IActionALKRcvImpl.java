/*
 * Action table for the alk key broadcasts: PTT, an ear PTT, keys p1 to p4 and SOS, each with down,
 * up and long variants. Only PTT, ear PTT, p1 and p2 are sorted into categories here.
 */
package com.nordadex.ptt.profession.terminal.contracts.actionimpl;

import com.nordadex.ptt.profession.terminal.contracts.IActionFunBase;

import java.util.Arrays;
import java.util.List;

/**
 * 功能描述: alk ...
 */
public class IActionALKRcvImpl extends IActionFunBase {
    @Override
    public List<String> getActionAll() {

        return Arrays.asList(
                "alk.hotkey.ptt.down",
                "alk.hotkey.ptt.up",
                "alk.hotkey.ptt.long",
                "alk.hotkey.ear.ptt.down",
                "alk.hotkey.ear.ptt.up",
                "alk.hotkey.ear.ptt.long",
                "alk.hotkey.p1.down",
                "alk.hotkey.p1.up",
                "alk.hotkey.p1.long",
                "alk.hotkey.p2.down",
                "alk.hotkey.p2.up",
                "alk.hotkey.p2.long",
                "alk.hotkey.p3.down",
                "alk.hotkey.p3.up",
                "alk.hotkey.p3.long",
                "alk.hotkey.p4.down",
                "alk.hotkey.p4.up",
                "alk.hotkey.p4.long",
                "alk.hotkey.sos.down",
                "alk.hotkey.sos.up",
                "alk.hotkey.sos.long");
    }

    /**
     * Both the handset PTT and the ear PTT count as PTT down, so both strings appear in
     * IActionManager.getAllPttDown.
     */
    @Override
    public List<String> getActionPttDown() {
        return Arrays.asList("alk.hotkey.ptt.down", "alk.hotkey.ear.ptt.down");
    }

    @Override
    public List<String> getActionPttUp() {
        return Arrays.asList("alk.hotkey.ptt.up", "alk.hotkey.ear.ptt.up");
    }

    /**
     * Function one gets p1 down and up but not p1.long. No long action of any key here is placed
     * in a category this class overrides.
     */
    @Override
    public List<String> getActionFunOne() {
        return Arrays.asList("alk.hotkey.p1.down", "alk.hotkey.p1.up");

    }

    /**
     * Same shape for p2. The p3, p4 and SOS actions are listed in getActionAll but in no category
     * overridden here.
     */
    @Override
    public List<String> getActionFunTwo() {
        return Arrays.asList("alk.hotkey.p2.down", "alk.hotkey.p2.up");

    }
}
