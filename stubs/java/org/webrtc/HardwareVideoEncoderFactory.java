// Stand-in for WebRTC's HardwareVideoEncoderFactory: offers the codecs the device's MediaCodec encoders support.
package org.webrtc;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.LinkedHashSet;
import java.util.Set;

public class HardwareVideoEncoderFactory implements VideoEncoderFactory {
    public HardwareVideoEncoderFactory(EglBase.Context sharedContext, boolean enableIntelVp8Encoder,
                                       boolean enableH264HighProfile) {
    }

    @Override
    public VideoCodecInfo[] getSupportedCodecs() {
        Set<String> names = new LinkedHashSet<>();
        // The constructor flags are ignored, and any MediaCodec encoder for a type counts,
        // software ones included, whereas WebRTC's factory keeps only supported hardware encoders.
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase("video/avc")) {
                    names.add("H264");
                } else if (type.equalsIgnoreCase("video/x-vnd.on2.vp8")) {
                    names.add("VP8");
                } else if (type.equalsIgnoreCase("video/x-vnd.on2.vp9")) {
                    names.add("VP9");
                }
            }
        }
        VideoCodecInfo[] codecs = new VideoCodecInfo[names.size()];
        int i = 0;
        for (String name : names) {
            codecs[i++] = new VideoCodecInfo(name);
        }
        return codecs;
    }
}
