/*
 * Action table for the f100 device, which broadcasts PTT, SOS and camera keys, each as down, up
 * and longpress. Only PTT down and up are sorted into categories here. ptt.longpress and all sos.*
 * and cam.* actions are placed in no category this class overrides.
 */
package com.nordadex.ptt.profession.terminal.contracts.actionimpl;

import com.nordadex.ptt.profession.terminal.contracts.IActionFunBase;

import java.util.Arrays;
import java.util.List;

/**
 * 功能描述: f100 ...
 */
public class IActionF100Impl extends IActionFunBase {
    @Override
    public List<String> getActionAll() {

        return Arrays.asList(
                "com.android.intent.ptt.down",
                "com.android.intent.ptt.up",
                "com.android.intent.ptt.longpress",
                "com.android.intent.sos.down",
                "com.android.intent.sos.up",
                "com.android.intent.sos.longpress",
                "com.android.intent.cam.down",
                "com.android.intent.cam.up",
                "com.android.intent.cam.longpress"
        );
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
