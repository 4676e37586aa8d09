package com.nordadex.ptt.base;

import com.nordadex.ptt.poc_sdkoperation.LogHelpSDKOpt;

/**
 * Log of the base classes (activities, presenters, receivers), written as info through the app's
 * common log.
 */
public class LogHelpBase {

    public static void log(String msg) {
        LogHelpSDKOpt.log(LogHelpSDKOpt.LEVEL_INFO, msg);
    }
}
