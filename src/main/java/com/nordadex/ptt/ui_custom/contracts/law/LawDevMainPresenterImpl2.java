/*
 * Runs audio and video recording for a presenter whose view owns the recording state, read through
 * getCurParamCarrier. Camera frames enter through onPreviewFrame, are trimmed to NV21 size, and go
 * two ways: to the muxer for snapshots, and to a CameraYUVManage whose callback passes them to the
 * encoder only while a video recording is flagged. Voice recording uses a RecordMpThreeUtils
 * created on first use. Toggle and key-mark requests stop the current recording at once and
 * schedule the new one a second later on the main thread. A one-second ticker reports elapsed time
 * to the view, and each saved file goes to FileUpReportRecordBuild and RefreshFileToSys.
 */
package com.nordadex.ptt.ui_custom.contracts.law;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LifecycleOwner;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.support.annotation.NonNull;

import com.nordadex.ptt.R;
import com.nordadex.ptt.config.ConfigManagerHelp;
import com.nordadex.ptt.data.data.VideoRecordConfigParam;
import com.nordadex.ptt.data.pojo.CameraYUVBean;
import com.nordadex.ptt.poc_sdkoperation.GWLoginOpt;
import com.nordadex.ptt.poc_sdkoperation.profession.SystemTimeOpt;
import com.nordadex.ptt.profession.msg_signal.video_manager.VideoChatManager;
import com.nordadex.ptt.profession.tts.TTSProfesstion;
import com.nordadex.ptt.ui.common_view.filemanager.presenter.FileUpReportRecordBuild;
import com.nordadex.ptt.ui.contracts.MainPresenterImpl;
import com.nordadex.ptt.ui.contracts.PocOptBaseContracts;
import com.nordadex.ptt.ui_custom.contracts.CameraYUVManage;
import com.nordadex.ptt.utils.CheckQuickClick;
import com.nordadex.ptt.utils.RefreshFileToSys;
import com.nordadex.ptt.utils.record_mp_three.RecordMpThreeUtils;
import com.calberia.video_encoder.MuxerContracts;
import com.calberia.video_encoder.MuxerManager;
import com.calberia.video_encoder.data.EncoderParamAudio;
import com.calberia.video_encoder.data.EncoderParamVideo;
import com.calberia.video_encoder.data.EncoderParams;
import com.calberia.yuvtomp4library.model.SaveYuvImageTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import thc.utils.StringUtil;
import thc.utils.baseapp.AppManager;
import thc.utils.listener.CommonParam;
import thc.utils.listener.OnCommonCallback2;

//音视频录制
public class LawDevMainPresenterImpl2 extends MainPresenterImpl<LawDevMainContracts.ILawDevMainView>  implements LawDevMainContracts.ILawDevMainPresenter {
    /**
     * Time of the last accepted toggle press. Both toggles share it, so a voice press right after
     * a video press is also dropped as a quick click.
     */
    long lasClickTime = 0;

    /**
     * Refreshed from SystemTimeOpt on create and after each successful login.
     */
    Long differenceTimeServer;

    /**
     * Created by pStartRecordVoice the first time it gets past its attach check, reused for every
     * later voice recording, and released in onDestroy.
     */
    RecordMpThreeUtils recordMpThreeUtils;

    /**
     * Subscription of the elapsed-time ticker; null when no ticker runs.
     */
    Disposable disposableTimeLoop;

    /**
     * Receives start, segment-saved and picture events for both recording kinds.
     */
    FileUpReportRecordBuild fileUpReportBuild;

    public LawDevMainPresenterImpl2() {

        fileUpReportBuild = new FileUpReportRecordBuild();
    }

    @Override
    public LawDevMainContracts.ILawDevMainView getMvpView() {
        return (LawDevMainContracts.ILawDevMainView) super.getMvpView();
    }

    /**
     * The frame manager is built here, so frames delivered before onCreate are not collected,
     * because onPreviewFrame skips it while it is null.
     */
    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        differenceTimeServer= SystemTimeOpt.getDifferenceTime();
        initCameraYUVManage();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Checked before super.onDestroy runs, so the stop can still read the carrier and notify
        // the view.
        if (isAttach() && pHasVideoRecordIng()) {
            pStopRecordVideo();
        }
        super.onDestroy(owner);

        if (recordMpThreeUtils != null)
            recordMpThreeUtils.pRelease();

        stopTime();
        if (cameraYUVManage != null)
            cameraYUVManage.release();

    }

    @Override
    protected void onLoginOut() {
        setHasFristLogin(true);
    }

    @Override
    protected void onLoginCallback(int callcode, PocOptBaseContracts.IPocOptBaseView view) {
        super.onLoginCallback(callcode, view);
        if (callcode==GWLoginOpt.StateToUI.STATE_Suc){
            differenceTimeServer=SystemTimeOpt.getDifferenceTime();
        }
    }

    /**
     * All recording state (flag, type, path, marks, camera, config) lives in the view's carrier,
     * so every method that calls this needs an attached view.
     */
    public CurParamCarrier getCurParamCarrier(){
        return getMvpView().ivGetCurParamCarrier();
    }

    @Override
    public boolean pHasRecordIng() {
        return getCurParamCarrier().isHasRecordIng();
    }

    /**
     * True only when the flag is set and the stored type is in the video range, so key-mark video
     * counts as well.
     */
    @Override
    public boolean pHasVideoRecordIng() {
        return getCurParamCarrier().isHasRecordIng()&& getCurParamCarrier().hasTypeVideoRange();
    }

    /**
     * Flips key marking on the current recording. Video switches the muxer to a new file in place.
     * Voice stops and starts again a second later with the opposite marks value. With no recording
     * it only reports that there is no task.
     */
    @Override
    public void pClickKeyMarks() {
        log("pClickKeyMarks==curRecordType:"+getCurParamCarrier().getRecordType() );
        if (getCurParamCarrier().hasTypeVideoRange()){
            pRestartRecordVideoByMarks();
        }
        else if (getCurParamCarrier().hasTypeVoiceRange()){
            TTSProfesstion.addSpeak(!getCurParamCarrier().isHasMarks()? R.string.hint_keymarks_file_on: R.string.hint_keymarks_file_off, 2);
            pStopRecordVoice();
            pStartRecordVoiceDelay(!getCurParamCarrier().isHasMarks());
        }
        else{
            TTSProfesstion.addSpeak(R.string.hint_current_no_video_task);
            getMvpView().iviewShowMsg(StringUtil.getString(R.string.hint_current_no_video_task));
        }

    }

    /**
     * Ignored when the press is too close to the last one. Otherwise it stops a voice recording,
     * or replaces a video recording with a voice one, or starts voice when idle. The replacing
     * start is delayed, so the video stop has finished first.
     */
    @Override
    public void pRecordVoiceToggle(boolean hasMarks) {
        if (CheckQuickClick.hasQuickClick(lasClickTime)) {
            return;
        }
        lasClickTime = System.currentTimeMillis();
        boolean hasRecordIng=getCurParamCarrier().isHasRecordIng();
        log("pRecordVoiceToggle==curRecordType:"+getCurParamCarrier().getRecordType()+",hasRecordIng:"+hasRecordIng+",hasMarks:"+hasMarks);
        if (hasRecordIng){
            if (getCurParamCarrier().hasTypeVoiceRange()){
                pStopRecordVoice();
            }else if (getCurParamCarrier().hasTypeVideoRange()){
                pStopRecordVideo();
                pStartRecordVoiceDelay(hasMarks);
            }
        } else{
            pStartRecordVoiceDelay(hasMarks);
        }
    }

    @Override
    public void pRecordRestart() {
        if (getCurParamCarrier().isHasRecordIng()){
            boolean hasMarks=getCurParamCarrier().isHasMarks();
            if (getCurParamCarrier().hasTypeVoiceRange()){
            }else if (getCurParamCarrier().hasTypeVideoRange()){
            }
        }
    }

    /**
     * Uses the type of the running recording and falls back to the video estimate when idle.
     */
    @Override
    public int pGetVideoMaxTime() {
        if (getCurParamCarrier().isHasRecordIng()){
            if (getCurParamCarrier().hasTypeVideoRange()){
                return pGetVideoMaxTime(LawDevMainContracts.IConstant.VIDEO);
            }
            else if (getCurParamCarrier().hasTypeVoiceRange()){
                return pGetVideoMaxTime(LawDevMainContracts.IConstant.VOICE);
            }
        }
        return pGetVideoMaxTime(LawDevMainContracts.IConstant.VIDEO);
    }

    /**
     * Converts free storage into a duration using the last used record config. Any other
     * recordType, including the key-mark constants, yields 0.
     */
    @Override
    public int pGetVideoMaxTime(int recordType) {
        long recordFreeSize= LawMainHelp.pGetRecordFreeSize();
        int cameraId = getCurParamCarrier().getCurCameraId();
        VideoRecordConfigParam videoRecordConfigParam=getCurParamCarrier().pGetVideoRecordParamByLast();
        if (recordType==LawDevMainContracts.IConstant.VOICE){
            return LawMainHelp.getTimeByFreeSize(LawDevMainContracts.IConstant.VOICE,recordFreeSize,videoRecordConfigParam);
        }
        else if (recordType==LawDevMainContracts.IConstant.VIDEO){
            return LawMainHelp.getTimeByFreeSize(LawDevMainContracts.IConstant.VIDEO,recordFreeSize,videoRecordConfigParam);
        }
        return 0;
    }

    @Override
    public void pStopRecord(){
        if (getCurParamCarrier().isHasRecordIng()){
            if (getCurParamCarrier().hasTypeVideoRange()){
                pStopRecordVideo();
            }
            else if (getCurParamCarrier().hasTypeVoiceRange()){
                pStopRecordVoice();
            }
        }
    }

    /**
     * Mirror of the voice toggle. A set flag whose type is neither video nor voice is only
     * cleared, and nothing is started.
     */
    @Override
    public void pRecordVideoToggle(boolean hasMarks) {

        if (CheckQuickClick.hasQuickClick(lasClickTime)) {
            return;
        }
        lasClickTime = System.currentTimeMillis();
        boolean hasRecordIng=getCurParamCarrier().isHasRecordIng();
        log("pRecordVideoToggle==curRecordType:"+getCurParamCarrier().getRecordType()+",hasRecordIng:"+hasRecordIng+",hasMarks:"+hasMarks);
        if (hasRecordIng){
            if (getCurParamCarrier().hasTypeVideoRange()){
                pStopRecordVideo();
            }
            else if (getCurParamCarrier().hasTypeVoiceRange()){
                pStopRecordVoice();
                pStartRecordVideoDelay(hasMarks);
            }else{
                getCurParamCarrier().setHasRecordIng(false);
            }

        }else{
            pStartRecordVideoDelay(hasMarks);
        }
    }

    /**
     * Waits 1000 ms on an io thread, then starts on the main thread. The subscription is not kept,
     * so a pending start cannot be cancelled.
     */
    @SuppressLint("CheckResult")
    private void pStartRecordVideoDelay(boolean hasMarks) {
        Observable.just(hasMarks).delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            pStartRecordVideo(aBoolean);
        }, throwable -> {
            throwable.printStackTrace();
        });
    }

    /**
     * Keeps the muxer running and only points it at a new file, so the ticker is not restarted.
     * The view gets code -201 with a null config instead of the 1 and 200 pair that a fresh start
     * sends.
     */
    private void pRestartRecordVideoByMarks() {
        TTSProfesstion.addSpeak(!getCurParamCarrier().isHasMarks()? R.string.hint_keymarks_file_on: R.string.hint_keymarks_file_off,2);
        // Computed after the speech above, which uses the old marks value to choose between its on
        // and off hints.
        boolean reseultHasMarks=!getCurParamCarrier().isHasMarks();
        String path=LawMainHelp.createFilePath((reseultHasMarks)?LawDevMainContracts.IConstant.VIDEO_KEY_MARKS:LawDevMainContracts.IConstant.VIDEO);
        getCurParamCarrier().setVideoPath(path);
        getCurParamCarrier().setHasMarks(reseultHasMarks);
        MuxerManager.getInstance().restartMuxer(path);
        getCurParamCarrier().setRecord(true,(reseultHasMarks)?LawDevMainContracts.IConstant.VIDEO_KEY_MARKS:LawDevMainContracts.IConstant.VIDEO);
        if (isAttach()){
            getMvpView().ivOnStartRecord((reseultHasMarks)?LawDevMainContracts.IConstant.VIDEO_KEY_MARKS:LawDevMainContracts.IConstant.VIDEO,-201,path,null);
        }
    }

    /**
     * Tells the view a start is under way (code 1, with the camera id) before the muxer is set up.
     */
    private void pStartRecordVideo(boolean hasMarks) {
        int cameraId = getCurParamCarrier().getCurCameraId();
        getMvpView().ivOnStartRecord((hasMarks) ? LawDevMainContracts.IConstant.VIDEO_KEY_MARKS : LawDevMainContracts.IConstant.VIDEO, 1, "", cameraId);
        String path=LawMainHelp.createFilePath((hasMarks)? LawDevMainContracts.IConstant.VIDEO_KEY_MARKS:LawDevMainContracts.IConstant.VIDEO);
        getCurParamCarrier().setVideoPath(path);
        getCurParamCarrier().setHasMarks(hasMarks);


        // The configured value is a number of minutes. For example, "10" gives 10 * 60 * 1000 =
        // 600000 ms per segment. A non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        int videoSubSectionTime = Integer.valueOf(ConfigManagerHelp.getVideoRecordSubsectionTime());
        VideoRecordConfigParam videoRecordConfigParam=getCurParamCarrier().pGetVideoRecordParamByLast();
        MuxerManager.getInstance().pInit(path, videoSubSectionTime * 60 * 1000);
        EncoderParams encoderParams= getEncodeParams(path,videoRecordConfigParam.getVideoWidth(),videoRecordConfigParam.getVideoHeight());
        MuxerManager.getInstance().pSetEncodeParams(encoderParams);
        fileUpReportBuild.lawStart();
        // Runs once for each file the muxer finishes, so every segment is reported and refreshed
        // on its own.
        MuxerManager.getInstance().pSetOnMuxerCallback((result, path1) -> {
            fileUpReportBuild.lawSaveFile(path1,result,true);
            RefreshFileToSys.sndEvenRecordSucToSys(AppManager.getApp(),path1);
        });
        MuxerManager.getInstance().pStart();
        // Frame collection is enabled only after the muxer has started.
        callCameraYUVManageRecordState(true);
        // The flag is set last. Frames only reach the encoder once both the manager is enabled and
        // this flag marks a video recording.
        getCurParamCarrier().setRecord(true,(hasMarks)?LawDevMainContracts.IConstant.VIDEO_KEY_MARKS:LawDevMainContracts.IConstant.VIDEO);
        // This path always passes 200, so the view gets the success branch.
        onStartRecordVideoCallback(path,hasMarks,200);
    }

    /**
     * A resultCode of 200 speaks the start hint, restarts the ticker and sends the view 200 with
     * the config. Any other code sends -1.
     */
    private void onStartRecordVideoCallback(String path,boolean hasMarks, int resultCode){
        log("delayStartRecordExecute==pStartRecord==state:"+resultCode+",path:"+path);
        VideoRecordConfigParam videoRecordConfigParam=getCurParamCarrier().pGetVideoRecordParamByLast();
        if (resultCode==200){
            TTSProfesstion.addSpeak(R.string.hint_record_video_on);
            startTime();
            if (isAttach()){
                getMvpView().ivOnStartRecord((hasMarks ? LawDevMainContracts.IConstant.VIDEO_KEY_MARKS : LawDevMainContracts.IConstant.VIDEO), resultCode, path, videoRecordConfigParam);
            }
        }
        else{
            if (isAttach())
                getMvpView().ivOnStartRecord((hasMarks ? LawDevMainContracts.IConstant.VIDEO_KEY_MARKS : LawDevMainContracts.IConstant.VIDEO), -1, path,videoRecordConfigParam);
        }
    }

    public void pStopRecordVideo() {
        log("pStopRecordVideo");
        // Clearing the flag first makes saveVideoOrPicture stop feeding frames before the muxer is
        // stopped.
        getCurParamCarrier().setRecord(false,LawDevMainContracts.IConstant.NONE);
        MuxerManager.getInstance().pStop();
        callCameraYUVManageRecordState(false);
        stopTime();
        TTSProfesstion.addSpeak(R.string.hint_record_video_suc);
        if (isAttach()){
            getMvpView().ivOnStopRecord(LawDevMainContracts.IConstant.VIDEO,getCurParamCarrier().getVideoPath(),null);
        }

        // The path is still read here and cleared only afterwards, so both the view and the
        // refresh get the finished file.
        RefreshFileToSys.sndEvenRecordSucToSys(AppManager.getApp(), getCurParamCarrier().getVideoPath());
        getCurParamCarrier().setVideoPath("");
    }
    /**
     * Built in onCreate and released in onDestroy. Its frames come back through the callback set
     * in initCameraYUVManage.
     */
    CameraYUVManage cameraYUVManage;

    private void initCameraYUVManage(){
        cameraYUVManage = new CameraYUVManage();
        // Every frame handed to the manager comes back here. The recording check happens in
        // saveVideoOrPicture, not in the manager.
        cameraYUVManage.setCallback2(new OnCommonCallback2<CameraYUVBean>() {
            @Override
            public void onCommonCallback2(CameraYUVBean yuvbean, Object sender, CommonParam parame) {
                saveVideoOrPicture(yuvbean.cameraId, yuvbean.yuvData, yuvbean.width, yuvbean.height);
            }
        });
    }

    /**
     * Turns frame intake on or off. On false it also stops the manager's worker thread.
     */
    private void callCameraYUVManageRecordState(boolean hasVideoRecording) {
        if (cameraYUVManage != null){
            cameraYUVManage.setHasCanAddData(hasVideoRecording);
            if (!hasVideoRecording){
                cameraYUVManage.stopThread();
            }

        }
    }

    /**
     * NV21 holds a full Y plane plus half as many interleaved chroma bytes. At 640x480 that is
     * 307200 * 3 / 2 = 460800 bytes. Arrays.copyOf trims longer buffers and pads shorter ones with
     * zeros.
     */
    public void onPreviewFrame(int cameraId, byte[] data, int width, int height) {
        int totalLen = width*height*3/2;
        byte[] nv21=Arrays.copyOf(data, totalLen);
        // Called for every frame, recording or not, so a capture can use the latest frame.
        MuxerManager.getInstance().pVideoDataToPicture(nv21,width,height);
        if (cameraYUVManage!=null){
            cameraYUVManage.onData(cameraId,nv21,width,height);
        }
    }


    //拍照,不需要停止录像和帧数据收集
    public void capturePicture(String savePath, final OnCommonCallback2<CommonParam> callback2) {
        // Uses the muxer's latest frame, so capturing does not touch the recording state.
        MuxerManager.getInstance().pCapturePicture(savePath, new SaveYuvImageTask.OnSaveYuvResultListener() {
            @Override
            public void onSaveResult(boolean result, String path) {
                fileUpReportBuild.lawPicture(path);

                CommonParam commonParam = new CommonParam();
                commonParam.setaBoolean(result);
                commonParam.setString(path);
                // Released once the save result has come back, whether it succeeded or not.
                MuxerManager.getInstance().releaseCapturePicture();
                if (callback2!=null)
                    callback2.onCommonCallback2(commonParam, null, null);
            }
        });
    }

    //录像时把帧数据交给编码器
    public void saveVideoOrPicture(int cameraId,byte[] data,int width,int height){
        // The carrier is read once per frame, so flag and type come from the same carrier
        // instance.
        CurParamCarrier carrier=getCurParamCarrier();
        boolean hasVideoRecording=carrier.isHasRecordIng()&&carrier.hasTypeVideoRange();

        if (hasVideoRecording){
            MuxerManager.getInstance().pAddVideoData(data,width,height);
        }
    }

    /**
     * Video size comes from the caller, at medium bitrate quality and 30 fps. Audio is fixed at
     * microphone input, mono, 16-bit PCM, 8000 Hz and 16 * 1000 = 16000 bit/s.
     */
    private EncoderParams getEncodeParams(String videoPath,int videoWidth,int videoHeight){
        EncoderParamVideo encoderParamVideo=new EncoderParamVideo();
        encoderParamVideo.setVideoPath(videoPath);

        encoderParamVideo.setFrameWidth(videoWidth);
        encoderParamVideo.setFrameHeight(videoHeight);

        encoderParamVideo.setBitRateQuality(MuxerContracts.VideoQuality.MIDDLE);
        encoderParamVideo.setFrameRateDegree(MuxerContracts.VideoFrameRate._30fps);
        EncoderParamAudio encoderParamAudio=new EncoderParamAudio();
        encoderParamAudio.setAudioBitrate(16*1000);
        encoderParamAudio.setAudioSampleRate(8000);
        encoderParamAudio.setAudioChannelConfig(AudioFormat.CHANNEL_IN_MONO);
        encoderParamAudio.setAudioChannelCount(1);
        encoderParamAudio.setAudioFormat(AudioFormat.ENCODING_PCM_16BIT);
        encoderParamAudio.setAudioSouce(MediaRecorder.AudioSource.MIC);

        EncoderParams encoderParams=new EncoderParams();
        encoderParams.setAudioEncoderParam(encoderParamAudio);
        encoderParams.setVideoEncoderParam(encoderParamVideo);
        return encoderParams;
    }


    //-------声音----------
    @SuppressLint("CheckResult")
    private void pStartRecordVoiceDelay(boolean hasMarks) {
        //视频聊天，禁止启动录制声音
        if (VideoChatManager.getInstance().hasVideoChatIng()){
            // The message is shown only while a view is attached, but it is spoken either way.
            if (isAttach()){
                getMvpView().iviewShowMsg(getString(R.string.hint_video_chat_dispatch_ing)+","+getString(R.string.hint_dont_operation));
            }
            TTSProfesstion.addSpeak(getString(R.string.hint_video_chat_dispatch_ing)+","+getString(R.string.hint_dont_operation));

            return;
        }

        // Same one-second main-thread delay as the video start. The subscription is likewise not
        // kept.
        Observable.just(hasMarks).delay(1000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            pStartRecordVoice(aBoolean);
        }, throwable -> {
            throwable.printStackTrace();
        });
    }

    private void pStartRecordVoice(boolean hasMarks) {
        // Checked when the delayed call runs, because the view may have detached during the delay.
        if (!isAttach()) return;

        getMvpView().ivOnStartRecord((hasMarks) ? LawDevMainContracts.IConstant.VOICE_KEY_MARKS : LawDevMainContracts.IConstant.VOICE, 1, "", 0);
        // The flag is set before the recorder starts and is reset to NONE below if the start
        // fails.
        getCurParamCarrier().setRecord(true,(hasMarks)?LawDevMainContracts.IConstant.VOICE_KEY_MARKS:LawDevMainContracts.IConstant.VOICE);
        String path = LawMainHelp.createFilePath((hasMarks) ? LawDevMainContracts.IConstant.VOICE_KEY_MARKS : LawDevMainContracts.IConstant.VOICE);
        if (recordMpThreeUtils == null) {
            recordMpThreeUtils = new RecordMpThreeUtils();
        }
        // Bitrate and sample rate come from the last used record config, unlike the fixed audio
        // values in getEncodeParams.
        recordMpThreeUtils.pSetAudioEncodingBitRate(getCurParamCarrier().pGetVideoRecordParamByLast().getAudioBitRate());
        recordMpThreeUtils.pSetAudioSamplingRate(getCurParamCarrier().pGetVideoRecordParamByLast().getAudioSamplingRate());

        getCurParamCarrier().setVideoPath(path);
        getCurParamCarrier().setHasMarks(hasMarks);
        recordMpThreeUtils.pSetFilePath(path);
        // Same minutes-to-milliseconds conversion as for video, giving segment files of that
        // length.
        int videoSubSectionTime = Integer.valueOf(ConfigManagerHelp.getVideoRecordSubsectionTime());
        recordMpThreeUtils.pSetDurationMillis(videoSubSectionTime * 60 * 1000);
        recordMpThreeUtils.pSetOnOneRecordCallback((fileName, cutReason, result) -> fileUpReportBuild.lawSaveFileVoice(fileName, result));
        fileUpReportBuild.lawStartVoice();
        boolean hasOpeartionSuc = recordMpThreeUtils.pStartRecord();
        log("pStartRecordVoice==hasMarks:" + hasMarks + ",hasOpeartionSuc:" + hasOpeartionSuc + ",path:" + path);
        if (hasOpeartionSuc) {
            TTSProfesstion.addSpeak(R.string.hint_record_voice_on);
            startTime();
            getMvpView().ivOnStartRecord((hasMarks ? LawDevMainContracts.IConstant.VOICE_KEY_MARKS : LawDevMainContracts.IConstant.VOICE), 200, path, null);
        } else {
            getCurParamCarrier().setRecord(false,LawDevMainContracts.IConstant.NONE);
            getMvpView().ivOnStartRecord((hasMarks ? LawDevMainContracts.IConstant.VOICE_KEY_MARKS : LawDevMainContracts.IConstant.VOICE), -1, path,null);
        }


    }



    /**
     * Uses recordMpThreeUtils without a null check. Voice types are set only in pStartRecordVoice,
     * just before the recorder is created, so the callers' voice-type checks imply it exists.
     */
    private void pStopRecordVoice() {
        log("pStopRecordVoice");
        // The flag is cleared before the recorder stops, the same order as pStopRecordVideo.
        getCurParamCarrier().setRecord(false,LawDevMainContracts.IConstant.NONE);
        recordMpThreeUtils.pStopRecord();
        TTSProfesstion.addSpeak(R.string.hint_record_voice_suc);
        stopTime();

        //通知刷新系统文件
        RefreshFileToSys.sndEvenRecordSucToSys(AppManager.getApp(), getCurParamCarrier().getVideoPath());
        if (isAttach()){
            getMvpView().ivOnStopRecord(LawDevMainContracts.IConstant.VOICE,getCurParamCarrier().getVideoPath(),null);
        }
        getCurParamCarrier().setVideoPath("");


    }
    //------------------



    @Override
    public void startTime() {
        // Disposing first means repeated starts never leave two tickers running.
        stopTime();
        // Observable.interval emits 0, 1, 2 and so on, the first after one second. The value is
        // elapsed seconds minus one, and each tick is dropped while the view is detached.
        disposableTimeLoop = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {

                    if (isAttach())
                        getMvpView().ivOnTime(aLong, null);
                });
    }

    @Override
    public void stopTime() {
        // Does nothing when no ticker runs. Nulling the field lets startTime create a fresh one.
        if (disposableTimeLoop != null && !disposableTimeLoop.isDisposed()) {
            disposableTimeLoop.dispose();
            disposableTimeLoop = null;
        }
    }










}
