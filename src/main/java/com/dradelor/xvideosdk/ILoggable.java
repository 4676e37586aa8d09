/*
 * Receives log messages with a numeric level; LogLevel runs from 0 (verbose) to 4 (none), compared
 * against a threshold.
 */
package com.dradelor.xvideosdk;

public interface ILoggable {
    void onLogMessage(int logLevel, String tag, String message);

    class LogLevel {
        public static final int LOG_VERBOSE = 0;
        public static final int LOG_INFO = 1;
        public static final int LOG_WARNING = 2;
        public static final int LOG_ERROR = 3;
        public static final int LOG_NONE = 4;
    }
}
