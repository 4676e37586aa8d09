// Stand-in for WebRTC's VideoEncoderFactory: lists the codecs it can encode.
package org.webrtc;

public interface VideoEncoderFactory {
    VideoCodecInfo[] getSupportedCodecs();
}
