/*
 * Action table with a single PTT pair. The F100 table returns the same two strings, so
 * IActionManager.getAllPttDown and getAllPttUp each contain them twice.
 */
package com.nordadex.ptt.profession.terminal.contracts.actionimpl;

import com.nordadex.ptt.profession.terminal.contracts.IActionFunBase;

import java.util.Arrays;
import java.util.List;

/**
 * 功能描述: rs805 ...
 */
public class IActionRS805Impl extends IActionFunBase {
    @Override
    public List<String> getActionAll() {

        return Arrays.asList("com.android.intent.ptt.down",
                "com.android.intent.ptt.up");
    }

    @Override
    public List<String> getActionPttDown() {
        return Arrays.asList("com.android.intent.ptt.down");
    }

    @Override
    public List<String> getActionPttUp() {
        return Arrays.asList("com.android.intent.ptt.up");
    }
}
