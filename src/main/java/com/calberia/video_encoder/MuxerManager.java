/*
 * Wires one shared recording pipeline: microphone PCM capture feeds the AAC encoder, and the AAC
 * and H.264 encoders both hand their output to a single muxer consumer built with the save path.
 * Callers must call pInit, then pSetEncodeParams, then pStart. After that, pAddVideoData and
 * pAddVoiceData push frames into the encoders for as long as the encoders exist. pStop detaches
 * every callback before ending each worker thread. A separate still-capture path, armed by
 * pCapturePicture, saves the next frame passed to pVideoDataToPicture as an image.
 */
package com.calberia.video_encoder;

import android.text.TextUtils;
import android.util.Log;

import com.calberia.video_encoder.data.DataFrameVideo;
import com.calberia.video_encoder.data.DataFrameVoice;
import com.calberia.video_encoder.data.EncoderParams;
import com.calberia.yuvtomp4library.bean.YUVBean;
import com.calberia.yuvtomp4library.model.SaveYuvImageTask;

public class MuxerManager {
    /**
     * Set by pCapturePicture and cleared by the first frame that follows, so one request saves
     * exactly one frame.
     */
    boolean hasPicture = false;
    private void logD(String msg) {
        Log.d("MuxerManager",msg);
    }
    public static MuxerManager getInstance(){
        return MuxerManagerImpl.INSTANCE;
    }
    /**
     * Java initializes this holder class only when getInstance first touches it, which makes the
     * singleton both lazy and created once.
     */
    private static class MuxerManagerImpl{
        static MuxerManager INSTANCE = new MuxerManager();
    }
    PcmAudioRecord pcmAudioRecord;
    MuxerConsumerImpl muxerConsumer;
    AACEncodeConsumer aacEncodeConsumer;
    H264EncodeConsumer h264EncodeConsumer;

    /**
     * 初始化muxer manager
     * @param savePath 存储路径
     * @param subsectionTimeMs
     */
    public void pInit(String savePath, int subsectionTimeMs) {
        // The muxer is built first because both encoders are given it as their output callback on
        // the next lines.
        muxerConsumer = new MuxerConsumerImpl(savePath, subsectionTimeMs);
        h264EncodeConsumer = new H264EncodeConsumer();
        h264EncodeConsumer.pSetOnEncodeCallback(muxerConsumer);
        aacEncodeConsumer = new AACEncodeConsumer();
        aacEncodeConsumer.pSetOnEncodeCallback(muxerConsumer);
        pcmAudioRecord = new PcmAudioRecord();
        pcmAudioRecord.setOnAudioDataCallback(aacEncodeConsumer);
    }

    /**
     * Must follow pInit, because before it these fields are null and the calls throw
     * NullPointerException. The recorder and the AAC encoder get the same audio parameters, so the
     * captured format matches what the encoder expects.
     */
    public void pSetEncodeParams(EncoderParams encoderParams){
        aacEncodeConsumer.init(encoderParams.getAudioEncoderParam());
        h264EncodeConsumer.init(encoderParams.getVideoEncoderParam());
        pcmAudioRecord.init(encoderParams.getAudioEncoderParam());
    }

    public void pStart() {
        pStart(true,true);
    }
    /**
     * The video encoder always starts. enableAudio only tells the muxer whether to expect audio
     * and starts the AAC encoder. enableVoiceRecord only starts the microphone thread, so with
     * audio on and recording off, audio comes only from pAddVoiceData. These are Thread.start
     * calls, so a second pStart without a new pInit throws IllegalThreadStateException.
     */
    public void pStart(boolean enableAudio,boolean enableVoiceRecord) {
        h264EncodeConsumer.start();
        muxerConsumer.setAudioEnable(enableAudio);
        if(enableAudio){
            aacEncodeConsumer.start();
        }
        if(enableVoiceRecord){
            pcmAudioRecord.start();
        }
    }

    /**
     * Does nothing before pInit or after pStop. The path is updated before the restart so that the
     * new file goes to savePath.
     */
    public void restartMuxer(String savePath){
        if(muxerConsumer != null) {
            muxerConsumer.updateFilePath(savePath);
            muxerConsumer.restartMuxer();
        }
    }

    public void pSetOnMuxerCallback(MuxerContracts.OnMuxerCallback onMuxerCallback){
        if(muxerConsumer != null) {
            muxerConsumer.setOnMuxerCallback(onMuxerCallback);
        }
    }

    /**
     * Callbacks are cleared first so no frames reach the muxer while it exits. Each worker field
     * is then nulled before its join, so concurrent pAdd calls stop feeding it. The call blocks
     * until all three threads end.
     */
    public void pStop() {
        if(pcmAudioRecord != null){
            pcmAudioRecord.setOnAudioDataCallback(null);
        }
        if(h264EncodeConsumer != null){
            h264EncodeConsumer.pSetOnEncodeCallback(null);
        }
        if(aacEncodeConsumer != null){
            aacEncodeConsumer.pSetOnEncodeCallback(null);
        }
        if(muxerConsumer != null){
            muxerConsumer.pExitMuxer();
            muxerConsumer.setOnMuxerCallback(null);
            muxerConsumer = null;
        }
        if(pcmAudioRecord != null){
            pcmAudioRecord.pExitEncoder();
            PcmAudioRecord audioRecord = pcmAudioRecord;
            pcmAudioRecord = null;
            stopThread(audioRecord);
        }
        if(h264EncodeConsumer != null){
            h264EncodeConsumer.pExitEncoder();
            H264EncodeConsumer h264EncodeConsumer1 = h264EncodeConsumer;
            h264EncodeConsumer = null;
            stopThread(h264EncodeConsumer1);
        }
        if(aacEncodeConsumer != null){
            aacEncodeConsumer.pExitEncoder();
            AACEncodeConsumer aacEncodeConsumer1 = aacEncodeConsumer;
            aacEncodeConsumer = null;
            stopThread(aacEncodeConsumer1);
        }
    }
    /**
     * interrupt wakes a thread blocked in a wait or sleep, and join then waits for it to finish.
     * If the calling thread is itself interrupted during join, the exception is printed and the
     * wait ends early.
     */
    private void stopThread(Thread thread) {
        if(thread != null){
            try {
                thread.interrupt();
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加语音数据
     * @param voiceData 语音数据
     * @param dataLenght 语音数据长度
     */
    public void pAddVoiceData(byte[] voiceData, int dataLenght) {
        // Voice data is dropped silently when no AAC encoder exists, that is, before pInit or
        // after pStop.
        if(aacEncodeConsumer != null) {
            //参数这里需要注意
            DataFrameVoice dataFrameVoice = new DataFrameVoice(voiceData, dataLenght);
            aacEncodeConsumer.pAddData(dataFrameVoice);
        }
    }


    /**
     * 添加视频数据
     * @param videoData 视频yuv数据
     * @param width     宽
     * @param height    高
     */
    public void pAddVideoData(byte[] videoData, int width,int height) {
        if(h264EncodeConsumer != null) {
            // Unlike voice frames, the whole array length is taken as the frame size.
            DataFrameVideo dataFrameVideo = new DataFrameVideo(videoData, videoData.length);
            dataFrameVideo.setSize(width,height);
            h264EncodeConsumer.pAddData(dataFrameVideo);
        }
    }

    //---------------------------------------------------------抓图的功能----------------------
    SaveYuvImageTask.OnSaveYuvResultListener onListenerPicture;
    String picPath;
    public void pCapturePicture(String picPath, SaveYuvImageTask.OnSaveYuvResultListener onListenerPicture) {
        // A null or empty path is reported as a failure right away and leaves any earlier request
        // as it was.
        if(TextUtils.isEmpty(picPath)){
            onListenerPicture.onSaveResult(false,"err picPath Empty");
            return;
        }
        hasPicture = true;
        this.picPath = picPath;
        this.onListenerPicture = onListenerPicture;
    }

    public void releaseCapturePicture() {
        // Only the listener is cleared; hasPicture is left unchanged, so a request that is already
        // armed still runs on the next frame.
        this.onListenerPicture = null;
    }
    public void pVideoDataToPicture(byte[] picData, int width, int height){
        pAddVideoDataToPicture(picData,width,height);
    }
    private String getPicPath() {
        return picPath;
    }
    private void pAddVideoDataToPicture(byte[] data, int width, int height) {
        // The flag is cleared before the save task is built, so frames arriving later do not start
        // a second save. The frame is saved with the soft codec off and no rotation.
        if(hasPicture){
            hasPicture = false;
            YUVBean yuvBean =  new YUVBean();
            yuvBean.setEnableSoftCodec(false);
            yuvBean.setRotate(0);
            yuvBean.setWidth(width);
            yuvBean.setHeight(height);
            yuvBean.setPicPath(getPicPath());
            yuvBean.setYuvData(data);
            SaveYuvImageTask saveYuvImageTask = new SaveYuvImageTask(yuvBean,onListenerPicture);
            saveYuvImageTask.execute();
        }
    }


    //---------------------------------------------------------抓图的功能end----------------------
    public static void main(String[] args) {
    }
}
