/*
 * Action table for unipro hotkey broadcasts covering PTT, SOS and a vb key, each with down and up.
 * Only PTT is categorised. Its PTT strings match the LSQ168 table's, so each appears once per
 * table in the merged PTT lists.
 */
package com.nordadex.ptt.profession.terminal.contracts.actionimpl;

import com.nordadex.ptt.profession.terminal.contracts.IActionFunBase;

import java.util.Arrays;
import java.util.List;

public class IActionLSRecvImpl extends IActionFunBase {
    @Override
    public List<String> getActionAll() {

        return Arrays.asList(
                "unipro.hotkey.ptt.down",
                "unipro.hotkey.ptt.up",
                "unipro.hotkey.sos.down",
                "unipro.hotkey.sos.up",
                "unipro.hotkey.vb.down",
                "unipro.hotkey.vb.up");
    }

    @Override
    public List<String> getActionPttDown() {
        return Arrays.asList("unipro.hotkey.ptt.down");
    }

    @Override
    public List<String> getActionPttUp() {
        return Arrays.asList("unipro.hotkey.ptt.up");
    }

}
