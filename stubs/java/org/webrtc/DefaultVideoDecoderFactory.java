// Stand-in for WebRTC's DefaultVideoDecoderFactory: the decoders a factory is given; decodes nothing.
package org.webrtc;

public class DefaultVideoDecoderFactory {
    public DefaultVideoDecoderFactory(EglBase.Context sharedContext) {
    }
}
