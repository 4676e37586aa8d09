/*
 * Supplies the intent action strings for one family of terminals by overriding IActionFunBase.
 * getActionAll returns every action of interest, and the narrower methods each return the action
 * for one key or power event. Every string returned by a narrower method also appears in the full
 * list.
 */
package com.nordadex.ptt.profession.terminal.contracts.actionimpl;

import com.nordadex.ptt.profession.terminal.contracts.IActionFunBase;

import java.util.Arrays;
import java.util.List;

public class IActionRcvGWImpl extends IActionFunBase {

    @Override
    public List<String> getActionAll() {

        // Arrays.asList gives a fixed-size list, so add or remove on it throws
        // UnsupportedOperationException. Each call builds a new list.
        return Arrays.asList(
                "com.android.action.wlstal.boot_on",
                "com.android.action.wlstal.boot_off",
                "com.android.action.wlstal.ptt",

                "com.android.action.wlstal.confirm",

                "com.android.action.wlstal.sos",

                "com.android.action.wlstal.button1Key",
                "com.android.action.wlstal.button2Key",

                "com.android.action.wlstal.channelKey",
                "com.android.action.wlstal.limitChannelKey",

                "com.android.action.wlstal.menu",


                "com.android.action.wlstal.camera",


                "com.android.action.wlstal.recordingUp",


                "com.android.action.wlstal.photographUp",


                "com.android.action.wlstal.videoShooting",


                "com.android.action.wlstal.AccessibilityService.KeyEven"
        );
    }

    /**
     * No PTT up-action is overridden here, so whatever IActionFunBase returns for that applies.
     */
    @Override
    public List<String> getActionPttDown() {
        return Arrays.asList("com.android.action.wlstal.ptt");
    }

    @Override
    public List<String> getActionFunSos() {
        return Arrays.asList("com.android.action.wlstal.sos");
    }

    @Override
    public List<String> getActionFunOne() {
        return Arrays.asList("com.android.action.wlstal.button1Key");
    }

    @Override
    public List<String> getActionFunTwo() {
        return Arrays.asList("com.android.action.wlstal.button2Key");
    }

    /**
     * Close maps to boot_off and open maps to boot_on.
     */
    @Override
    public List<String> getActionBootClose() {
        return Arrays.asList("com.android.action.wlstal.boot_off");
    }

    @Override
    public List<String> getActionBootOpen() {
        return Arrays.asList("com.android.action.wlstal.boot_on");
    }

}
