/*
 * Shared base for publishing and subscribing: it owns a WebRtcHelper and a VideoSession built on
 * it, typed as publish or subscribe by the constructor flag. Audio events come from WebRTC's
 * recorder for a publisher or from its playback track for a subscriber. They are forwarded to one
 * AudioDataCallback. Render surfaces are kept in a set, and each surface's video sink is
 * registered with the helper. Audio control reads the helper's audio track, while the server URL
 * and the room, user and name getters delegate to the session.
 */
package com.dradelor.xvideosdk;

import com.dradelor.service.WebRtcHelper;

import java.nio.ByteBuffer;
import java.util.HashSet;

import org.webrtc.AudioTrack;
import org.webrtc.voiceengine.WebRtcAudioRecord;
import org.webrtc.voiceengine.WebRtcAudioTrack;

public class MediaRenderHandler {
    /**
     * Holds each surface once; add and remove keep it in step with the sinks registered on
     * webRtcHelper, relying on SurfaceVideoRender's equals and hashCode.
     */
    private final HashSet<SurfaceVideoRender> surfaceVideoRenders = new HashSet<>();
    private final boolean isPublisher;
    /**
     * Null until setAudioDataCallback succeeds; every forwarder checks it, so audio events before
     * then are dropped.
     */
    private AudioDataCallback audioDataCallback = null;

    /**
     * The session is built on this same helper, so the audio track and the render sinks read here
     * belong to that session.
     */
    private final WebRtcHelper webRtcHelper = new WebRtcHelper();
    protected final VideoSession videoSession;

    /**
     * A publisher registers its record forwarder at once; a subscriber's track forwarder is
     * registered only in setAudioDataCallback.
     */
    MediaRenderHandler(boolean isPublisher) {
        this.isPublisher = isPublisher;
        videoSession = new VideoSession(webRtcHelper, this.isPublisher ?
                VideoSession.SessionType.PUBLIST : VideoSession.SessionType.SUBSCIBE);
        if (this.isPublisher) {
            // A static setter on the WebRTC class, so the registration is not tied to this
            // instance.
            WebRtcAudioRecord.setAudioRecordCallback(new AudioRecordCallback());
        }
    }

    /**
     * Forwards playback events to audioDataCallback; the stream id is dropped, so every stream
     * reaches the same callback.
     */
    private class AudioTrackCallback implements WebRtcAudioTrack.WebRtcAudioTrackCallback {
        @Override
        public void onWebRtcAudioTrackInit(long streamId,
                                           int sampleRateInHz, int channelCount, int audioFrormat,
                                           int bufferSizeInBytes) {
            if (audioDataCallback != null) {
                audioDataCallback.onAudioInit(sampleRateInHz, channelCount,
                        audioFrormat, bufferSizeInBytes);
            }
        }

        @Override
        public void onWebRtcAudioTrackStart(long streamId) {
            if (audioDataCallback != null) {
                audioDataCallback.onAudioStart();
            }
        }

        @Override
        public void onWebRtcAudioTrackData(long streamId, ByteBuffer audioData, int bufferSize, boolean isSilence) {
            if (audioDataCallback != null) {
                audioDataCallback.onAudioData(audioData, bufferSize, isSilence);
            }
        }

        @Override
        public void onWebRtcAudioTrackStop(long streamId) {
            if (audioDataCallback != null) {
                audioDataCallback.onAuidoStop();
            }
        }
    }

    /**
     * Same forwarding for recording events, again ignoring the stream id.
     */
    private class AudioRecordCallback implements WebRtcAudioRecord.WebRtcAudioRecordCallback {
        @Override
        public void onWebRtcAudioRecordInit(long streamId, int audioSource, int sampleRateInHz,
                                            int channelCount, int audioFormat, int bufferSizeInBytes) {
            if (audioDataCallback != null) {
                audioDataCallback.onAudioInit(sampleRateInHz, channelCount,
                        audioFormat, bufferSizeInBytes);
            }
        }

        @Override
        public void onWebRtcAudioRecordStart(long streamId) {
            if (audioDataCallback != null) {
                audioDataCallback.onAudioStart();
            }
        }

        @Override
        public void onWebRtcAudioRecordData(long streamId, ByteBuffer audioData, int bufferSize, boolean isSilence) {
            if (audioDataCallback != null) {
                audioDataCallback.onAudioData(audioData, bufferSize, isSilence);
            }
        }

        @Override
        public void onWebRtcAudioRecordStop(long streamId) {
            if (audioDataCallback != null) {
                audioDataCallback.onAuidoStop();
            }
        }
    }

    public void setServerUrl(String target) {
        videoSession.setServerUrl(target);
    }

    public long getCurrentRoomId() {
        return videoSession.getCurrentRoomId();
    }

    public long getCurrentUserId() {
        return videoSession.getCurrentUserId();
    }

    public String getCurrentVideoName() {
        return videoSession.getCurrentVideoName();
    }

    /**
     * Mutes by disabling the track, leaving its volume untouched; this does nothing before the
     * session has an audio track.
     */
    public void muteAudio(boolean isMute) {
        AudioTrack audioTrack = webRtcHelper.getAudioTrack();
        if (audioTrack != null) {
            audioTrack.setEnabled(!isMute);
        }
    }

    /**
     * Clamps to 0..10 before applying: -2 becomes 0, 12.5 becomes 10, and 3 is kept. The value is
     * lost if no track exists yet.
     */
    public void setAudioVolume(double volume) {
        if (volume < 0) {
            volume = 0;
        }

        if (volume > 10) {
            volume = 10;
        }

        AudioTrack audioTrack = webRtcHelper.getAudioTrack();
        if (audioTrack != null) {
            audioTrack.setVolume(volume);
        }
    }

    /**
     * Returns false and keeps the old callback when the callback is null or no audio track exists
     * yet, so call this after the session has created its track.
     */
    public boolean setAudioDataCallback(AudioDataCallback callback) {
        AudioTrack audioTrack = webRtcHelper.getAudioTrack();;
        if (callback != null && audioTrack != null) {
            this.audioDataCallback = callback;
            if (isPublisher) {
                // A new forwarder is registered on every successful call.
                WebRtcAudioRecord.setAudioRecordCallback(new AudioRecordCallback());
            } else {
                WebRtcAudioTrack.setAudioTrackCallback(new AudioTrackCallback());
            }

            return true;
        }

        return false;
    }

    /**
     * Ignores null and surfaces already present; init runs before the sink is added, so the
     * surface is ready before frames reach it.
     */
    public void addVideoRenderSurface(SurfaceVideoRender renderSurface) {
        if (renderSurface != null) {
            if (!surfaceVideoRenders.contains(renderSurface)) {
                renderSurface.init();
                surfaceVideoRenders.add(renderSurface);
                webRtcHelper.addVideoRender(renderSurface.getVideoSink());
            }
        }
    }

    /**
     * With null, every surface is removed; otherwise the sink is unregistered before release so
     * the helper stops feeding a released surface.
     */
    public void removeVideoRenderSurface(SurfaceVideoRender renderSurface) {
        if (renderSurface != null) {
            if (surfaceVideoRenders.contains(renderSurface)) {
                surfaceVideoRenders.remove(renderSurface);
                webRtcHelper.removeVideoRender(renderSurface.getVideoSink());
                renderSurface.release();
            }
        } else {
            closeVideoRender();
        }
    }

    protected void closeVideoRender() {
        if (!surfaceVideoRenders.isEmpty()) {
            for (SurfaceVideoRender videoRender : surfaceVideoRenders) {
                webRtcHelper.removeVideoRender(videoRender.getVideoSink());
                videoRender.release();
            }
            // The set is cleared after the loop, because removing entries while iterating would
            // throw ConcurrentModificationException.
            surfaceVideoRenders.clear();
        }
    }
}
