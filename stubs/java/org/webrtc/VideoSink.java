// Stand-in for WebRTC's VideoSink: whatever takes video frames.
package org.webrtc;

public interface VideoSink {
    void onFrame(VideoFrame frame);
}
