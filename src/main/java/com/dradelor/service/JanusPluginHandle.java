/*
 * Wraps one Janus plugin handle: it forwards server events to the plugin callbacks and drives the
 * WebRTC offer/answer and trickle ICE exchange through a WebRtcHelper. Most state changes run as
 * tasks on a one-thread executor, so the SDP, flag and candidate fields are changed in the order
 * the tasks were submitted. createOffer or createAnswer builds a fresh peer connection and
 * candidate queues. The SDP observers then chain the set-local and set-remote steps; once the
 * relevant description is applied, queued remote candidates are added and queued local ones are
 * sent as trickle messages. hangUp and detach tear down the helper and the queues, and
 * setWebRtcHelper must come before startVideo, createOffer or createAnswer.
 */
package com.dradelor.service;

import com.dradelor.xvideosdk.NativeLog;
import com.dradelor.xvideosdk.VideoParameter;

import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

public class JanusPluginHandle {

	private static final String TAG = "PluginHandle";

	// server of the plugin handle
	private final JanusServer server;

	// plugin enum
	public final JanusSupportedPluginPackages plugin;

	// the handle id plugin
	public final long pluginId;

	private final IJanusPluginCallbacks callbacks;

	// the event execute handle; its one thread ends once idle, so a finished handle leaves none
	private final ExecutorService executor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

	/**
	 * Null means no media session; hangUp and onCleanup reset it, so each queued task rechecks it
	 * before use.
	 */
	private WebRtcHelper webRtcHelper = null;

	/**
	 * Last created local description, set just before setLocalDescription and read back to build
	 * the jsep passed to the caller.
	 */
	private SessionDescription localSdp = null;
	/**
	 * Local candidates gathered before the remote description is applied; drainCandidates sends
	 * and clears them.
	 */
	private Vector<IceCandidate> localCandidates = null;
	/**
	 * Remote candidates that arrive before the remote description is applied, since they cannot be
	 * added to the connection yet.
	 */
	private Vector<IceCandidate> remoteCandidates = null;
	/**
	 * Candidates WebRTC reported as removed; a later onIceCandidate with the same string form is
	 * dropped instead of sent.
	 */
	private Vector<IceCandidate> removedCandidates = null;
	/**
	 * Decides whether candidates are queued or used at once; set in
	 * SetRemoteSdpObserver.onSetSuccess and reset at each new offer or answer.
	 */
	private boolean isRemoteSdpSet = false;
	/**
	 * Role of the current negotiation: an offerer drains candidates after the remote answer is
	 * set, an answerer after its own local answer is set.
	 */
	private boolean isCreateOffer = false;
	/**
	 * Guards against sending a second detach request.
	 */
	private boolean isHandleDetached = false;

	public JanusPluginHandle(JanusServer janusServer, long pluginId, IJanusPluginCallbacks callbacks) {
		server = janusServer;
		// The plugin is read from the callbacks, so callbacks must be non-null when the handle is
		// built.
		plugin = callbacks.getPlugin();
		this.pluginId = pluginId;
		this.callbacks = callbacks;
		isHandleDetached = false;
	}

	// set the webrtc builder object, use to create peer connect, create local sdp, set remote sdp...
	public void setWebRtcHelper(WebRtcHelper value) {
		webRtcHelper = value;
	}

	// set the webrtc builder parameter
	public void startVideo(VideoParameter parameter) {

		// set video codec ...
		webRtcHelper.setVideoParameter(parameter);

		// create the peerconnection factory
		webRtcHelper.createPeerConnectionFactory();
	}

	// receiving message from server
	public void onMessage(String message) {
		if (callbacks != null) {
			try {
				// Malformed JSON is silently dropped; this path never passes a jsep.
				JSONObject msg = new JSONObject(message);
				callbacks.onMessage(msg, null);
			} catch (JSONException e) {
			}
		}
	}

	// receiving message from server
	public void onMessage(JSONObject message, JSONObject jsep){
		callbacks.onMessage(message, jsep);
	}

	public void onMedia(JSONObject mediaState){
		callbacks.onMedia(mediaState);
	}

	public void onRemoteCandidate(final JSONObject message){

		// Runs on the executor so the isRemoteSdpSet check is ordered with the SDP tasks that
		// change it.
		executor.execute(() -> {
			try {
				// Messages without a candidate key, and any message while no helper exists, are
				// ignored.
				if (message.has("candidate") && webRtcHelper != null) {

					String sdp = message.getString("candidate");
					String sdpMid = message.getString("sdpMid");
					int sdpMLineIndex = message.getInt("sdpMLineIndex");

					IceCandidate candidate = new IceCandidate(sdpMid, sdpMLineIndex, sdp);
					// Before the remote description exists the candidate cannot be applied, so it
					// waits in remoteCandidates for drainCandidates.
					if (isRemoteSdpSet) {
						webRtcHelper.addIceCandidate(candidate);
					} else {
						remoteCandidates.add(candidate);
					}
				}
			} catch (Exception e) {
				// A missing sdpMid or sdpMLineIndex throws JSONException here; the candidate is
				// logged and dropped.
				e.printStackTrace();
			}
		});
	}

	public void onError(String message){
		callbacks.onError(message);
	}

	// reset webrtcbuilder object.
	public void onCleanup(){
		// Queued behind pending tasks, so earlier SDP or candidate work finishes before the helper
		// is closed.
		executor.execute(() -> {

			if(webRtcHelper != null){
				webRtcHelper.close(null);
				webRtcHelper = null;
			}

			// notify the plugin callbacks
			callbacks.onCleanup();
		});
	}

	public void onDetached(){
		callbacks.onDetached();
	}

	// send message to server
	public void sendMessage(IPluginHandleSendMessageCallbacks callback){
		executor.execute(() -> {
			// Sent from the executor so it follows any earlier queued handle work.
			server.sendMessage(TransactionType.plugin_handle_message, pluginId, callback, plugin);
		});
	}

	public void createOffer(IPluginHandleWebRTCCallbacks callbacks) {
		executor.execute(() -> {

			NativeLog.d(TAG, "create local offer sdp...");

			if (webRtcHelper != null) {

				// Marks this as an offer and clears isRemoteSdpSet, so candidates gathered for the
				// new connection are queued until the answer is applied.
				isCreateOffer = true;
				isRemoteSdpSet = false;

				// create the peerconnection instance.
				createPeerConnectionInternal();

				// create audio track
				webRtcHelper.createAudioTrack();

				// create video track
				webRtcHelper.createVideoTrack();

				// find the video sender
				webRtcHelper.findVideoSender();

				// Chain: GetSdpObserver sets the local description, SetLocalSdpObserver builds the
				// jsep and calls callbacks.onSuccess.
				webRtcHelper.createOffer(new GetSdpObserver(callbacks));
			} else {
				NativeLog.d(TAG, "createOffer: webrtcBuilder object is null");
			}
		});
	}

	public void createAnswer( JSONObject jsep, IPluginHandleWebRTCCallbacks callbacks) {

		executor.execute(() -> {
			if (webRtcHelper != null) {
				try {

					isCreateOffer = false;
					isRemoteSdpSet = false;

					// create the peerconnection instance.
					createPeerConnectionInternal();

					// For example, {"type":"offer","sdp":"v=0..."} gives an OFFER description; a
					// missing key throws and is only logged.
					String remoteSdpString = jsep.getString("sdp");
					SessionDescription.Type type = SessionDescription.Type.fromCanonicalForm(jsep.getString("type"));
					SessionDescription remoteSdp = new SessionDescription(type, remoteSdpString);

					// Because isCreateOffer is false, SetRemoteSdpObserver answers this by
					// creating and setting the local answer with the same callbacks.
					webRtcHelper.setRemoteDescription(new SetRemoteSdpObserver(callbacks), remoteSdp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				NativeLog.d(TAG, "createAnswer: webrtcBuilder object is null");
			}
		});

	}

	/**
	 * Applies a remote answer after an earlier createOffer; success drains both candidate queues,
	 * while failures are only logged since no callback is given.
	 */
	public void setRemoteJsep(JSONObject jsep){
		executor.execute(() -> {
			if (webRtcHelper != null) {
				try {
					String remoteSdpString = jsep.getString("sdp");
					SessionDescription.Type type = SessionDescription.Type.fromCanonicalForm(jsep.getString("type"));
					SessionDescription remoteSdp = new SessionDescription(type, remoteSdpString);

					webRtcHelper.setRemoteDescription(new SetRemoteSdpObserver(null), remoteSdp);
					NativeLog.d(TAG, "set remote ice sdp succeed");
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				NativeLog.d(TAG, "setRemoteJsep: webrtcBuilder object is null");
			}
		});
	}

	// send detach message to server, and reset the webrtc builder...
	public void detach(){
		executor.execute(() -> {
			// The flag is read and set on the executor, so only one detach request is sent even if
			// detach is called repeatedly.
			if (!isHandleDetached){
				JSONObject detachMsg = new JSONObject();
				server.sendMessage(detachMsg, JanusMessageType.detach, pluginId);
				isHandleDetached = true;
			}
		});

		// The teardown task is queued after the detach task, so the request goes out before the
		// helper is closed.
		hangUp(false);
	}

	protected void hangUp(boolean isDetach){

		// Set on the caller's thread at once, so a later detach() sends no detach request.
		if (isDetach){
			isHandleDetached = true;
		}

		executor.execute(() -> {

			if (webRtcHelper != null) {
				webRtcHelper.close(null);
				webRtcHelper = null;
			}

			// reset the webrtc and ice related paramters
			localSdp = null;

			// Queues are cleared and set to null; createPeerConnectionInternal rebuilds them for
			// the next negotiation.
			if( localCandidates != null ){
				localCandidates.clear();
				localCandidates = null;
			}

			if( remoteCandidates != null ){
				remoteCandidates.clear();
				remoteCandidates = null;
			}

			if( removedCandidates != null ){
				removedCandidates.clear();
				removedCandidates = null;
			}
		});
	}

	// inner function to create peerconnection
	private void createPeerConnectionInternal() {

		// Fresh queues per connection, so candidates from an earlier connection are never reused.
		localCandidates = new Vector<>();
		remoteCandidates = new Vector<>();
		removedCandidates = new Vector<>();

		// create the peerconnection
		webRtcHelper.createPeerConnection(new WebRtcObserver());
	}

	// add queued remote candidates and send queued local candidates
	private void drainCandidates() {

		// add all remote candidates
		if (remoteCandidates != null) {

			for (int i = 0; i < remoteCandidates.size(); i++) {
				IceCandidate candidate = remoteCandidates.get(i);
				webRtcHelper.addIceCandidate(candidate);
			}

			remoteCandidates.clear();
		}

		// send all local candidates
		if (localCandidates != null) {

			for (int i = 0; i < localCandidates.size(); i++) {
				IceCandidate candidate = localCandidates.get(i);
				sendCandidate(candidate);
			}

			localCandidates.clear();
		}
	}

	// send the candidate
	private void sendCandidate(IceCandidate candidate){
		try {
			JSONObject message = new JSONObject();
			JSONObject candidateParamters = new JSONObject();

			// A null candidate marks the end of gathering and is sent as
			// {"candidate":{"completed":true}}.
			if (candidate == null) {
				candidateParamters.put("completed", true);

                NativeLog.d(TAG, "send local candidate completed");
			} else {
				// For example
				// {"candidate":{"candidate":"candidate:...","sdpMid":"0","sdpMLineIndex":0}}, sent
				// as a trickle request.
				candidateParamters.put("candidate", candidate.sdp);
				candidateParamters.put("sdpMid", candidate.sdpMid);
				candidateParamters.put("sdpMLineIndex", candidate.sdpMLineIndex);

                NativeLog.d(TAG, "send local candidate sdp: " + candidate.sdp);
			}
			message.put("candidate", candidateParamters);
			server.sendMessage(message, JanusMessageType.trickle, pluginId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// rebuild webrtc connection
	public void webrtcIceRestart(){

		// Checked on the caller's thread; with no helper or a disconnected server nothing is
		// renegotiated.
		if(webRtcHelper != null && server.isConnected()){

            NativeLog.d(TAG, "on begin rebuild webrtc ice connect...");

			IPluginHandleWebRTCCallbacks callback =  new IPluginHandleWebRTCCallbacks() {
				@Override
				public void onSuccess(JSONObject jsep) {

					// get the video parameter
					VideoParameter videoParameter = webRtcHelper.getVideoParameter();

					try {
						JSONObject message = new JSONObject();
						JSONObject restartMsg = new JSONObject();
						// With audio and video both on, the message is
						// {"message":{"request":"configure","restart":true,"audio":true,"video":true,"audiocodec":...,"videocodec":...},"jsep":{...}}.
						restartMsg.put("request", "configure");
						restartMsg.put("restart", true);

						// the configure request also carries the audio and video flags
						restartMsg.put("audio", videoParameter.isSendAudio());
						restartMsg.put("video", videoParameter.isSendVideo());
						if(videoParameter.isSendAudio()){
							restartMsg.put("audiocodec", videoParameter.getAudioCodec());
						}

						if(videoParameter.isSendVideo()){
							restartMsg.put("videocodec", videoParameter.getVideoCodec());
						}

						message.put("message", restartMsg);
						message.put("jsep", jsep);

						sendMessage(new PluginHandleSendMessageCallbacks(message));
					} catch (Exception e) {
						e.printStackTrace();
						// Resolves to this anonymous callback's onError, which logs and forwards
						// to the handle.
						onError(e.getMessage());
					}
				}

				@Override
				public void onError(String error) {
                    NativeLog.d(TAG, "create webrtc offer error: " + error);
					JanusPluginHandle.this.onError(error);
				}

				@Override
				public Boolean getTrickle() {
					return true;
				}

				@Override
				public JSONObject getJsep() {
					return null;
				}
			};

			// isRemoteSdpSet is not reset here, so candidates from the restart are sent at once
			// rather than queued.
			isCreateOffer = true;
			webRtcHelper.createOffer(new GetSdpObserver(callback));

		}else{
            NativeLog.d(TAG, "it's already closed ice restart");
		}
	}

	/**
	 * Handles only the creation result; its set callbacks are empty because setting is followed by
	 * SetLocalSdpObserver.
	 */
	private class GetSdpObserver implements SdpObserver {

		private IPluginHandleWebRTCCallbacks callback = null;

		public GetSdpObserver(IPluginHandleWebRTCCallbacks callback){
			this.callback = callback;
		}

		@Override
		public void onCreateSuccess(final SessionDescription sdp) {

            NativeLog.d(TAG, "on create local sdp success type: " + sdp.type + " sdp:\n" + sdp.description);

			// Posted to the executor; if hangUp ran meanwhile the helper is null and the new SDP
			// is dropped.
			executor.execute(() -> {

				if (webRtcHelper != null) {

					localSdp = sdp;
					webRtcHelper.setLocalDescription(new SetLocalSdpObserver(callback), localSdp);
				} else {
					NativeLog.d(TAG, "onCreateSuccess: webrtcBuilder object is null");
				}
			});
		}

		@Override
		public void onSetSuccess() {

		}

		@Override
		public void onCreateFailure(String error) {

            NativeLog.e(TAG, "on create local fail: " + error);
			// Forwarded directly on the WebRTC callback thread, not through the executor.
			callback.onError(error);
		}

		@Override
		public void onSetFailure(String error) {

		}

		private JanusPluginHandle getHandle() {
			return JanusPluginHandle.this;
		}
	}

	private class SetLocalSdpObserver implements SdpObserver {

		private IPluginHandleWebRTCCallbacks callback = null;

		public SetLocalSdpObserver(IPluginHandleWebRTCCallbacks callback){
			this.callback = callback;
		}

		@Override
		public void onSetSuccess() {
			executor.execute(() -> {

				// An answerer already has its remote offer applied, so queued candidates can flow
				// now; an offerer waits for the answer.
				if (!getHandle().isCreateOffer) {
					getHandle().drainCandidates();
				}

				JSONObject jsep = new JSONObject();
				try {
					// If hangUp cleared localSdp first, the exception is logged and onSuccess
					// still receives the partial jsep.
					jsep.put("sdp", getHandle().localSdp.description);
					jsep.put("type", getHandle().localSdp.type.canonicalForm());
				} catch (Exception e) {
					e.printStackTrace();
				}
				callback.onSuccess(jsep);
			});
		}

		@Override
		public void onCreateSuccess(SessionDescription sessionDescription) {

		}

		@Override
		public void onCreateFailure(String s) {

		}

		@Override
		public void onSetFailure(String error) {
            NativeLog.e(TAG, "on set local dsp fail: " + error);
			// The callback may be null, as when setRemoteJsep builds the remote observer.
			if(callback != null){
				callback.onError(error);
			}
		}

		private JanusPluginHandle getHandle() {
			return JanusPluginHandle.this;
		}
	}

	private class SetRemoteSdpObserver implements SdpObserver {

		private IPluginHandleWebRTCCallbacks callback = null;

		public SetRemoteSdpObserver(IPluginHandleWebRTCCallbacks callback){
			this.callback = callback;
		}

		@Override
		public void onSetSuccess() {

			// Set before the task is queued, so every executor task that runs after this point
			// sees true, including ones queued earlier.
			isRemoteSdpSet = true;
			executor.execute(() -> {
				// Offerer: the answer is in, so flush both queues; answerer: the offer is in, so
				// create the answer through the same chain.
				if (getHandle().isCreateOffer) {
					getHandle().drainCandidates();
				} else {

					if(getHandle().webRtcHelper != null){
						getHandle().webRtcHelper.createAnswer(new GetSdpObserver(callback));
					}else{
						NativeLog.d(TAG, "SetRemoteSdpObserver.onSetSuccess: webrtcBuilder object is null");
					}
				}
			});
		}

		@Override
		public void onCreateSuccess(SessionDescription sessionDescription) {
			// Empty
		}

		@Override
		public void onCreateFailure(String s) {
			// Empty
		}

		@Override
		public void onSetFailure(String error) {

            NativeLog.e(TAG, "on set remote sdp fail: " + error);
			if(callback != null){
				callback.onError(error);
			}
		}

		private JanusPluginHandle getHandle() {
			return JanusPluginHandle.this;
		}
	}

	private class WebRtcObserver implements PeerConnection.Observer {

		//implementation of webrtc observer
		@Override
		public void onSignalingChange(PeerConnection.SignalingState signalingState){

            NativeLog.d(TAG, "onSignalingChange: " + signalingState);
		}

		@Override
		public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {

            NativeLog.d(TAG, "onIceConnectionChange: " + iceConnectionState);

			// CONNECTED sends the completed trickle marker, FAILED is only logged, CLOSED triggers
			// onCleanup.
			if (iceConnectionState == PeerConnection.IceConnectionState.CONNECTED) {
				onIceCandidate(null);
			} else if (iceConnectionState == PeerConnection.IceConnectionState.FAILED) {
                NativeLog.d(TAG, "webrtc network connect fail: " + iceConnectionState);

			} else if (iceConnectionState == PeerConnection.IceConnectionState.CLOSED) {
				onCleanup();
			}
		}

		@Override
		public void onIceConnectionReceivingChange(boolean receiving) {

            NativeLog.d(TAG, "onIceConnectionReceivingChange: " + receiving);
		}

		@Override
		public void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {

            NativeLog.d(TAG, "onIceGatheringChange: " + iceGatheringState);
		}

		@Override
		public void onIceCandidate(final IceCandidate candidate) {
			boolean isAddCandidate = true;

			// Removed candidates are matched by their string form; a match suppresses the
			// candidate.
			if(candidate != null && !removedCandidates.isEmpty()){
				for( IceCandidate removedCandidate : removedCandidates ){
					if(removedCandidate.toString().equals(candidate.toString())){
						isAddCandidate = false;

                        NativeLog.d(TAG, "onIceCandidate: ice is removed: " + candidate.sdp);
						break;
					}
				}
			}

			if(isAddCandidate){
				// Queue-or-send is decided when the task runs, using isRemoteSdpSet at that
				// moment.
				executor.execute(() -> {
					if (isRemoteSdpSet) {
						sendCandidate(candidate);
					} else {
						localCandidates.add(candidate);
					}
				});
			}
		}

		@Override
		public void onIceCandidatesRemoved(final IceCandidate[] candidates) {
			for(IceCandidate candidate : candidates){
                NativeLog.d(TAG, "onIceCandidatesRemoved: " + candidate.sdp);
				// Added on the WebRTC callback thread, not through the executor.
				removedCandidates.add(candidate);
			}
		}

		@Override
		public void onAddStream(final MediaStream mediaStream) {

            NativeLog.d(TAG, "on add remote mediastream: " + mediaStream.getId());

			executor.execute(() -> {
				if (webRtcHelper != null) {
					// The remote stream is handed to the helper; onRemoveStream below hands it
					// null instead.
					webRtcHelper.setRemoteMediaStream(mediaStream);
				} else {
					NativeLog.d(TAG, "onAddStream: webrtcBuilder object is null");
				}
			});
		}

		@Override
		public void onRemoveStream(final MediaStream mediaStream) {

            NativeLog.d(TAG, "on remove remote mediastream: " + mediaStream.getId());

			executor.execute(() -> {
				if (webRtcHelper != null) {
					webRtcHelper.setRemoteMediaStream(null);
				} else {
					NativeLog.d(TAG, "onRemoveStream: webrtcBuilder object is null");
				}
			});
		}

		@Override
		public void onDataChannel(DataChannel dataChannel) {

            NativeLog.d(TAG, "onDataChannel: " + dataChannel.label());
		}

		@Override
		public void onRenegotiationNeeded() {
		}

		@Override
		public void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
            NativeLog.d(TAG, "onAddTrack: " + receiver.id());
		}

		private JanusPluginHandle getHandle() {
			return JanusPluginHandle.this;
		}
	}
}
