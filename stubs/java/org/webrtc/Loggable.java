// Stand-in for WebRTC's Loggable: the interface through which the native engine hands out its log lines.
package org.webrtc;

public interface Loggable {
    void onLogMessage(String message, Logging.Severity severity, String tag);
}
