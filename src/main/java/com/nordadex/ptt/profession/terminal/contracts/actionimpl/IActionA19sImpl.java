/*
 * Lists the broadcast actions of the a19s device: one PTT down and up pair, plus SOS down, up and
 * longpress. getActionAll is exactly the union of the categories this class overrides; every other
 * category is inherited from IActionFunBase.
 */
package com.nordadex.ptt.profession.terminal.contracts.actionimpl;

import com.nordadex.ptt.profession.terminal.contracts.IActionFunBase;

import java.util.Arrays;
import java.util.List;

/**
 * 功能描述: a19s ...
 */
public class IActionA19sImpl extends IActionFunBase {
    @Override
    public List<String> getActionAll() {

        return Arrays.asList(
                "android.intent.action.PTT.down",
                "android.intent.action.PTT.up",
                "android.intent.action.SOS.down",
                "android.intent.action.SOS.up",
                "android.intent.action.SOS.longpress"
        );
    }

    @Override
    public List<String> getActionPttDown() {
        return Arrays.asList("android.intent.action.PTT.down");
    }

    @Override
    public List<String> getActionPttUp() {
        return Arrays.asList("android.intent.action.PTT.up");
    }

    /**
     * All three SOS actions, longpress included, are placed in the SOS category.
     */
    @Override
    public List<String> getActionFunSos() {
        return Arrays.asList(
                "android.intent.action.SOS.down",
                "android.intent.action.SOS.up",
                "android.intent.action.SOS.longpress"
        );
    }
}
