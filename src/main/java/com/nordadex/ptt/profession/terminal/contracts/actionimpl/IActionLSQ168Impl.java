/*
 * Action table for the lsq168 device, using unipro hotkey broadcasts for PTT, SOS, a vb key and a
 * long press of a star key.
 */
package com.nordadex.ptt.profession.terminal.contracts.actionimpl;

import com.nordadex.ptt.profession.terminal.contracts.IActionFunBase;

import java.util.Arrays;
import java.util.List;

/**
 * 功能描述: lsq168 ...
 */
public class IActionLSQ168Impl extends IActionFunBase {
    @Override
    public List<String> getActionAll() {

        return Arrays.asList(
                "unipro.hotkey.ptt.down",
                "unipro.hotkey.ptt.up",
                "unipro.hotkey.sos.down",
                "unipro.hotkey.sos.up",
                "unipro.hotkey.sos.long",
                "unipro.hotkey.vb.down",
                "unipro.hotkey.vb.up",
                "unipro.hotkey.vb.long",
                "unipro.hotkey.star.long");
    }

    /**
     * The LSRecv and RcvF1 tables list this same string, so it appears several times in
     * IActionManager.getAllPttDown.
     */
    @Override
    public List<String> getActionPttDown() {
        return Arrays.asList("unipro.hotkey.ptt.down");
    }

    @Override
    public List<String> getActionPttUp() {
        return Arrays.asList("unipro.hotkey.ptt.up");
    }


    /**
     * The sos.* down, up and long actions are placed in the function-one list rather than an SOS
     * list, so they reach IActionManager.getAllFunOne.
     */
    @Override
    public List<String> getActionFunOne() {
        return Arrays.asList("unipro.hotkey.sos.down",
                "unipro.hotkey.sos.up",
                "unipro.hotkey.sos.long");
    }

    /**
     * The vb key with its long action fills function two. star.long is in getActionAll but in no
     * category this class overrides.
     */
    @Override
    public List<String> getActionFunTwo() {
        return Arrays.asList("unipro.hotkey.vb.down",
                "unipro.hotkey.vb.up",
                "unipro.hotkey.vb.long");
    }
}
