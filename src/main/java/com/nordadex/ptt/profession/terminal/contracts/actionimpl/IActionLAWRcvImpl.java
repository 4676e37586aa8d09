/*
 * Adds two generic key broadcasts to the merged full action list and overrides no key category.
 */
package com.nordadex.ptt.profession.terminal.contracts.actionimpl;

import com.nordadex.ptt.profession.terminal.contracts.IActionFunBase;

import java.util.Arrays;
import java.util.List;

/**
 * 功能描述: law ...
 */
public class IActionLAWRcvImpl extends IActionFunBase {
    @Override
    public List<String> getActionAll() {

        return Arrays.asList("android.intent.action.KEY_EVENT", "com.key.broadcast");
    }
}
