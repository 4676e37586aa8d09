// Stand-in for WebRTC's PeerConnection: builds and applies SDP for its tracks and reports negotiation to the observer; no ICE, no media.
package org.webrtc;

import org.webrtc.voiceengine.WebRtcAudioRecord;
import org.webrtc.voiceengine.WebRtcAudioTrack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class PeerConnection {
    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceTransportsType { NONE, RELAY, NOHOST, ALL }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum ContinualGatheringPolicy { GATHER_ONCE, GATHER_CONTINUALLY }

    public enum KeyType { RSA, ECDSA }

    public enum AdapterType { UNKNOWN, ETHERNET, WIFI, CELLULAR, VPN, LOOPBACK }

    public enum SdpSemantics { PLAN_B, UNIFIED_PLAN }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        @Override
        public String toString() {
            return uri + " [" + username + ":" + password + "]";
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public IceTransportsType iceTransportsType = IceTransportsType.ALL;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        public BundlePolicy bundlePolicy = BundlePolicy.BALANCED;
        public RtcpMuxPolicy rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public KeyType keyType = KeyType.ECDSA;
        public Boolean enableDtlsSrtp;
        public AdapterType networkPreference = AdapterType.UNKNOWN;
        public SdpSemantics sdpSemantics = SdpSemantics.PLAN_B;
        public boolean enableCpuOveruseDetection = true;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams);
    }

    private static final AtomicLong ids = new AtomicLong(1);

    private final Observer observer;
    private final List<RtpSender> senders = new ArrayList<>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private MediaStream remoteStream;
    private IceConnectionState iceState = IceConnectionState.NEW;
    private long recordStreamId;
    private long playoutStreamId;
    private boolean disposed;

    PeerConnection(RTCConfiguration config, Observer observer) {
        this.observer = observer;
    }

    public synchronized RtpSender addTrack(MediaStreamTrack track) {
        RtpSender sender = new RtpSender(track);
        senders.add(sender);
        return sender;
    }

    public synchronized List<RtpSender> getSenders() {
        return new ArrayList<>(senders);
    }

    /**
     * Only checks that the connection is not disposed and that min is at most max; nothing is
     * applied, whereas WebRTC passes the limits on to the native connection.
     */
    public boolean setBitrate(Integer min, Integer current, Integer max) {
        return !disposed && (min == null || max == null || min <= max);
    }

    /**
     * The offer is built and handed back synchronously on the calling thread, with fixed Opus 111
     * and VP8 96 payloads; WebRTC negotiates real codecs and reports on its signaling thread.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        boolean sendAudio = hasSender(MediaStreamTrack.AUDIO_TRACK_KIND);
        boolean sendVideo = hasSender(MediaStreamTrack.VIDEO_TRACK_KIND);
        boolean recvAudio = "true".equals(constraints.get("OfferToReceiveAudio"));
        boolean recvVideo = "true".equals(constraints.get("OfferToReceiveVideo"));
        StringBuilder sdp = sdpHeader();
        if (sendAudio || recvAudio) {
            mediaSection(sdp, MediaStreamTrack.AUDIO_TRACK_KIND, sendAudio, recvAudio);
        }
        if (sendVideo || recvVideo) {
            mediaSection(sdp, MediaStreamTrack.VIDEO_TRACK_KIND, sendVideo, recvVideo);
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
    }

    /**
     * Each m-line of the remote offer is answered in the same order: this side sends what it has a
     * track for and the peer receives, and receives what the peer sends.
     */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SessionDescription remote = remoteDescription;
        if (remote == null || remote.type != SessionDescription.Type.OFFER) {
            sdpObserver.onCreateFailure("CreateAnswer can't be called without a remote offer");
            return;
        }
        StringBuilder sdp = sdpHeader();
        for (String[] media : mediaSections(remote.description)) {
            boolean send = hasSender(media[0]) && media[1].contains("recv");
            boolean recv = media[1].contains("send");
            mediaSection(sdp, media[0], send, recv);
        }
        sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp.toString()));
    }

    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (!isValid(sdp)) {
            sdpObserver.onSetFailure("SessionDescription is invalid");
            return;
        }
        localDescription = sdp;
        sdpObserver.onSetSuccess();
        observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER
                ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
        // Gathering jumps straight to COMPLETE and onIceCandidate is never called, whereas WebRTC
        // gathers candidates and reports each one.
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
        connectIfNegotiated();
    }

    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription sdp) {
        if (!isValid(sdp)) {
            sdpObserver.onSetFailure("SessionDescription is invalid");
            return;
        }
        remoteDescription = sdp;
        // Only the first remote description that carries a sending section builds a stream here;
        // later descriptions report no added streams or tracks.
        if (remoteStream == null) {
            MediaStream stream = new MediaStream("remote" + ids.getAndIncrement());
            for (String[] media : mediaSections(sdp.description)) {
                if (media[1].contains("send")) {
                    if (MediaStreamTrack.AUDIO_TRACK_KIND.equals(media[0])) {
                        stream.audioTracks.add(new AudioTrack(stream.getId() + "a0"));
                    } else {
                        stream.videoTracks.add(new VideoTrack(stream.getId() + "v0"));
                    }
                }
            }
            if (!stream.audioTracks.isEmpty() || !stream.videoTracks.isEmpty()) {
                remoteStream = stream;
                observer.onAddStream(stream);
                List<MediaStreamTrack> tracks = new ArrayList<>(stream.audioTracks);
                tracks.addAll(stream.videoTracks);
                for (MediaStreamTrack track : tracks) {
                    observer.onAddTrack(new RtpReceiver(track), new MediaStream[]{stream});
                }
            }
        }
        sdpObserver.onSetSuccess();
        observer.onSignalingChange(sdp.type == SessionDescription.Type.OFFER
                ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
        connectIfNegotiated();
    }

    /**
     * Candidates are accepted once a remote description is set.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        // Nothing is stored or used; WebRTC hands the candidate to its ICE agent.
        return remoteDescription != null && candidate != null;
    }

    /**
     * Ends audio capture and playout that the connection started; the observer hears nothing more.
     */
    public synchronized void dispose() {
        // Tracks, senders and receivers are left as they are; WebRTC's dispose also closes the
        // connection and frees its senders and receivers.
        if (disposed) {
            return;
        }
        disposed = true;
        if (recordStreamId != 0) {
            WebRtcAudioRecord.notifyStop(recordStreamId);
        }
        if (playoutStreamId != 0) {
            WebRtcAudioTrack.notifyStop(playoutStreamId);
        }
    }

    /**
     * Setting both descriptions stands in for ICE: the state moves at once through CHECKING to
     * CONNECTED, whereas WebRTC reaches CONNECTED only after connectivity checks succeed.
     */
    private synchronized void connectIfNegotiated() {
        if (disposed || localDescription == null || remoteDescription == null || iceState != IceConnectionState.NEW) {
            return;
        }
        iceState = IceConnectionState.CONNECTED;
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        observer.onIceConnectionChange(IceConnectionState.CONNECTED);
        observer.onIceConnectionReceivingChange(true);
        if (hasSender(MediaStreamTrack.AUDIO_TRACK_KIND)) {
            recordStreamId = ids.getAndIncrement();
            WebRtcAudioRecord.notifyStart(recordStreamId);
        }
        if (remoteStream != null && !remoteStream.audioTracks.isEmpty()) {
            playoutStreamId = ids.getAndIncrement();
            WebRtcAudioTrack.notifyStart(playoutStreamId);
        }
    }

    private synchronized boolean hasSender(String kind) {
        for (RtpSender sender : senders) {
            if (sender.track() != null && kind.equals(sender.track().kind())) {
                return true;
            }
        }
        return false;
    }

    private static boolean isValid(SessionDescription sdp) {
        return sdp != null && sdp.type != null && sdp.description != null && sdp.description.startsWith("v=0");
    }

    private static StringBuilder sdpHeader() {
        return new StringBuilder("v=0\r\no=- ").append(ids.getAndIncrement())
                .append(" 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
    }

    private static void mediaSection(StringBuilder sdp, String kind, boolean send, boolean recv) {
        boolean audio = MediaStreamTrack.AUDIO_TRACK_KIND.equals(kind);
        String direction = send ? (recv ? "sendrecv" : "sendonly") : (recv ? "recvonly" : "inactive");
        sdp.append("m=").append(kind).append(" 9 UDP/TLS/RTP/SAVPF ").append(audio ? 111 : 96).append("\r\n")
                .append("c=IN IP4 0.0.0.0\r\n")
                .append(audio ? "a=rtpmap:111 opus/48000/2\r\n" : "a=rtpmap:96 VP8/90000\r\n")
                .append("a=").append(direction).append("\r\n");
    }

    /**
     * Each m-line as {kind, direction}; a section without a direction attribute is sendrecv.
     */
    private static List<String[]> mediaSections(String sdp) {
        List<String[]> sections = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("m=")) {
                sections.add(new String[]{line.substring(2, line.indexOf(' ')), "sendrecv"});
            } else if (!sections.isEmpty() && (line.equals("a=sendrecv") || line.equals("a=sendonly")
                    || line.equals("a=recvonly") || line.equals("a=inactive"))) {
                sections.get(sections.size() - 1)[1] = line.substring(2);
            }
        }
        return sections;
    }
}
