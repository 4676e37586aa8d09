/*
 * Adds three non-key actions, an alarm flag and two receiver names, to
 * IActionManager.getAllAction. It overrides getActionAll alone, so it sorts nothing into a key
 * category of its own.
 */
package com.nordadex.ptt.profession.terminal.contracts.actionimpl;

import com.nordadex.ptt.profession.terminal.contracts.IActionFunBase;

import java.util.Arrays;
import java.util.List;

public class IActionAlarmImpl extends IActionFunBase {
    @Override
    public List<String> getActionAll() {

        return Arrays.asList("Flag_Alarm", "com.appfragm.receive.AlarmManager",
                "com.appfragm.receive.BringToFrontReceiver");
    }
}
