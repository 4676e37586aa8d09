/*
 * Compile-time logging switches; both log-off flags are constant true here.
 */
package com.nordadex.ptt.config;

/**
 * 全局控制
 */
public class GlobalConfig {
    //Log 全局配置
    public static class LogConfig {

        public static final boolean CLOSE_LOG = true;
        public static final boolean CLOSE_USB_DEBUG_LOG = true;


    }
}
