package com.calberia.video_encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Looper;

import com.calberia.video_encoder.data.EncoderParamAudio;
import com.calberia.video_encoder.data.EncoderParamVideo;
import com.calberia.video_encoder.data.EncoderParams;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Recording and picture capture through MuxerManager on Robolectric's MediaCodec and MediaMuxer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MuxerManagerTest {
    private static final int WIDTH = 16;
    private static final int HEIGHT = 16;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        MediaFormat avc = MediaFormat.createVideoFormat("video/avc", WIDTH, HEIGHT);
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar}).build())
                .build());
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(WIDTH * HEIGHT * 2, WIDTH * HEIGHT * 2,
                (in, out) -> out.put(in)));
    }

    @Test
    public void recordsCameraFramesIntoTheFileAndReportsItAtStop() throws Exception {
        File video = new File(folder.getRoot(), "rec/a.mp4");
        List<String> saved = new ArrayList<>();
        MuxerManager muxer = MuxerManager.getInstance();
        muxer.pInit(video.getPath(), 10 * 60 * 1000);
        muxer.pSetEncodeParams(params(video.getPath()));
        muxer.pSetOnMuxerCallback((isEnd, path) -> saved.add(isEnd + " " + path));
        muxer.pStart(false, false);
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        for (int i = 0; i < 20 && video.length() == 0; i++) {
            muxer.pAddVideoData(frame.clone(), WIDTH, HEIGHT);
            Thread.sleep(50);
        }
        muxer.pStop();

        assertTrue(video.length() >= frame.length);
        assertEquals("[true " + video.getPath() + "]", saved.toString());
    }

    @Test
    public void nv21ReachesTheEncoderAsNv12OrI420() {
        byte[] nv21 = {1, 2, 3, 4, 5, 6, 7, 8, /* V U pairs */ 'v', 'u', 'V', 'U'};
        byte[] nv12 = H264EncodeConsumer.nv21ToEncoderInput(nv21, 4, 2, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        byte[] i420 = H264EncodeConsumer.nv21ToEncoderInput(nv21, 4, 2, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);

        assertEquals("uvUV", new String(nv12, 8, 4));
        assertEquals("uUvV", new String(i420, 8, 4));
    }

    @Test
    public void filesAreSplitAtTheFirstKeyFrameAfterTheSubsectionTime() throws Exception {
        File video = new File(folder.getRoot(), "b.mp4");
        List<String> saved = new ArrayList<>();
        MuxerConsumerImpl muxer = new MuxerConsumerImpl(video.getPath(), 1000);
        muxer.setAudioEnable(false);
        muxer.setOnMuxerCallback((isEnd, path) -> saved.add(isEnd + " " + new File(path).getName()));
        muxer.onAddTrack(MediaFormat.createVideoFormat("video/avc", WIDTH, HEIGHT), true);

        sample(muxer, 0, 0);
        sample(muxer, 1_200_000, 0);
        assertTrue(saved.isEmpty());
        sample(muxer, 1_500_000, MediaCodec.BUFFER_FLAG_KEY_FRAME);
        sample(muxer, 2_000_000, MediaCodec.BUFFER_FLAG_KEY_FRAME);
        muxer.pExitMuxer();
        sample(muxer, 3_000_000, MediaCodec.BUFFER_FLAG_KEY_FRAME);

        assertEquals("[false b.mp4, true b_1.mp4]", saved.toString());
    }

    @Test
    public void anEncoderToldToExitBeforeItStartsNeverRuns() throws Exception {
        H264EncodeConsumer encoder = new H264EncodeConsumer();
        encoder.init(params("unused").getVideoEncoderParam());
        encoder.pExitEncoder();
        encoder.start();
        encoder.join(2000);

        assertFalse(encoder.isAlive());
        assertEquals(EncoderConsumerBase.STATE_EXIT, encoder.getEncoderState());
    }

    /**
     * Robolectric has no JPEG encoder for YuvImage, so only the reports are checked, not the file.
     */
    @Test
    public void anArmedCaptureTakesTheNextFrameOnly() throws Exception {
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        String picture = new File(folder.getRoot(), "pic/p.jpg").getPath();
        MuxerManager muxer = MuxerManager.getInstance();
        muxer.pCapturePicture("", (result, path) -> results.add(result + " " + path));
        assertEquals("false err picPath Empty", results.poll());

        muxer.pCapturePicture(picture, (result, path) -> results.add(path));
        muxer.pVideoDataToPicture(new byte[WIDTH * HEIGHT * 3 / 2], WIDTH, HEIGHT);
        muxer.pVideoDataToPicture(new byte[WIDTH * HEIGHT * 3 / 2], WIDTH, HEIGHT);
        List<String> reported = new ArrayList<>();
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            results.drainTo(reported);
            Thread.sleep(10);
        }

        assertEquals("[" + picture + "]", reported.toString());
    }

    private static void sample(MuxerConsumerImpl muxer, long ptsUs, int flags) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        info.set(0, 4, ptsUs, flags);
        muxer.onEncodeResult(true, ByteBuffer.wrap(new byte[]{0, 0, 0, 1}), info, true);
    }

    private static EncoderParams params(String path) {
        EncoderParamVideo video = new EncoderParamVideo();
        video.setVideoPath(path);
        video.setFrameWidth(WIDTH);
        video.setFrameHeight(HEIGHT);
        video.setBitRateQuality(MuxerContracts.VideoQuality.MIDDLE);
        video.setFrameRateDegree(MuxerContracts.VideoFrameRate._30fps);
        EncoderParams params = new EncoderParams();
        params.setVideoEncoderParam(video);
        params.setAudioEncoderParam(new EncoderParamAudio());
        return params;
    }
}
