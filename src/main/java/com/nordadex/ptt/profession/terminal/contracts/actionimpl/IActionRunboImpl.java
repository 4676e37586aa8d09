/*
 * Lists the intent actions for one family of terminals and picks out the PTT down and up actions
 * from them.
 */
package com.nordadex.ptt.profession.terminal.contracts.actionimpl;

import com.nordadex.ptt.profession.terminal.contracts.IActionFunBase;

import java.util.Arrays;
import java.util.List;

public class IActionRunboImpl extends IActionFunBase {

    @Override
    public List<String> getActionAll() {
        return Arrays.asList("com.runbo.ptt.key.down", "com.runbo.ptt.key.up",
                "com.runbo.poc.key.down", "com.runbo.poc.key.up",
                "com.runbo.sos.key.down", "com.runbo.sos.key.up",
                "com.runbo.knobkey.channel",
                "com.runbo.knobkey.channel2"
        );
    }
    /**
     * The PTT pair uses the poc.key actions, not the ptt.key actions that getActionAll also lists.
     */
    @Override
    public List<String> getActionPttDown() {
        return Arrays.asList("com.runbo.poc.key.down");
    }
    @Override
    public List<String> getActionPttUp() {
        return Arrays.asList("com.runbo.poc.key.up");
    }

}
