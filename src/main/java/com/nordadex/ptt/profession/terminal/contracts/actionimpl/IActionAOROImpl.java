/*
 * Action table with a single PTT key: "com.ptt.key.down" is its PTT down and "com.ptt.key.up" its
 * PTT up. getActionAll lists exactly those two.
 */
package com.nordadex.ptt.profession.terminal.contracts.actionimpl;

import com.nordadex.ptt.profession.terminal.contracts.IActionFunBase;

import java.util.Arrays;
import java.util.List;

public class IActionAOROImpl extends IActionFunBase {
    @Override
    public List<String> getActionAll() {

        return Arrays.asList("com.ptt.key.down","com.ptt.key.up");
    }

    @Override
    public List<String> getActionPttDown() {
        return Arrays.asList("com.ptt.key.down");
    }

    @Override
    public List<String> getActionPttUp() {
        return Arrays.asList("com.ptt.key.up");
    }
}
