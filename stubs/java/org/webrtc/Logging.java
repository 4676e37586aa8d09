// Stand-in for WebRTC's Logging: only the severity levels the app maps onto its own log levels.
package org.webrtc;

public class Logging {
    public enum Severity { LS_VERBOSE, LS_INFO, LS_WARNING, LS_ERROR, LS_NONE }
}
