/*
 * Maps a set of hotkey actions to the PTT and SOS events. Each key has down, long and up variants
 * in the full list, while the overrides pick out the PTT edges and the SOS down/up pair.
 */
package com.nordadex.ptt.profession.terminal.contracts.actionimpl;

import com.nordadex.ptt.profession.terminal.contracts.IActionFunBase;

import java.util.Arrays;
import java.util.List;

public class IActionUniproHotKeyImpl extends IActionFunBase {

    @Override
    public List<String> getActionAll() {
        // The p1–p3 and vb keys appear only here; no method in this class singles them out.
        return Arrays.asList("unipro.hotkey.ptt.down"
                , "unipro.hotkey.ptt.up"

                , "unipro.hotkey.sos.down"
                , "unipro.hotkey.sos.long"
                , "unipro.hotkey.sos.up"

                , "unipro.hotkey.p1.down"
                , "unipro.hotkey.p1.long"
                , "unipro.hotkey.p1.up"
                , "unipro.hotkey.p2.down"
                , "unipro.hotkey.p2.long"
                , "unipro.hotkey.p2.up"
                , "unipro.hotkey.p3.down"
                , "unipro.hotkey.p3.long"
                , "unipro.hotkey.p3.up"

                , "unipro.hotkey.vb.down"
                , "unipro.hotkey.vb.long"
                , "unipro.hotkey.vb.up"
        );

    }

    /**
     * Down and up are returned by separate methods, so a press and a release can be told apart.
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
     * sos.long is left out, so a long SOS hold matches only through the full list.
     */
    @Override
    public List<String> getActionFunSos() {
        return Arrays.asList(
                "unipro.hotkey.sos.down"
                , "unipro.hotkey.sos.up"
        );
    }

}
