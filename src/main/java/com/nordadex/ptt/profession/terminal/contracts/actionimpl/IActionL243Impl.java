/*
 * Action table for the l243 side keys, with down and up broadcasts for PTT and SOS.
 */
package com.nordadex.ptt.profession.terminal.contracts.actionimpl;

import com.nordadex.ptt.profession.terminal.contracts.IActionFunBase;

import java.util.Arrays;
import java.util.List;

/**
 * 功能描述: l243 ...
 */
public class IActionL243Impl extends IActionFunBase {
    @Override
    public List<String> getActionAll() {

        return Arrays.asList(
                "android.intent.action.side_key.keydown.PTT",
                "android.intent.action.side_key.keyup.PTT",
                "android.intent.action.side_key.keydown.SOS",
                "android.intent.action.side_key.keyup.SOS"
        );
    }

    /**
     * Only the PTT side key is categorised here. The SOS keydown and keyup actions sit in
     * getActionAll but in no category this class overrides.
     */
    @Override
    public List<String> getActionPttDown() {
        return Arrays.asList("android.intent.action.side_key.keydown.PTT");
    }

    @Override
    public List<String> getActionPttUp() {
        return Arrays.asList("android.intent.action.side_key.keyup.PTT");
    }
}
