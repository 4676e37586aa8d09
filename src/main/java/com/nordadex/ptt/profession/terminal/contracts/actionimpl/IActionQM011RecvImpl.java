/*
 * Action table for qmstar key flag broadcasts: PTT down and up, and a menu key with down, up and
 * long. Only the PTT pair is categorised; the menu actions are in getActionAll but in no category
 * this class overrides.
 */
package com.nordadex.ptt.profession.terminal.contracts.actionimpl;

import com.nordadex.ptt.profession.terminal.contracts.IActionFunBase;

import java.util.Arrays;
import java.util.List;

/**
 * 功能描述: qm011 ...
 */
public class IActionQM011RecvImpl extends IActionFunBase {
    @Override
    public List<String> getActionAll() {

        return Arrays.asList(
                "qmstar.keyflag.ptt.down",
                "qmstar.keyflag.ptt.up",
                "qmstar.keyflag.menu.down",
                "qmstar.keyflag.menu.up",
                "qmstar.keyflag.menu.long");
    }

    @Override
    public List<String> getActionPttDown() {
        return Arrays.asList("qmstar.keyflag.ptt.down");
    }

    @Override
    public List<String> getActionPttUp() {
        return Arrays.asList("qmstar.keyflag.ptt.up");
    }
}
