/*
 * Action table for several PTT broadcast spellings; it maps four actions to PTT down and three to
 * PTT up.
 */
package com.nordadex.ptt.profession.terminal.contracts.actionimpl;

import com.nordadex.ptt.profession.terminal.contracts.IActionFunBase;

import java.util.Arrays;
import java.util.List;

public class IActionNJXRcvImpl extends IActionFunBase {
    /**
     * android.intent.action.GLOBAL_BUTTON is listed here but is neither a PTT down nor a PTT up
     * action.
     */
    @Override
    public List<String> getActionAll() {

        return Arrays.asList(
                "android.ppt.action",
                "android.ppt2.action",
                "com.interphone.ptt.keydown",
                "com.interphone.ptt.keyup",
                "android.intent.action.PTT.down",
                "android.intent.action.PTT.up",
                "com.android.action.ptt",
                "android.intent.action.GLOBAL_BUTTON"

        );
    }

    /**
     * "android.ppt.action" and "com.android.action.ptt" both count as PTT down, while
     * "android.ppt2.action" counts as PTT up. "com.android.action.ptt" has no matching up action
     * in this table.
     */
    @Override
    public List<String> getActionPttDown() {
        return Arrays.asList(
                "android.ppt.action",
                "com.interphone.ptt.keydown",
                "android.intent.action.PTT.down",
                "com.android.action.ptt");
    }

    @Override
    public List<String> getActionPttUp() {
        return Arrays.asList("android.ppt2.action",
                "com.interphone.ptt.keyup",
                "android.intent.action.PTT.up");
    }


}
