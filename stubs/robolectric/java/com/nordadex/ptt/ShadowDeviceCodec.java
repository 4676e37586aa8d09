// The device's hardware encoders under Robolectric: an H.264 and an AAC encoder that compress each input (deflate) into one sample, each a sync sample, in place of the device's codecs.
package com.nordadex.ptt;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.nio.ByteBuffer;
import java.util.zip.Deflater;

/**
 * Robolectric's codec hands each output the flags of its input, so an encoder's output never
 * tells a key frame. As every sample here is coded on its own, each is marked a sync sample, as
 * an intra-only encoder marks them. {@link #install()} lists the encoders as the device's.
 */
@Implements(MediaCodec.class)
public class ShadowDeviceCodec extends ShadowMediaCodec {

    /** Lists the device's encoders: H.264 (NV12 input, up to 1920x1080) and AAC. */
    public static void install() {
        encoder(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080), 1920 * 1080 * 3 / 2,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        encoder(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48000, 2), 16384);
    }

    private static void encoder(MediaFormat format, int bufferSize, int... colorFormats) {
        String name = "device." + format.getString(MediaFormat.KEY_MIME);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(true)
                        .setColorFormats(colorFormats).build())
                .build());
        addEncoder(name, new CodecConfig(bufferSize, bufferSize, ShadowDeviceCodec::compress));
    }

    /** The codec's work: the input, compressed, as one output sample. */
    private static void compress(ByteBuffer in, ByteBuffer out) {
        byte[] input = new byte[in.remaining()];
        in.get(input);
        Deflater deflater = new Deflater();
        deflater.setInput(input);
        deflater.finish();
        byte[] sample = new byte[out.remaining()];
        out.put(sample, 0, deflater.deflate(sample));
        deflater.end();
    }

    @Override
    @Implementation
    protected void native_queueInputBuffer(int index, int offset, int size, long presentationTimeUs, int flags) {
        super.native_queueInputBuffer(index, offset, size, presentationTimeUs, flags | MediaCodec.BUFFER_FLAG_KEY_FRAME);
    }
}
