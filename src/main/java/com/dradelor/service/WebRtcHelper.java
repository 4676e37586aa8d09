/*
 * Manages one WebRTC call: it initializes the library, builds a peer connection factory, creates
 * the peer connection with its local audio and video tracks, runs the SDP offer/answer and ICE
 * steps, and attaches render sinks to video tracks. Almost every public method posts its work to
 * one static single-thread executor that all instances share, so tasks run one at a time in
 * submission order. Callers must set the VideoParameter first, then call
 * createPeerConnectionFactory, createPeerConnection, the track methods and findVideoSender in that
 * order. Sinks added before any video track exists wait in a pending list and are attached when a
 * local or remote track appears. The private SDP helpers rewrite a description's codec order and
 * start bitrate.
 */
package com.dradelor.service;

import android.content.Context;

import com.dradelor.camera.CameraManager;
import com.dradelor.xvideosdk.NativeLog;
import com.dradelor.xvideosdk.VideoParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.HardwareVideoEncoderFactory;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpParameters;
import org.webrtc.RtpSender;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoCodecInfo;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;
import org.webrtc.audio.AudioDeviceModule;
import org.webrtc.audio.JavaAudioDeviceModule;

public class WebRtcHelper {
    private static final String TAG = "WebRtcHelper";
    /**
     * Shared by every instance and run as one FIFO thread, so fields touched inside tasks are
     * never changed by two tasks at once. A task queued after close sees the fields close has
     * already nulled.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public static final String LOCAL_MEDIA_ID = "ARDAMS";
    /**
     * Concatenation gives "ARDAMSv0" here and "ARDAMSa0" on the next line, used as the local track
     * IDs.
     */
    public static final String VIDEO_TRACK_ID = LOCAL_MEDIA_ID + "v0";
    public static final String AUDIO_TRACK_ID = LOCAL_MEDIA_ID + "a0";

    /**
     * Read both on the caller's thread (createAudioTrack, createVideoTrack, createOffer,
     * createAnswer, findVideoSender) and inside executor tasks, so it must be set before any of
     * those calls. closeInternal clears it.
     */
    private VideoParameter videoParameter = null;
    /**
     * Set only when createVideoTrack had to create a system camera itself. It tells closeInternal
     * to close that camera, while a camera supplied through the VideoParameter is left open.
     */
    private boolean isSelfOpenCamera = false;
    private PeerConnectionFactory pcFactory = null;
    private PeerConnection peerConnection = null;
    private VideoSource localVideoSource = null;
    private VideoTrack localVideoTrack;
    private RtpSender localVideoSender = null;
    private AudioSource localAudioSource = null;
    private AudioTrack localAudioTrack;
    /**
     * Supplied by setRemoteMediaStream. Its first video and audio tracks take precedence over the
     * local ones in the track getters.
     */
    private MediaStream remoteMediaStream = null;
    /**
     * Sinks that arrived before any video track existed. The list is emptied once they are
     * attached to a local or remote track, and it is dropped on close.
     */
    private Vector<VideoSink> videoRenderList = new Vector<>();

    public WebRtcHelper() {
    }

    /**
     * Because it is queued on the same executor, initialization finishes before any later-queued
     * task, such as createPeerConnectionFactory, starts. The internal tracer enabled here is
     * stopped and shut down in closeInternal.
     */
    public static void initWebRtc(Context context) {
        executor.execute(() -> {
            PeerConnectionFactory.InitializationOptions.Builder builder = PeerConnectionFactory.InitializationOptions.builder(context);
            builder.setInjectableLogger(NativeLog.instance(), Logging.Severity.LS_NONE);
            builder.setFieldTrials(getFieldTrials());
            builder.setEnableInternalTracer(true);
            PeerConnectionFactory.initialize(builder.createInitializationOptions());

            NativeLog.d(TAG, "Initialize WebRTC. Field trials:.");
        });
    }

    /**
     * Each entry has the form "Name/Group/", so entries are appended with no separator and the
     * trailing slash ends each one.
     */
    private static String getFieldTrials() {
        String fieldTrials = "";
        fieldTrials += "WebRTC-FlexFEC-03-Advertised/Enabled/";
        fieldTrials += "WebRTC-FlexFEC-03/Enabled/";
        fieldTrials += "WebRTC-IntelVP8/Enabled/";
        fieldTrials += "WebRTC-Video-BalancedDegradation/Enabled/";
        return fieldTrials;
    }

    /**
     * finishCallback runs on the executor thread after teardown, not on the caller's thread. A
     * null callback is allowed.
     */
    public void close(Runnable finishCallback) {
        executor.execute(() -> {
            closeInternal();
            if (finishCallback != null) {
                finishCallback.run();
            }
        });
    }

    /**
     * Teardown runs in this order: the peer connection, then the audio source, the self-opened
     * camera, the video source, and the factory last, after the objects it created.
     */
    private void closeInternal() {
        NativeLog.d(TAG, "closeInternal function run begin...");

        // Only the reference is dropped; the stream is not disposed here.
        remoteMediaStream = null;

        if (peerConnection != null) {
            peerConnection.dispose();
            peerConnection = null;
        }
        if (localAudioSource != null) {
            localAudioSource.dispose();
            localAudioSource = null;
        }
        // This must come before videoParameter is nulled further down, because the camera is
        // reached through it.
        if (isSelfOpenCamera) {
            CameraManager.ICameraDevice iCameraDevice = videoParameter.getCameraDevice();
            if (iCameraDevice != null) {
                iCameraDevice.closeCamera();
            }
            isSelfOpenCamera = false;
        }
        if (localVideoSource != null) {
            localVideoSource.dispose();
            localVideoSource = null;
        }
        // Any sinks still pending are discarded, never attached.
        videoRenderList.clear();

        if (pcFactory != null) {
            pcFactory.dispose();
            pcFactory = null;
        }
        // The track and sender references are only cleared here; their native objects are not
        // disposed individually by this method.
        localVideoTrack = null;
        localVideoSender = null;
        localAudioTrack = null;
        videoParameter = null;

        PeerConnectionFactory.stopInternalTracingCapture();
        PeerConnectionFactory.shutdownInternalTracer();
        NativeLog.d(TAG, "webrtc close done");
    }

    public VideoParameter getVideoParameter() {
        return videoParameter;
    }

    public void setVideoParameter(VideoParameter videoParameter) {
        this.videoParameter = videoParameter;
    }

    /**
     * Reads videoParameter on the executor thread, so setVideoParameter must be called before this
     * task runs. A null codec string throws on the equals call.
     */
    public void createPeerConnectionFactory () {
        executor.execute(() -> {
            NativeLog.d(TAG, "createPeerConnectionFactory function run begin...");
            PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
            options.networkIgnoreMask = 32;
            options.disableNetworkMonitor =true;

            AudioDeviceModule adm = createJavaAudioDevice();

            // Create peer connection factory
            boolean enableH264HighProfile = videoParameter.getVideoCodec().equals("h264 high");

            HardwareVideoEncoderFactory encoderFactory = new HardwareVideoEncoderFactory(MediaRuntimeData.getEglBase().getEglBaseContext(),
                    /*enableIntelVp8Encoder=*/true, enableH264HighProfile);
            VideoEncoderFactory videoEncoderFactory = encoderFactory;
            boolean isSupportCodec = false;
            // The configured codec name must equal a hardware codec name exactly, ignoring case. A
            // value such as "h264 high" matches only if the hardware factory reports that exact
            // name, so otherwise the software-capable default factory is used.
            for (VideoCodecInfo codecInfo : encoderFactory.getSupportedCodecs()) {
                if (codecInfo.name.equalsIgnoreCase(videoParameter.getVideoCodec())){
                    isSupportCodec = true;
                    break;
                }
            }
            if (!isSupportCodec){ //use software codec
                videoEncoderFactory = new DefaultVideoEncoderFactory(MediaRuntimeData.getEglBase().getEglBaseContext(),
                        /*enableIntelVp8Encoder=*/true, enableH264HighProfile);
            }

            DefaultVideoDecoderFactory decoderFactory = new DefaultVideoDecoderFactory(MediaRuntimeData.getEglBase().getEglBaseContext());
            this.pcFactory = PeerConnectionFactory.builder()
                    .setOptions(options)
                    .setAudioDeviceModule(adm)
                    .setVideoEncoderFactory(videoEncoderFactory)
                    .setVideoDecoderFactory(decoderFactory)
                    .createPeerConnectionFactory();
            // The factory keeps its own reference to the audio module, so the local reference is
            // released right after building it.
            adm.release();
            NativeLog.d(TAG,"peer connection factory created");
        });
    }

    /**
     * Because it is queued after createPeerConnectionFactory on the same executor, the factory
     * normally exists by the time this runs. If it is null, the call only logs, and every later
     * peer-connection task also just logs.
     */
    public void createPeerConnection(PeerConnection.Observer observer) {
        executor.execute(() -> {
            NativeLog.d(TAG, "createPeerConnection function run begin...");
            if (pcFactory != null) {
                PeerConnection.RTCConfiguration rtcConfig =
                        new PeerConnection.RTCConfiguration(MediaRuntimeData.getIceServers());
                // ALL（default）, NO_HOST（禁用本地candidates，使用stun/turn servers）, RELAY（只启用turn ）, NOHOST
                rtcConfig.iceTransportsType = PeerConnection.IceTransportsType.ALL;
                // TCP candidates are only useful when connecting to a server that supports
                // ICE-TCP.
                rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
                // MAXBUNDLE puts all media on one transport. With continual gathering, new
                // candidates keep reaching the observer as networks change.
                rtcConfig.bundlePolicy = PeerConnection.BundlePolicy.MAXBUNDLE;
                rtcConfig.rtcpMuxPolicy = PeerConnection.RtcpMuxPolicy.NEGOTIATE;
                rtcConfig.continualGatheringPolicy =PeerConnection.ContinualGatheringPolicy.GATHER_CONTINUALLY;
                rtcConfig.keyType = PeerConnection.KeyType.ECDSA;
                rtcConfig.enableDtlsSrtp = true;
                rtcConfig.networkPreference = PeerConnection.AdapterType.WIFI;
                // Unified Plan is the reason the track methods use addTrack rather than adding
                // whole streams.
                rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
                // CPU overuse detection lets WebRTC lower the resolution under load; it is
                // switched on only if the parameter allows automatic resizing.
                rtcConfig.enableCpuOveruseDetection = videoParameter.canAutoAdjustVideoSize();
                NativeLog.d(TAG, "ice:" + rtcConfig.iceServers.toString());
                peerConnection = pcFactory.createPeerConnection(rtcConfig, observer);
            } else {
                NativeLog.e(TAG, "createPeerConnection: pcFactory object is null");
            }
            NativeLog.d(TAG, "createPeerConnection function run finish");
        });
    }

    /**
     * When isSendAudio is false, nothing is queued. The constraints are built on the caller's
     * thread, and they turn off automatic gain control while keeping echo cancellation and noise
     * suppression on.
     */
    public void createAudioTrack() {
        if (videoParameter.isSendAudio()) {
            MediaConstraints audioMediaConstraints = new MediaConstraints();
            audioMediaConstraints.mandatory.add(
                    new MediaConstraints.KeyValuePair("googAutoGainControl", "false"));
            audioMediaConstraints.mandatory.add(
                    new MediaConstraints.KeyValuePair("googAutoGainControl2", "false"));
            audioMediaConstraints.mandatory.add(
                    new MediaConstraints.KeyValuePair("echoCancellation", "true"));
            audioMediaConstraints.mandatory.add(
                    new MediaConstraints.KeyValuePair("googNoiseSuppression", "true"));
            audioMediaConstraints.mandatory.add(
                    new MediaConstraints.KeyValuePair("googNoiseSuppression2", "true"));
            executor.execute(() -> {
                NativeLog.d(TAG, "createAudioTrack function run begin...");
                // Both objects are checked because the source comes from the factory and the track
                // is added to the connection.
                if (peerConnection != null && pcFactory != null) {
                    localAudioSource = pcFactory.createAudioSource(audioMediaConstraints);
                    localAudioTrack = pcFactory.createAudioTrack(AUDIO_TRACK_ID, localAudioSource);
                    localAudioTrack.setEnabled(true);
                    // The track is added with no stream IDs.
                    peerConnection.addTrack(localAudioTrack);
                } else {
                    NativeLog.e(TAG, "createAudioTrack: peerConnection object is null");
                }
                NativeLog.d(TAG, "createAudioTrack function run finish");
            });
        }
    }

    /**
     * When isSendVideo is false, nothing is queued. Inside the task pcFactory is not checked, but
     * peerConnection can only be non-null if the factory was created first.
     */
    public void createVideoTrack() {
        if (videoParameter.isSendVideo()) {
            executor.execute(() -> {
                if (peerConnection != null) {
                    NativeLog.d(TAG, "createVideoTrack function run begin...");
                    localVideoSource = pcFactory.createVideoSource(false);

                    CameraManager.ICameraDevice iCameraDevice = videoParameter.getCameraDevice();
                    // With no camera supplied, a system camera is created and sized to the
                    // configured width, height and frame rate. The ownership flag is set even when
                    // creation fails, so close still attempts closeCamera on whatever device the
                    // parameter then holds.
                    if (iCameraDevice == null) {
                        isSelfOpenCamera = true;
                        if (videoParameter.createSystemCamera()) {
                            iCameraDevice = videoParameter.getCameraDevice();
                            iCameraDevice.setCapturerVideoSize(videoParameter.getVideoWidth(), videoParameter.getVideoHeight(), videoParameter.getVideoFrameRate());
                            // An open failure is only logged; the track is still created and added
                            // below.
                            if (!iCameraDevice.openCamera()) {
                                NativeLog.e(TAG, "open system camera fail");
                            }
                        } else {
                            NativeLog.e(TAG, "create system camera fail");
                        }
                    }
                    if (iCameraDevice!=null) {
                        // The camera feeds frames into the video source through this observer.
                        // Without it, the track would carry no frames.
                        iCameraDevice.setCapturerObserver(localVideoSource.getCapturerObserver());
                        localVideoTrack = pcFactory.createVideoTrack(VIDEO_TRACK_ID, localVideoSource);
                        localVideoTrack.setEnabled(true);
                        // Pending sinks go to the local track, and the list is cleared. A remote
                        // stream arriving later then finds the list empty and attaches nothing.
                        if (!videoRenderList.isEmpty()) {
                            for (VideoSink videoSink : videoRenderList) {
                                localVideoTrack.addSink(videoSink);
                            }
                            videoRenderList.clear();
                        }
                        peerConnection.addTrack(localVideoTrack);
                        // The bitrate limits are applied to the whole connection, in the units
                        // VideoParameter returns.
                        peerConnection.setBitrate(videoParameter.getMinBitrate(), videoParameter.getStartBitrate(), videoParameter.getMaxBitrate());
                    }
                } else {
                    NativeLog.e(TAG, "createVideoTrack: peerConnection object is null");
                }
                NativeLog.d(TAG, "createVideoTrack function run finish");
            });
        }
    }

    /**
     * Must be queued after createVideoTrack, because a sender only exists once addTrack has run.
     * If several senders carry video tracks, the last one found is kept. Senders with no track are
     * skipped.
     */
    public void findVideoSender () {
        if (videoParameter.isSendVideo()) {
            executor.execute(() -> {
                NativeLog.d(TAG, "findVideoSender function run begin...");
                if (peerConnection != null) {
                    for (RtpSender sender : peerConnection.getSenders()) {
                        if (sender.track() != null) {
                            String trackType = sender.track().kind();
                            if (trackType.equals("video")) {
                                NativeLog.d(TAG, "found video sender.");
                                localVideoSender = sender;
                            }
                        }
                    }
                } else {
                    NativeLog.e(TAG, "findVideoSender: peerConnection object is null");
                }
                NativeLog.d(TAG, "findVideoSender function run finish");
            });
        }
    }

    /**
     * Does nothing until findVideoSender has stored a sender. A value of 0 clears the limit; for
     * example, 500 sets every encoding's maxBitrateBps to 500 times VideoParameter.BPS_IN_KBPS.
     */
    public void setVideoMaxBitrate(int maxBitrateKbps) {
        executor.execute(() -> {
            NativeLog.d(TAG, "setVideoMaxBitrate function run begin...");
            if (peerConnection == null || localVideoSender == null) {
                return;
            }
            NativeLog.d(TAG, "requested max video bitrate: " + maxBitrateKbps);
            if (localVideoSender == null) {
                NativeLog.w(TAG, "sender is not ready.");
                return;
            }

            RtpParameters parameters = localVideoSender.getParameters();
            // The sender can report no encodings before negotiation, and there is nothing to
            // change then.
            if (parameters.encodings.size() == 0) {
                NativeLog.w(TAG, "ttpParameters are not ready.");
                return;
            }

            for (RtpParameters.Encoding encoding : parameters.encodings) {
                // Null value means no limit.
                encoding.maxBitrateBps = maxBitrateKbps == 0 ? null : maxBitrateKbps * VideoParameter.BPS_IN_KBPS;
            }
            // The change takes effect only if setParameters accepts it; a rejection is only
            // logged.
            if (!localVideoSender.setParameters(parameters)) {
                NativeLog.e(TAG, "rtpSender.setParameters failed.");
            }
            NativeLog.d(TAG, "configured max video bitrate to: " + maxBitrateKbps);
        });
    }

    /**
     * The constraints are built on the caller's thread from videoParameter. IceRestart is set on
     * every offer, so each offer asks for fresh ICE credentials. The result goes only to the
     * observer, and the caller must pass it to setLocalDescription.
     */
    public void createOffer(SdpObserver observer) {
        MediaConstraints sdpMediaConstraints = new MediaConstraints();
        sdpMediaConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("IceRestart", "true"));
        sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                "OfferToReceiveAudio", Boolean.toString(videoParameter.isRecvAudio())));
        sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                "OfferToReceiveVideo", Boolean.toString(videoParameter.isRecvVideo())));

        executor.execute(() -> {
            NativeLog.d(TAG, "createOffer function run begin...");
            if (peerConnection != null) {
                peerConnection.createOffer(observer, sdpMediaConstraints);
            } else {
                NativeLog.e(TAG, "createOffer: peerConnection object is null");
            }
            NativeLog.d(TAG, "createOffer function run finish");
        });
    }

    /**
     * Same receive flags as createOffer but without IceRestart. WebRTC answers only after a remote
     * offer has been applied through setRemoteDescription, and that call must be queued first.
     */
    public void createAnswer(SdpObserver observer) {
        MediaConstraints sdpMediaConstraints = new MediaConstraints();
        sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                "OfferToReceiveAudio", Boolean.toString(videoParameter.isRecvAudio())));
        sdpMediaConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                "OfferToReceiveVideo", Boolean.toString(videoParameter.isRecvVideo())));

        executor.execute(() -> {
            NativeLog.d(TAG, "createAnswer function run begin...");
            if (peerConnection != null) {
                peerConnection.createAnswer(observer, sdpMediaConstraints);
            } else {
                NativeLog.e(TAG, "createAnswer: peerConnection object is null");
            }
            NativeLog.d(TAG, "createAnswer function run finish");
        });
    }

    /**
     * When there is no peer connection, the candidate is logged and dropped, not buffered.
     */
    public void addIceCandidate(IceCandidate candidate) {
        executor.execute(() -> {
            NativeLog.d(TAG, "addIceCandidate function run begin...");
            if (peerConnection != null) {
                peerConnection.addIceCandidate(candidate);
            } else {
                NativeLog.e(TAG, "addIceCandidate: peerConnection object is null");
            }
            NativeLog.d(TAG, "addIceCandidate function run finish");
        });
    }

    /**
     * Applies the description from createOffer or createAnswer; the outcome is reported to the
     * observer.
     */
    public void setLocalDescription(SdpObserver observer, SessionDescription sdp) {
        executor.execute(() -> {
            NativeLog.d(TAG, "setLocalDescription function run begin...");
            if (peerConnection != null) {
                peerConnection.setLocalDescription(observer, sdp);
            } else {
                NativeLog.e(TAG, "setLocalDescription: peerConnection object is null");
            }
            NativeLog.d(TAG, "setLocalDescription function run finish");
        });
    }

    /**
     * Queued on the executor, so it runs after any earlier offer, answer or candidate tasks.
     */
    public void setRemoteDescription(SdpObserver observer, SessionDescription sdp) {
        executor.execute(() -> {
            NativeLog.d(TAG, "setRemoteDescription function run begin...");
            if (peerConnection != null) {
                peerConnection.setRemoteDescription(observer, sdp);
            } else {
                NativeLog.e(TAG, "setRemoteDescription: peerConnection object is null");
            }
            NativeLog.d(TAG, "setRemoteDescription function run finish");
        });
    }

    /**
     * Pending sinks are moved to the first remote video track only; getVideoTrack(false) never
     * falls back to the local track. If the stream has no video track, the sinks stay pending.
     */
    public void setRemoteMediaStream(MediaStream mediaStream) {
        executor.execute(() -> {
            NativeLog.d(TAG, "setRemoteMediaStream function run begin...");
            remoteMediaStream = mediaStream;
            VideoTrack videoTrack = getVideoTrack(false);
            if (videoTrack != null) {
                for (VideoSink videoSink : videoRenderList) {
                    videoTrack.addSink(videoSink);
                }
                videoRenderList.clear();
            }
            NativeLog.d(TAG, "setRemoteMediaStream function run finish");
        });
    }

    public PeerConnectionFactory getPeerConnectionFactory() {
        return pcFactory;
    }

    public PeerConnection getPeerConnection() {
        return peerConnection;
    }

    /**
     * Prefers the first remote audio track and falls back to the local one, which is null if no
     * audio track was created.
     */
    public AudioTrack getAudioTrack() {
        if (remoteMediaStream != null &&
                !remoteMediaStream.audioTracks.isEmpty()) {
            return remoteMediaStream.audioTracks.get(0);
        }
        return localAudioTrack;
    }

    /**
     * Returns the first remote video track if there is one, otherwise the local track, otherwise
     * null.
     */
    public VideoTrack getVideoTrack() {
        return getVideoTrack(true);
    }

    public AudioTrack getLocalAudioTrack() {
        return localAudioTrack;
    }

    public VideoTrack getLocalVideoTrack() {
        return localVideoTrack;
    }

    /**
     * A sink goes to the remote track if there is one, else to the local track. Only when neither
     * exists is it queued until a track appears. Once a remote stream is set, new sinks never
     * reach the local track.
     */
    public void addVideoRender(VideoSink videoSink) {
        executor.execute(() -> {
            NativeLog.d(TAG, "addVideoRender function run begin...");
            VideoTrack videoTrack = getVideoTrack();
            if (videoTrack != null){
                videoTrack.addSink(videoSink);
            }else {
                videoRenderList.add(videoSink);
            }
            NativeLog.d(TAG, "addVideoRender function run finish");
        });
    }

    /**
     * While any sink is still pending, only the pending list is changed. Otherwise the sink is
     * removed from the remote video track and from the local one.
     */
    public void removeVideoRender(VideoSink videoSink) {
        // When the list is empty, removeSink is called on both tracks no matter which one the sink
        // was attached to.
        executor.execute(() -> {
            NativeLog.d(TAG, "removeVideoRender function run begin...");
            if (videoRenderList.isEmpty()) {
                VideoTrack videoTrack = getVideoTrack(false);
                if (videoTrack != null){
                    videoTrack.removeSink(videoSink);
                }
                if (localVideoTrack != null){
                    localVideoTrack.removeSink(videoSink);
                }
            }else{
                videoRenderList.remove(videoSink);
            }
            NativeLog.d(TAG, "removeVideoRender function run finish");
        });
    }

    /**
     * Camera1Enumerator(false) chooses buffer-based capture instead of texture capture. A front
     * camera is used only if one was requested and one exists; otherwise a back-facing camera is
     * picked. If several match, the last one listed wins. The result is null when none match, for
     * example on a device whose only camera faces the front when front was not requested.
     */
    private VideoCapturer createWebrtcVideoCapturer(boolean bUseFrontCamera) {
        Camera1Enumerator enumerator = new Camera1Enumerator(false);
        final String[] deviceNames = enumerator.getDeviceNames();

        // Check whether a front facing camera is available
        boolean isSupportFront = false;
        boolean isSupportRear = false;
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                isSupportFront = true;
            } else {
                if (enumerator.isBackFacing(deviceName)) {
                    isSupportRear = true;
                }
            }
        }
        // Example: a front camera is requested but none exists, so bUseFrontCamera becomes false
        // and the loop below looks for a back-facing device.
        if (!(bUseFrontCamera && isSupportFront)) {
            bUseFrontCamera = false;
        }


        VideoCapturer videoCapturer = null;
        for (String deviceName : enumerator.getDeviceNames()) {
            if (bUseFrontCamera) {
                if (enumerator.isFrontFacing(deviceName)) {
                    videoCapturer = enumerator.createCapturer(deviceName, null);
                }
            } else {
                if (enumerator.isBackFacing(deviceName)) {
                    videoCapturer = enumerator.createCapturer(deviceName, null);
                }
            }
        }
        return videoCapturer;
    }

    /**
     * Builds the audio module that createPeerConnectionFactory hands to the factory. It asks for
     * the hardware echo canceler and noise suppressor. Every error callback only logs.
     */
    private AudioDeviceModule createJavaAudioDevice() {
        // Set audio record error callbacks.
        JavaAudioDeviceModule.AudioRecordErrorCallback audioRecordErrorCallback = new JavaAudioDeviceModule.AudioRecordErrorCallback() {
            @Override
            public void onWebRtcAudioRecordInitError(String errorMessage) {
                NativeLog.e(TAG, "onWebRtcAudioRecordInitError: " + errorMessage);
            }

            @Override
            public void onWebRtcAudioRecordStartError(
                    JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
                NativeLog.e(TAG, "onWebRtcAudioRecordStartError: " + errorCode + ". " + errorMessage);
            }

            @Override
            public void onWebRtcAudioRecordError(String errorMessage) {
                NativeLog.e(TAG, "onWebRtcAudioRecordError: " + errorMessage);
            }
        };
        JavaAudioDeviceModule.AudioTrackErrorCallback audioTrackErrorCallback =new JavaAudioDeviceModule.AudioTrackErrorCallback() {

            @Override
            public void onWebRtcAudioTrackInitError(String errorMessage) {
                NativeLog.e(TAG, "onWebRtcAudioTrackInitError: " + errorMessage);
            }

            @Override
            public void onWebRtcAudioTrackStartError(
                    JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
                NativeLog.e(TAG, "onWebRtcAudioTrackStartError: " + errorCode + ". " + errorMessage);
            }

            @Override
            public void onWebRtcAudioTrackError(String errorMessage) {
                NativeLog.e(TAG, "onWebRtcAudioTrackError: " + errorMessage);
            }
        };

        return JavaAudioDeviceModule.builder(MediaRuntimeData.getContext())
                .setUseHardwareAcousticEchoCanceler(true)
                .setUseHardwareNoiseSuppressor(true)
                .setAudioRecordErrorCallback(audioRecordErrorCallback)
                .setAudioTrackErrorCallback(audioTrackErrorCallback)
                .createAudioDeviceModule();
    }

    /**
     * Maps a configured codec name to its SDP name: all three h264 variants give "h264", and "vp9"
     * gives "vp9". Any other string, such as "av1", falls to the default label and gives "vp8". A
     * null argument throws.
     */
    private static String getSdpVideoCodecName(String codec) {
        switch (codec) {
            case "h264 high":
            case "h264 baseline":
            case "h264":
                return "h264";
            default:
            case "vp8":
                return "vp8";
            case "vp9":
                return "vp9";
        }
    }

    /**
     * Returns the index of the first "m=audio " or "m=video " line, or -1 if there is none. The
     * trailing space keeps it from matching a longer media name.
     */
    private static int findMediaDescriptionLine(boolean isAudio, String[] sdpLines) {
        String mediaDescription = isAudio ? "m=audio " : "m=video ";
        for (int i = 0; i < sdpLines.length; ++i) {
            if (sdpLines[i].startsWith(mediaDescription)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Empty input gives "". Otherwise the items are joined by the delimiter; for example,
     * ["a","b"] with " " and delimiterAtEnd true gives "a b ".
     */
    private static String joinString(Iterable<? extends CharSequence> s, String delimiter, boolean delimiterAtEnd) {
        Iterator<? extends CharSequence> iter = s.iterator();
        if (!iter.hasNext()) {
            return "";
        }
        StringBuilder builder = new StringBuilder(iter.next());
        while (iter.hasNext()) {
            builder.append(delimiter).append(iter.next());
        }
        if (delimiterAtEnd) {
            builder.append(delimiter);
        }

        return builder.toString();
    }

    /**
     * Example: preferred ["98"] and "m=video 9 UDP/TLS/RTP/SAVPF 96 97 98" give "m=video 9
     * UDP/TLS/RTP/SAVPF 98 96 97". A line with three or fewer parts returns null. Preferred types
     * are inserted even if the line did not list them.
     */
    private static String movePayloadTypesToFront(List<String> preferredPayloadTypes, String mLine) {
        // The format of the media description line should be: m=<media> <port> <proto> <fmt> ...
        List<String> origLineParts = Arrays.asList(mLine.split(" "));
        if (origLineParts.size() <= 3) {
            NativeLog.e(TAG, "Wrong SDP media description format: " + mLine);
            return null;
        }
        // The first three fields are the media, port and protocol. They stay in place, and only
        // the payload list after them is reordered.
        List<String> header = origLineParts.subList(0, 3);
        List<String> unpreferredPayloadTypes = new ArrayList<String>(origLineParts.subList(3, origLineParts.size()));
        unpreferredPayloadTypes.removeAll(preferredPayloadTypes);
        // Reconstruct the line with |preferredPayloadTypes| moved to the beginning of the payload
        // types.
        List<String> newLineParts = new ArrayList<String>();
        newLineParts.addAll(header);
        newLineParts.addAll(preferredPayloadTypes);
        newLineParts.addAll(unpreferredPayloadTypes);
        return joinString(newLineParts, " ", false /* delimiterAtEnd */);
    }

    /**
     * Returns the SDP unchanged when there is no m-line of the given kind, no rtpmap for the
     * codec, or a malformed m-line. Matching rtpmap lines are collected from the whole
     * description, not just the chosen m-section. On success, the lines are rejoined with CRLF,
     * including one at the end.
     */
    private static String preferCodec(String sdp, String codec, boolean isAudio) {
        final String[] lines = sdp.split("\r\n");
        final int mLineIndex = findMediaDescriptionLine(isAudio, lines);
        if (mLineIndex == -1) {
            NativeLog.w(TAG, "No mediaDescription line, so can't prefer " + codec);
            return sdp;
        }
        // A list with all the payload types with name |codec|, stored as strings.
        final List<String> codecPayloadTypes = new ArrayList<>();
        // a=rtpmap:<payload type> <encoding name>/<clock rate>
        // [/<encoding parameters>]
        final String pattern = "^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$";
        final Pattern p = Pattern.compile(pattern);
        for (String line : lines) {
            Matcher m = p.matcher(line);
            if (m.matches()) {
                codecPayloadTypes.add(m.group(1));
            }
        }
        if (codecPayloadTypes.isEmpty()) {
            NativeLog.w(TAG, "No payload types with name " + codec);
            return sdp;
        }
        final String newMLine = movePayloadTypesToFront(codecPayloadTypes, lines[mLineIndex]);
        if (newMLine == null) {
            return sdp;
        }
        NativeLog.d(TAG, "Change media description from: " + lines[mLineIndex] + " to " + newMLine);
        lines[mLineIndex] = newMLine;
        return joinString(Arrays.asList(lines), "\r\n", true /* delimiterAtEnd */);
    }

    /**
     * Only the first rtpmap line for the codec is used. Video gets x-google-start-bitrate in kbps,
     * and audio gets maxaveragebitrate in bps (kbps times BPS_IN_KBPS). If the codec has no rtpmap
     * line, the SDP is returned unchanged; otherwise the rebuilt text always ends with CRLF.
     */
    private static String setStartBitrate(String codec, boolean isVideoCodec, String sdp, int bitrateKbps) {
        String[] lines = sdp.split("\r\n");
        int rtpmapLineIndex = -1;
        boolean sdpFormatUpdated = false;
        String codecRtpMap = null;
        // Search for codec rtpmap in format
        // a=rtpmap:<payload type> <encoding name>/<clock rate>
        String regex = "^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$";
        Pattern codecPattern = Pattern.compile(regex);
        for (int i = 0; i < lines.length; i++) {
            Matcher codecMatcher = codecPattern.matcher(lines[i]);
            if (codecMatcher.matches()) {
                codecRtpMap = codecMatcher.group(1);
                rtpmapLineIndex = i;
                break;
            }
        }
        if (codecRtpMap == null) {
            NativeLog.w(TAG, "No rtpmap for " + codec + " codec");
            return sdp;
        }
        NativeLog.d(TAG, "Found " + codec + " rtpmap " + codecRtpMap + " at " + lines[rtpmapLineIndex]);

        // Check if a=fmtp string already exist in remote SDP for this codec and
        // update it with new bitrate parameter.
        regex = "^a=fmtp:" + codecRtpMap + " \\w+=\\d+.*[\r]?$";
        codecPattern = Pattern.compile(regex);
        for (int i = 0; i < lines.length; i++) {
            Matcher codecMatcher = codecPattern.matcher(lines[i]);
            if (codecMatcher.matches()) {
                NativeLog.d(TAG, "Found " + codec + " " + lines[i]);
                if (isVideoCodec) {
                    lines[i] += "; x-google-start-bitrate=" + bitrateKbps;
                } else {
                    lines[i] += "; maxaveragebitrate=" + bitrateKbps * VideoParameter.BPS_IN_KBPS;
                }
                NativeLog.d(TAG, "Update remote SDP line: " + lines[i]);
                sdpFormatUpdated = true;
                break;
            }
        }

        StringBuilder newSdpDescription = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            newSdpDescription.append(lines[i]).append("\r\n");
            // Append new a=fmtp line if no such line exist for a codec.
            if (!sdpFormatUpdated && i == rtpmapLineIndex) {
                String bitrateSet;
                if (isVideoCodec) {
                    bitrateSet = "a=fmtp:" + codecRtpMap + " x-google-start-bitrate=" + bitrateKbps;
                } else {
                    bitrateSet = "a=fmtp:" + codecRtpMap + " maxaveragebitrate=" + bitrateKbps * VideoParameter.BPS_IN_KBPS;
                }
                NativeLog.d(TAG, "Add remote SDP line: " + bitrateSet);
                newSdpDescription.append(bitrateSet).append("\r\n");
            }

        }
        return newSdpDescription.toString();
    }

    /**
     * The remote first video track always wins. isSelf only decides whether the local track is the
     * fallback (true) or null is returned (false).
     */
    private VideoTrack getVideoTrack(boolean isSelf) {
        VideoTrack videoTrack = getRemoteVideoTrack();
        if (videoTrack == null) {
            if (isSelf) {
                return localVideoTrack;
            }
            return null;
        }
        return videoTrack;
    }

    /**
     * Null when there is no remote stream or it holds no video track; otherwise its first video
     * track.
     */
    private VideoTrack getRemoteVideoTrack() {
        if (remoteMediaStream != null &&
                remoteMediaStream.videoTracks.size() > 0) {
            return remoteMediaStream.videoTracks.get(0);
        }
        return null;
    }
}
