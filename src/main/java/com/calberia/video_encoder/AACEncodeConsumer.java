/*
 * Encodes raw audio frames to AAC with MediaCodec and passes the encoded buffers and the codec's
 * output format to an OnEncodeCallback. Parameters must be set through init or setEncoderParam
 * before pRun, because startCodec reads them to build the MediaFormat. The thread running pRun
 * creates and starts the codec, then keeps draining output until the encoder state becomes exit,
 * and finally stops and releases the codec. Input arrives separately through onAudioDataCallbak,
 * then pAddData, then feedMediaCodecData, which is skipped unless the shared encoder state is
 * running.
 */
package com.calberia.video_encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;

import com.calberia.video_encoder.data.DataFrame;
import com.calberia.video_encoder.data.DataFrameVoice;
import com.calberia.video_encoder.data.EncoderParamAudio;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AACEncodeConsumer extends EncoderConsumerBase implements MuxerContracts.OnAudioDataCallback {

    EncoderParamAudio encoderParam;

    private static final String TAG = "AACEncodeConsumer";
    /**
     * Used as KEY_MAX_INPUT_SIZE, so each queued input buffer is sized for 1600 bytes of PCM.
     */
    private static final int BUFFER_SIZE = 1600;
    /**
     * MediaCodec dequeue timeouts are in microseconds, so this waits at most 10 ms for a free
     * input buffer.
     */
    private static final int TIMES_OUT = 10000;
    private static final String MIME_TYPE = "audio/mp4a-latm";
    private static final int ACC_PROFILE = MediaCodecInfo.CodecProfileLevel.AACObjectLC;

    private MediaCodec mAudioEncoder;
    MuxerContracts.OnEncodeCallback onEncodeCallback;
    private MediaFormat newFormat;
    private long prevPresentationTimes = 0;

    @Override
    protected void logD(String message) {
        Log.d(TAG, message);
    }

    public void init(EncoderParamAudio param) {
        encoderParam = param;
    }

    @Override
    public void pExitEncoder() {
        setEncoderState(STATE_EXIT);
    }

    /**
     * If no codec supports the MIME type or creation throws, mAudioEncoder stays null and the
     * state stays starting, so pRun skips its drain loop and goes straight to stopCodec.
     */
    private void startCodec() {
        setEncoderState(STATE_STARTING);
        // 获取支持编码的mime
        MediaCodecInfo codecInfo = selectSupportCodec(MIME_TYPE);
        try {
            if (codecInfo != null) {
                mAudioEncoder = MediaCodec.createByCodecName(codecInfo.getName());
            }
        } catch (IOException e) {
            logD("create AudioEncoder fail " + e.getMessage());
            e.printStackTrace();
        }
        // A null param here throws on the first getter, so parameters must be supplied before
        // pRun.
        EncoderParamAudio param = getEncoderParam();
        final MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, MIME_TYPE);
        format.setInteger(MediaFormat.KEY_BIT_RATE, param.getAudioBitrate());
        format.setInteger(MediaFormat.KEY_SAMPLE_RATE, param.getAudioSampleRate());
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, ACC_PROFILE);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, param.getAudioChannelCount());
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, BUFFER_SIZE);
        if (mAudioEncoder != null) {
            mAudioEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mAudioEncoder.start(); // 启动成功后，状态由未初始化变成执行中，才可以往数据输入队列queueInputBuffer(), 和开启输出队列dequeueOutputBuffer()
            // Running is set only after start succeeds, and feedMediaCodecData checks it before
            // touching the codec.
            setEncoderState(STATE_RUNNING);
        }
    }

    private void stopCodec() {
        // Setting exit before releasing makes pAddData and the drain loop stop using the codec.
        setEncoderState(STATE_EXIT);
        if (mAudioEncoder != null) {
            mAudioEncoder.stop();
            mAudioEncoder.release();
            mAudioEncoder = null;
        }
    }

    private void callAddTrack(MediaFormat format) {
        // read once, here and below: a stop sets the field to null while this thread drains
        MuxerContracts.OnEncodeCallback callback = onEncodeCallback;
        if (callback != null) {
            callback.onAddTrack(format, false);
        }
    }

    private void callEncodeResult(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo) {
        MuxerContracts.OnEncodeCallback callback = onEncodeCallback;
        if (callback != null) {
            callback.onEncodeResult(true, buffer, bufferInfo, false);
        }
    }

    @Override
    public void pSetOnEncodeCallback(MuxerContracts.OnEncodeCallback onEncodeCallback) {
        this.onEncodeCallback = onEncodeCallback;
    }

    @Override
    public void onAudioDataCallbak(byte[] data, int lenght) {
        // Wraps the incoming PCM bytes with their length and encodes them right away on the
        // calling thread.
        DataFrameVoice frame = new DataFrameVoice(data, lenght);
        pAddData(frame);
    }


    @Override
    public void pAddData(DataFrame dataFrame) {
        // Frames that arrive before the codec exists or after exit are logged and dropped, not
        // queued.
        if (hasEncoderExit() || mAudioEncoder == null) {
            logD("pAddData but isExit:" + hasEncoderExit() + ", mAudioEncoder isNull " + (mAudioEncoder == null));
            return;
        } else {
            logD("pAddData length:" + dataFrame.getDataLenght());
            feedMediaCodecData(dataFrame.getData(), dataFrame.getDataLenght());
        }
    }

    @Override
    public void pRun() {
        if (!hasEncoderRuning()) {
            try {
                // Waits 200 ms before creating the codec when it is not already running.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            startCodec();
        }
        // Each pass drains whatever output is ready; readFeedMediaCodecData returns on any
        // negative index, so this loop keeps calling it until exit.
        while (!hasEncoderExit() && mAudioEncoder != null) {
            readFeedMediaCodecData();
        }
        stopCodec();
    }

    protected void feedMediaCodecData(byte[] data, int lenght) {
        if (!hasEncoderRuning()) {
            return;
        }
        ByteBuffer[] inputBuffers = mAudioEncoder.getInputBuffers();
        // A negative index means no input buffer freed up within 10 ms, and the frame is silently
        // dropped.
        int mTargetIndex = mAudioEncoder.dequeueInputBuffer(TIMES_OUT);// 拿到输入缓冲区,用于传送数据进行编码
        if (mTargetIndex >= 0) {
            ByteBuffer audioInputBuffer;
            if (isLollipop()) {
                audioInputBuffer = mAudioEncoder.getInputBuffer(mTargetIndex);
            } else {
                audioInputBuffer = inputBuffers[mTargetIndex];
            }
            // Null or empty data queues an empty end-of-stream buffer instead, which the drain
            // loop later sees as its signal to break.
            if (data != null && lenght > 0) {
                ((Buffer) audioInputBuffer).clear();
                // Clearing first puts the data at position 0, matching offset 0 in
                // queueInputBuffer. Only lenght bytes are copied, capped at the buffer's capacity.
                int size = Math.min(lenght, audioInputBuffer.remaining());
                audioInputBuffer.put(data, 0, size);
                mAudioEncoder.queueInputBuffer(mTargetIndex, 0, size, getPTSUs(), 0);
            } else {
                mAudioEncoder.queueInputBuffer(mTargetIndex, 0, 0, getPTSUs(), MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
        }
    }

    /**
     * Drains output until a negative index or end of stream. For example, a timeout returns -1
     * (INFO_TRY_AGAIN_LATER) and the first format change returns -2; both are handled, then the
     * check at the bottom returns to pRun.
     */
    private void readFeedMediaCodecData() {
        ByteBuffer[] outputBuffers = mAudioEncoder.getOutputBuffers();
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        while (!hasEncoderExit()) {
            int outputBufferIndex = mAudioEncoder.dequeueOutputBuffer(bufferInfo, 10000);
            if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                logD("get AudioEncoder outputBuffer timeOut");
            } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) // 意味着Output buffers发生了改变，但是这个基本用不着管
            {
                if (!isLollipop()) {
                    outputBuffers = mAudioEncoder.getOutputBuffers();
                }
            } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED)// 意味着Output format发生了改变，使用getOutputFormat()重新获得
            {
                logD("编码器输出缓存区格式改变，添加视频轨道到混合器");
                // Storing the new format and adding the track happen under the object lock, so
                // they are paired against other code synchronized on this instance.
                synchronized (this) {
                    newFormat = mAudioEncoder.getOutputFormat();
                    callAddTrack(newFormat);
                }
            } else {
                // A codec-config buffer holds setup data, not audio; zeroing its size keeps it
                // from reaching the callback, while the buffer is still released below.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    logD("编码数据被消费，BufferInfo的size属性置0");
                    bufferInfo.size = 0;
                }

                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    logD("数据流结束，退出循环");
                    break;
                }

                ByteBuffer encodeOutputBuffer;
                if (!isLollipop()) {
                    encodeOutputBuffer = outputBuffers[outputBufferIndex];
                } else {
                    encodeOutputBuffer = mAudioEncoder.getOutputBuffer(outputBufferIndex);
                }
                if (bufferInfo.size != 0) {
                    if (encodeOutputBuffer == null) {
                        throw new RuntimeException("encodecOutputBuffer" + outputBufferIndex + "was null");
                    }
                    // Narrows the buffer to the valid bytes when isKITKAT() holds. For example,
                    // offset 0 and size 371 give position 0 and limit 371.
                    if (isKITKAT()) {
                        ((Buffer) encodeOutputBuffer).position(bufferInfo.offset);
                        ((Buffer) encodeOutputBuffer).limit(bufferInfo.offset + bufferInfo.size);
                    }
                    logD("------编码混合音频数据-----" + bufferInfo.size);
                    callEncodeResult(encodeOutputBuffer, bufferInfo);
                }
                // Every dequeued data buffer must go back to the codec; render is false because
                // the encoder has no output surface.
                mAudioEncoder.releaseOutputBuffer(outputBufferIndex, false);
            }
            if (outputBufferIndex < 0)
                break;
        }
    }

    public EncoderParamAudio getEncoderParam() {
        return encoderParam;
    }

    public void setEncoderParam(EncoderParamAudio encoderParam) {
        this.encoderParam = encoderParam;
    }

    /**
     * Converts System.nanoTime to microseconds, so 5,000,000,000 ns gives 5,000,000 µs. If that is
     * below prevPresentationTimes, the expression reduces to prevPresentationTimes. For example, a
     * previous value of 900 and a current value of 800 give 900.
     */
    private long getPTSUs() {
        long result = System.nanoTime() / 1000L;

        if (result < prevPresentationTimes) {
            result = (prevPresentationTimes - result) + result;
        }

        return result;
    }

}
