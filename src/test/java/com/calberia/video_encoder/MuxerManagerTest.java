/*
 * Robolectric tests driving the MuxerManager singleton: one records camera frames into a file and
 * checks the stop report and the bytes written, the other arms a picture capture and checks that
 * two frames give one report. setUp registers a 16x16 AVC encoder in the shadow codec list and a
 * shadow encoder that copies input to output, so the file's bytes can be predicted. Both tests
 * take the same instance from getInstance.
 */
package com.calberia.video_encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.AsyncTask;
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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Recording and picture capture through MuxerManager on Robolectric's MediaCodec and MediaMuxer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MuxerManagerTest {
    /**
     * Kept tiny: 16x16 gives 256 luma bytes and 384 bytes per YUV 4:2:0 frame.
     */
    private static final int WIDTH = 16;
    private static final int HEIGHT = 16;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        MediaFormat avc = MediaFormat.createVideoFormat("video/avc", WIDTH, HEIGHT);
        // The codec list entry offers semi-planar YUV420 only, so the encoding path must pick that
        // color format.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.avc.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(avc).setIsEncoder(true)
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar}).build())
                .build());
        // Buffers of 512 bytes (16*16*2) hold one 384-byte frame, and the lambda copies each input
        // buffer straight into the output.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(WIDTH * HEIGHT * 2, WIDTH * HEIGHT * 2,
                (in, out) -> out.put(in)));
    }

    /**
     * The test encoder hands its input on unchanged, and Robolectric's muxer writes the samples
     * one after another, so the file begins with the encoder input: NV12, as the codec asked for.
     */
    @Test
    public void recordsCameraFramesIntoTheFileAndReportsItAtStop() throws Exception {
        File video = new File(folder.getRoot(), "rec/a.mp4");
        List<String> saved = new ArrayList<>();
        MuxerManager muxer = MuxerManager.getInstance();
        // The second argument is 600000, ten minutes in milliseconds.
        muxer.pInit(video.getPath(), 10 * 60 * 1000);
        muxer.pSetEncodeParams(params(video.getPath()));
        muxer.pSetOnMuxerCallback((isEnd, path) -> saved.add(isEnd + " " + path));
        muxer.pStart(false, false);
        // Length 16*16*3/2 = 384: bytes 0 to 255 are the zero luma plane, 256 to 383 the
        // interleaved chroma.
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        // Fills the chroma with v,u pairs, NV21 order; the check below expects u,v at offset 256,
        // so the frame must reach the encoder with its chroma swapped to NV12.
        for (int i = WIDTH * HEIGHT; i < frame.length; i += 2) {
            frame[i] = 'v';
            frame[i + 1] = 'u';
        }
        // Polls every 50 ms until the file holds at least one frame's 384 bytes or 10 s pass,
        // since the write happens after pAddVideoData returns.
        long end = System.currentTimeMillis() + 10000;
        while (video.length() < frame.length && System.currentTimeMillis() < end) {
            // Each call gets its own copy, so the pattern in frame stays intact for later calls.
            muxer.pAddVideoData(frame.clone(), WIDTH, HEIGHT);
            Thread.sleep(50);
        }
        muxer.pStop();

        assertTrue(video.length() >= frame.length);
        // Exactly one report, with isEnd true and the path, must have arrived by the time pStop
        // returns.
        assertEquals("[true " + video.getPath() + "]", saved.toString());
        byte[] written = Files.readAllBytes(video.toPath());
        // Offset 256 is where the first chroma pair lands, after the 256 luma bytes.
        assertEquals("uv", new String(written, WIDTH * HEIGHT, 2, StandardCharsets.US_ASCII));
    }

    /**
     * Only the number of reports is checked, not their result or the file.
     */
    @Test
    public void anArmedCaptureTakesTheNextFrameOnly() throws Exception {
        BlockingQueue<String> results = new LinkedBlockingQueue<>();
        String picture = new File(folder.getRoot(), "pic/p.jpg").getPath();
        MuxerManager muxer = MuxerManager.getInstance();
        // The empty path is rejected before anything is queued, since poll does not wait.
        muxer.pCapturePicture("", (result, path) -> results.add(result + " " + path));
        assertEquals("false err picPath Empty", results.poll());

        muxer.pCapturePicture(picture, (result, path) -> results.add("report"));
        muxer.pVideoDataToPicture(new byte[WIDTH * HEIGHT * 3 / 2], WIDTH, HEIGHT);
        // A second frame after one arming must not trigger another capture.
        muxer.pVideoDataToPicture(new byte[WIDTH * HEIGHT * 3 / 2], WIDTH, HEIGHT);
        // Saves run one after another on the serial executor, so once this marker has run every
        // save has posted its report to the main looper.
        CountDownLatch saves = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(saves::countDown);
        assertTrue(saves.await(10, TimeUnit.SECONDS));
        // Runs the reports the saves posted to the main looper, so they reach the queue before it
        // is drained.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> reported = new ArrayList<>();
        results.drainTo(reported);

        assertEquals("[report]", reported.toString());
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
        // Only the video side is configured; the audio param keeps its defaults.
        params.setAudioEncoderParam(new EncoderParamAudio());
        return params;
    }
}
