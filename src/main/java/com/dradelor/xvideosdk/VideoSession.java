package com.dradelor.xvideosdk;

import com.dradelor.service.IJanusGatewayCallbacks;
import com.dradelor.service.IJanusPluginCallbacks;
import com.dradelor.service.IPluginHandleWebRTCCallbacks;
import com.dradelor.service.JanusPluginHandle;
import com.dradelor.service.JanusServer;
import com.dradelor.service.JanusSupportedPluginPackages;
import com.dradelor.service.MediaRuntimeData;
import com.dradelor.service.PluginHandleSendMessageCallbacks;
import com.dradelor.service.WebRtcHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioTrack;
import org.webrtc.VideoTrack;

/***
 * 基于 Janus videoroom 插件的视频会话：管理房间、发布视频流或订阅远端视频流
 */
public class VideoSession  implements Runnable{
    private static final String TAG = "VideoSession";
    private final WebRtcHelper webRtcHelper;
    private final SessionType sessionType;
    private String serverUrl;                       //服务端链接地址
    private JanusServer session;                    //服务端链接实体
    /**
     * Null until the plugin attach succeeds and again after sessionDestroy; the query loop in run
     * stops as soon as it is null.
     */
    private JanusPluginHandle pluginHandle;         //连接实体操作对象，用于发送消息
    /**
     * Nulled after each terminal error or close, so later events are no longer reported to that
     * caller.
     */
    private VideoSessionCallback sessionCallback;   //视频连接状态回调对象

    /**
     * Set when a publisher created its own room because the room id was 0. It makes sessionDestroy
     * destroy that room before detaching, and the "destroyed" reply clears it again.
     */
    private boolean isSelfCreateRoomId = false;
    /**
     * Set once a participants reply lists the wanted feed as a publisher. It lets a subscriber
     * join and ends the query loop.
     */
    private boolean canSubscribVideo = false;

    private String currentVideoName;
    private VideoParameter videoParameter;
    /**
     * Request body shared by buildCreateRoomJson and buildDestroyRoom and sent by manageRoom; the
     * most recent build replaces the previous one.
     */
    private JSONObject manageCommandJson;
    private boolean isEnableServerRecord = false;

    /**
     * A publisher with room id 0 creates a room first; for other ids the value is used as given.
     */
    private long currentRoomId = 1234;
    /**
     * For a publisher, this is its own id, sent with join only when above 0. For a subscriber, it
     * is the feed id that is matched against participant ids. A "joined" reply overwrites it.
     */
    private long currentUserId = 0;
    private long currentMediaId = 0;
    /**
     * Milliseconds after which the query loop gives up; used only when a query thread was created.
     */
    private int subscibeTimeoutMs = 0;
    /**
     * Volatile because the query thread reads it while onPublisherList, on the reply path, sets
     * it. True means no listparticipants request is waiting for a reply.
     */
    private volatile boolean singleQueryDone = true;
    /**
     * Created but not started by subscibeVideo; it is started only after the plugin attaches, and
     * sessionDestroy interrupts it.
     */
    private Thread queryThread = null;


    /***
     * 获得当前房间视频名称
     * @return
     */
    public String getCurrentVideoName(){
        return currentVideoName;
    }

    /***
     * 获得当前房间号码
     * @return
     */
    public long getCurrentRoomId(){
        return currentRoomId;
    }

    /***
     * 获得当前连接用户Id
     * @return
     */
    public long getCurrentUserId(){
        return currentUserId;
    }

    /***
     * 获得当前 mediaId (private_id)
     * @return
     */
    public long getCurrentMediaId() { return currentMediaId; }

    /***
     * 获得当前 video 参数信息
     * @return
     */
    public VideoParameter getVideoParameter() { return videoParameter; }

    /***
     * 构造函数
     * @param webRtcHelper
     * @param sessionType
     */
    public VideoSession(final WebRtcHelper webRtcHelper, final SessionType sessionType){
        this.webRtcHelper = webRtcHelper;
        this.sessionType = sessionType;
    }

    /***
     * 设置服务端连接地址
     * @param serverUrl
     */
    public void setServerUrl(String serverUrl) {
        if(serverUrl.indexOf("ws://") != 0 && serverUrl.indexOf("wss://") != 0){
            this.serverUrl = "";
        }else{
            this.serverUrl = serverUrl;
        }
    }

    /***
     * 创建房间
     * @param roomTitle         房间名称
     * @param maxVideoCount     允许最多连接数
     * @param callback    成功失败回调
     */
    public boolean createRoom(final String roomTitle, final int maxVideoCount,
                           VideoSessionCallback callback){
        // Rejected before the callback is stored, so nothing about the session changes.
        if(maxVideoCount < 1) return false;
        sessionCallback = callback;

        // Only prepares the create request. A MANAGE session sends it from the default branch of
        // the attach handler once connected.
        boolean result = buildCreateRoomJson(roomTitle, maxVideoCount);
        if(result) result = openSession();
        return result;
    }

    /***
     * 销毁房间
     * @param roomId    销毁房间ID
     * @param callback  销毁房间回调
     */
    public boolean destroyRoom(final long roomId, VideoSessionCallback callback) {
        // Ids below 1 are rejected without touching state.
        if(roomId < 1) return false;
        sessionCallback = callback;

        // Stored so that the "destroyed" reply for this id passes the room check in onMessage.
        currentRoomId = roomId;
        boolean result = buildDestroyRoom(roomId);
        if(result) result = openSession();
        return result;
    }

    /***
     * 启动服务端录像
     * @param on bool 是否启动
     */
    public void enableServerRecord(boolean on) { isEnableServerRecord = on; }


    /***
     * 发布视频流
     * @param roomId                房间ID
     * @param videoName             视频名称
     * @param parameter videoParmeter，必选，设置视频编解码等相关属性值
     * @param callback 成功，失败，消息回调，允许为空
     * @return true: start video pubglish  false: connect server is failed
     */
    public boolean publishVideo(long roomId,
                             final String videoName,
                             final VideoParameter parameter,
                             VideoSessionCallback callback){

        // check is has serverUrl
        if(serverUrl.isEmpty()) return false;

        // save current video room information
        currentRoomId = roomId;
        // The id is sent as "id" in the join request only when it is above 0; otherwise the
        // "joined" reply supplies it.
        currentUserId = MediaRuntimeData.getUserId();
        currentVideoName = videoName;

        // setting video parameter information
        setVideoParameter(parameter);

        // setting session callback
        sessionCallback = callback;

        // open server connection
        return openSession();
    }

    /***
     * 订阅视频流
     * @param timeout               超时时间设置，大于0时启动查询线程
     * @param roomId                房间ID
     * @param videoId               视频ID
     * @param mediaId               取值：默认为0； 非0时加入房间带上 private_id;
     *                              视频关闭又连接的情况，mediaId 会在成功回调中给出。
     * @param parameter             videoParmeter，必选，设置视频编解码等相关属性值
     * @param callback              成功，失败，消息回调，允许为空
     * @return true: open server , false: open fail
     */
    public boolean subscibeVideo(int timeout,
                              long roomId,
                              final long videoId,
                              final long mediaId,
                              final VideoParameter parameter,
                              VideoSessionCallback callback){
        // check is has serverUrl
        if(serverUrl.isEmpty()) return false;

        // With a positive timeout, the thread polls listparticipants until the feed appears. With
        // 0 or less, a single query is sent after attach and no timeout applies.
        if(timeout > 0){
            subscibeTimeoutMs = timeout;
            queryThread = new Thread(this,"queryVideo");
        }

        // Reset so that a subscribe always checks the participant list before joining.
        canSubscribVideo = false;
        // save video information
        currentRoomId = roomId;
        // Here the field holds the remote feed id to subscribe to, not this client's own id.
        currentUserId = videoId;
        // Sent as private_id in the join only when non-zero.
        currentMediaId = mediaId;

        setVideoParameter(parameter);
        sessionCallback = callback;

        // open server connection
        return openSession();
    }

    /***
     * 关闭视频
     */
    public void closeVideo(){
        // With a live plugin handle, only a request is sent; teardown then waits for the
        // "unpublished", "leaving" or "left" replies handled in onMessage. A MANAGE session sets
        // no request key here.
        if(pluginHandle != null){
            JSONObject createJson = new JSONObject();
            JSONObject closeRequestJson = new JSONObject();
            try {
                if(sessionType == SessionType.PUBLIST)
                    closeRequestJson.put("request", "unpublish");
                else if(sessionType == SessionType.SUBSCIBE)
                    closeRequestJson.put("request", "leave");
                createJson.put("message", closeRequestJson);
                pluginHandle.sendMessage(new PluginHandleSendMessageCallbacks(createJson));
            } catch (JSONException e) {
                e.printStackTrace();
                // When the request cannot be built, the session is torn down locally instead.
                sessionDestroy();
            }
        }else{
            // Before the plugin attaches there is nothing to tell the server, so the session is
            // dropped directly.
            sessionDestroy();
        }
    }

    /***
     * 本地启动视频
     */
    private void openLocalVideo(){
        // open local video information
        pluginHandle.startVideo(videoParameter);

        // A publisher makes the offer, so no remote jsep is supplied; trickle ICE is enabled.
        pluginHandle.createOffer(new IPluginHandleWebRTCCallbacks() {
            @Override
            public Boolean getTrickle(){ return true; }
            @Override
            public JSONObject getJsep() {
                return null;
            }

            @Override
            public void onSuccess(JSONObject jsep) {
                try {
                    JSONObject body = new JSONObject();
                    JSONObject request = new JSONObject();
                    // The configure request carries the local offer. Codec keys are added only for
                    // the media actually being sent.
                    request.put("request", "configure");
                    request.put("audio", videoParameter.isSendAudio());
                    request.put("video", videoParameter.isSendVideo());
                    if(videoParameter.isSendAudio())
                        request.put("audiocodec", videoParameter.getAudioCodec());
                    if(videoParameter.isSendVideo())
                        request.put("videocodec", videoParameter.getVideoCodec());
                    request.put("record", isEnableServerRecord);
                    // With recording on, room 1234 and user 56 give the filename "1234_56".
                    if(isEnableServerRecord)
                        request.put("filename", String.valueOf(currentRoomId)+"_"+String.valueOf(currentUserId));
                    body.put("message", request);

                    body.put("jsep", jsep);
                    pluginHandle.sendMessage(new PluginHandleSendMessageCallbacks(body));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // If the offer fails while audio is enabled, audio is turned off and the whole
                // start is retried once. Video-only attempt failing again: isSendAudio is now
                // false, so the error goes to the caller, whose callback is then cleared.
                NativeLog.d(TAG, "create webrtc offer error: "+error);
                if(videoParameter.isSendAudio()){
                    NativeLog.d(TAG, "need send audio current close send audio retry...");
                    videoParameter.setSendAudio(false);
                    openLocalVideo();
                }else {
                    if (sessionCallback != null) {
                        sessionCallback.onError(error);
                        sessionCallback = null;
                    }
                }
            }
        });
    }

    /***
     * 设置视频参数属性
     * @param parameter 参数配置对象
     */
    private void setVideoParameter(final VideoParameter parameter) {
        // 必须 copy , 防止外部修改数据
        videoParameter = (VideoParameter)parameter.clone();

        // 避免内部错误设置，修复其内部数据
        if (sessionType == SessionType.PUBLIST) {
            // A publisher never receives and a subscriber never sends, whatever the caller set; a
            // MANAGE session keeps the copy unchanged.
            videoParameter.setRecvAudio(false);
            videoParameter.setRecvVideo(false);
        } else if (sessionType == SessionType.SUBSCIBE) {
            videoParameter.setSendAudio(false);
            videoParameter.setSendVideo(false);
        }
    }

    /***
     * 连接gateway
     * @return
     */
    private boolean openSession(){
        try {
            // Each call builds a new gateway object and replaces the previous session reference.
            session = new JanusServer(serverUrl, new ServerSessionCallback());
            session.Connect();
            return true;
        } catch (Exception e) {
            NativeLog.e(TAG, "open server seesion fail: " + e.getMessage() );
            return false;
        }
    }

    /***
     *  管理房间
     */
    private void manageRoom() {
        // Wraps the prepared create or destroy request for sending.
        JSONObject createJson = new JSONObject();
        try {
            createJson.put("message", manageCommandJson);
            pluginHandle.sendMessage(new PluginHandleSendMessageCallbacks(createJson){
                @Override
                public void onSuccessSynchronous(JSONObject result) {
                    // The synchronous reply is handed to the plugin handle's onMessage with a null
                    // jsep.
                    pluginHandle.onMessage(result, null);
                }
                @Override
                public void onError(String error) {
                    // Torn down before the caller is told, and the callback is then cleared.
                    sessionDestroy();
                    if(sessionCallback != null){
                        sessionCallback.onError(error);
                        sessionCallback = null;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 加入房间
     */
    private void joinRoom() {
        // Publishers always pass this check; subscribers pass only after the feed was confirmed;
        // MANAGE sessions never join.
        if(!(sessionType == SessionType.PUBLIST ||
                (canSubscribVideo && sessionType == SessionType.SUBSCIBE)))
            return;

        JSONObject createJson = new JSONObject();
        JSONObject joinRequestJson = new JSONObject();
        try {
            joinRequestJson.put("request", "join");
            joinRequestJson.put("room",  currentRoomId);

            if(sessionType == SessionType.PUBLIST) {
                joinRequestJson.put("ptype", "publisher");
                // With id 0, no id is sent and the server chooses one, which the "joined" reply
                // then stores.
                if(currentUserId > 0) joinRequestJson.put("id",  currentUserId);
                joinRequestJson.put("display", currentVideoName);
            }else if(sessionType == SessionType.SUBSCIBE){
                joinRequestJson.put("ptype", "subscriber");
                joinRequestJson.put("feed", currentUserId);
                if(currentMediaId != 0)  joinRequestJson.put("private_id", currentMediaId);

                // The subscriber's receive flags decide which media the server should offer.
                joinRequestJson.put("offer_video", videoParameter.isRecvVideo() );
                joinRequestJson.put("offer_audio", videoParameter.isRecvAudio() );
            }

            createJson.put("message", joinRequestJson);
            pluginHandle.sendMessage(new PluginHandleSendMessageCallbacks(createJson));
        } catch (JSONException e) {
            e.printStackTrace();
            sessionDestroy();
            if(sessionCallback != null){
                sessionCallback.onError(e.getMessage());
                sessionCallback = null;
            }
        }
    }

    /***
     * 创建远处视频订阅
     * @param jsep
     */
    private void openRemoteVideo(final JSONObject jsep) {
        // open remote stream information
        pluginHandle.startVideo(videoParameter);

        // The jsep here is the server's offer for the remote feed; the answer is created against
        // it.
        pluginHandle.createAnswer(jsep, new IPluginHandleWebRTCCallbacks() {
            @Override
            public Boolean getTrickle() { return true; }
            @Override
            public JSONObject getJsep() {return jsep;  }

            @Override
            public void onSuccess(JSONObject jsep) {
                try {
                    JSONObject body = new JSONObject();
                    JSONObject request = new JSONObject();
                    // The "start" request carries the local answer so the server begins sending
                    // media.
                    request.put("request", "start");
                    request.put("room", currentRoomId);
                    body.put("message", request);

                    body.put("jsep", jsep);
                    pluginHandle.sendMessage(new PluginHandleSendMessageCallbacks(body));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                // Unlike the offer path, an answer failure is not retried.
                NativeLog.d(TAG, "create video answer sdp error: "+error);
                if(sessionCallback != null){
                    sessionCallback.onError(error);
                    sessionCallback = null;
                }
            }
        });
    }

    /***
     * 自己主动离开房间
     */
    private void selfLeaveRoom() {
        // A leave that cannot be built is only printed; no teardown follows from here.
        try {
            JSONObject createJson = new JSONObject();
            JSONObject leaveRequestJson = new JSONObject();
            leaveRequestJson.put("request", "leave");
            createJson.put("message", leaveRequestJson);
            pluginHandle.sendMessage(new PluginHandleSendMessageCallbacks(createJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /***
     * 查询房间用户
     */
    private void queryPublisherList() {

        // Once the feed is confirmed, joining replaces any further polling.
        if(canSubscribVideo){
            joinRoom();
        }else{
            JSONObject createJson = new JSONObject();
            JSONObject listRequestJson;
            try {
                listRequestJson = new JSONObject();
                listRequestJson.put("request", "listparticipants");
                listRequestJson.put("room", currentRoomId);
                createJson.put("message", listRequestJson);
                pluginHandle.sendMessage(new PluginHandleSendMessageCallbacks(createJson){
                    @Override
                    public void onSuccessSynchronous(JSONObject result) {
                        // The reply holds the participant list, which reaches onPublisherList
                        // through the "participants" case.
                        pluginHandle.onMessage(result, null);
                    }

                    @Override
                    public void onError(String error) {
                        sessionDestroy();
                        if(sessionCallback != null){
                            sessionCallback.onError(error);
                            sessionCallback = null;
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
                sessionDestroy();
                if(sessionCallback != null){
                    sessionCallback.onError(e.getMessage());
                    sessionCallback = null;
                }
            }
        }
    }

    /***
     * 当前登陆房间用户变更
     * @param list  通话用户
     */
    private void onPublisherList(final JSONArray list) {
        // singleQueryDone is set first, so the query loop sends another request even when the feed
        // is absent.
        NativeLog.i(TAG,"publisher list: "+list.toString());

        singleQueryDone = true;
        try {
            int count = list.length();
            for(int i=0; i<count; ++i){
                JSONObject item = list.getJSONObject(i);
                // getLong and getBoolean throw when a key is missing, which lands in the catch and
                // ends the session. Each entry that matches sends its own join.
                if( item.getLong("id") == currentUserId && item.getBoolean("publisher") ){
                    if(item.has("display")) currentVideoName = item.getString("display");
                    canSubscribVideo = true;
                    joinRoom();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            sessionDestroy();
            if(sessionCallback != null){
                sessionCallback.onError(e.getMessage());
                sessionCallback = null;
            }
        }
    }

    /***
     * 构建创建房间控制json
     * @param description       描述
     * @param publisherCount    最多允许接入用户数
     * @return
     */
    private boolean buildCreateRoomJson(final String description,final int publisherCount){
        // Room settings are fixed apart from the title and publisher count: 2048000 bitrate,
        // fir_freq 10, opus audio, vp8 or vp9 video, not permanent and not recorded.
        manageCommandJson = new JSONObject();
        try {
            manageCommandJson.put("request", "create");
            manageCommandJson.put("description", description);
            manageCommandJson.put("publishers", publisherCount);
            manageCommandJson.put("permanent", false);
            manageCommandJson.put("bitrate", 2048000);
            manageCommandJson.put("fir_freq", 10);
            manageCommandJson.put("audiocodec", "opus");
            manageCommandJson.put("videocodec", "vp8,vp9");
            manageCommandJson.put("opus_fec", true);
            manageCommandJson.put("video_svc", false);
            manageCommandJson.put("record", false);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /***
     * 构建删除房间控制
     * @param roomId
     * @return
     */
    private boolean buildDestroyRoom(final long roomId){
        // Only the room id varies; the request is stored for manageRoom to send.
        manageCommandJson = new JSONObject();
        try {
            manageCommandJson.put("request", "destroy");
            manageCommandJson.put("room", roomId);
            manageCommandJson.put("permanent", false);
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /***
     * 销毁连接实体
     */
    private void sessionDestroy(){

        // A publisher that created its room first sends destroy and sets the id to 0. The matching
        // "destroyed" reply is then accepted by its isSelfCreateRoomId && id == 0 test, clears the
        // flag and calls back here, which now takes the detach branch.
        if(sessionType == SessionType.PUBLIST && isSelfCreateRoomId) {
            if(currentRoomId > 0) {
                buildDestroyRoom(currentRoomId);
                currentRoomId = 0;
                manageRoom();
            }
        } else{
            // Both fields are nulled before detach or destroy, so a call back into this method
            // during either finds nothing left to release.
            JanusServer s = session;
            JanusPluginHandle h = pluginHandle;
            session = null; pluginHandle = null;

            // Interrupting the thread ends its sleep, so run exits at once.
            if(queryThread != null){
                queryThread.interrupt();
                queryThread = null;
            }

            // Only one release runs: detaching the handle when there is one, otherwise destroying
            // the bare session.
            if(h != null){ h.detach(); }
            else if(s != null) { s.destroy(); }
        }
    }

    /***
     * 循环查询房间发布者，直到可以订阅、超时或线程被中断
     */
    @Override
    public void run() {
        // Runs on queryThread after the plugin attaches; session and pluginHandle are read from
        // here while the reply path changes them.
        long startTime = System.currentTimeMillis();
        long lastQueryTime = 0;
        Thread current = Thread.currentThread();

        while (true){
            long nowTime = System.currentTimeMillis();
            // Any teardown ends the loop on its next pass.
            if (session == null || pluginHandle == null ) break;

            long subTime = nowTime - startTime;
            // The timeout never fires before 1000 ms, whatever subscibeTimeoutMs is. With a
            // timeout of 500 it fires on the first pass after 1000 ms. With 5000 it fires on the
            // first pass at or after 5000 ms. The loop then ends at once, since sessionDestroy has
            // nulled the plugin handle.
            if(subTime > 1000 && subTime >= subscibeTimeoutMs){
                sessionDestroy();
                if(sessionCallback != null) {
                    sessionCallback.onError("timeout");
                    sessionCallback = null;
                }
                break;
            }

            // At most one query waits for a reply. lastQueryTime is zeroed when a query is sent
            // and stamped on the first pass that sees no reply yet. A reply arriving before that
            // pass lets the next query go out about 300 ms later. A later reply waits until 1000
            // ms after the stamp.
            if(singleQueryDone){
                if( nowTime - lastQueryTime >= 1000 ){
                    singleQueryDone = false;
                    queryPublisherList();
                    lastQueryTime = 0;
                }
            }else if(lastQueryTime == 0){
                lastQueryTime = System.currentTimeMillis();
            }
            try {
                // The interrupt from sessionDestroy lands here and ends the loop.
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
                break;
            }

            // The loop also ends as soon as the feed is confirmed and the join has been sent.
            if(canSubscribVideo || current.isInterrupted()) break;
        }
    }


    /***
     * 视频会话类型 enum
     */
    public enum SessionType{
        /***
         * 管理方式
         */
        MANAGE,

        /***
         * 本视频推送
         */
        PUBLIST,

        /***
         * 订阅远端视频流
         */
        SUBSCIBE
    }

    /**
     * Every method is an empty default, so callers override only the events they need; the session
     * may also run with no callback at all.
     */
    public static class VideoSessionCallback {
        public void onSuccess() {}
        public void onVideoAttached() {}
        public void onVideoJoined(long roomId, long userId, long mediaId) {}
        public void onVideoLeaving(long userId) {}
        public void onVideoUnpublished(long userId) {}
        public void onRoomCreated(long roomId) {}
        public void onRoomDestroyed(long roomId) {}
        public void onError(String error) {}
        public void onClose() {}
    }

    /***
     *  与 videoRoom plugin 通信回调
     */
    private class PluginSessionCallback implements IJanusPluginCallbacks {
        @Override
        public JanusSupportedPluginPackages getPlugin() {
            // Binds the handle to the videoroom plugin, the only plugin this class sends requests
            // to.
            return JanusSupportedPluginPackages.JANUS_VIDEO_ROOM;
        }

        @Override
        public void onSuccess(JanusPluginHandle pluginHandle) {
            NativeLog.d(TAG, "open server video session success");
            // The handle and WebRTC helper must be set before any join or media call in the
            // branches below.
            VideoSession.this.pluginHandle = pluginHandle;

            VideoSession.this.pluginHandle.setWebRtcHelper(webRtcHelper);
            switch (sessionType){
                case PUBLIST:
                    //房间号为0时先创建房间，否则直接加入房间
                    if(currentRoomId == 0) {
                        // A publisher with no room creates one titled with its user id and 4
                        // publisher slots. The "created" reply then makes it join because
                        // isSelfCreateRoomId is set.
                        Long userId = currentUserId;
                        if (!buildCreateRoomJson(userId.toString(), 4)){
                            if(sessionCallback != null){
                                sessionCallback.onError("create room fail");
                                sessionCallback = null;
                            }
                            sessionDestroy();
                        }
                        isSelfCreateRoomId = true;
                        manageRoom();
                    }else {
                        joinRoom();
                    }
                    break;
                // A subscriber either starts the timed polling thread or sends a single
                // listparticipants query.
                case SUBSCIBE:
                    //启动查询线程，查询发布者是否存在，再订阅远端用户
                    if(queryThread != null) queryThread.start();
                    else queryPublisherList();
                    break;
                // A MANAGE session sends the prepared create or destroy request. Clearing the flag
                // makes a "created" reply end the session instead of joining.
                default:
                    isSelfCreateRoomId = false;
                    manageRoom();
            }
        }

        @Override
        public void onMessage(JSONObject msg, JSONObject jsep) {
            String event;
            try {
                // Messages without "videoroom" return here, so any jsep with them is not handled
                // either.
                if(!msg.has("videoroom")) {
                    NativeLog.w(TAG, "not handler server message:" + msg.toString());
                    return;
                }
                event = msg.getString("videoroom");
                switch (event){
                    case "created":
                        // After a create, a publisher that made its own room goes on to join; any
                        // other session type ends its session.
                        currentRoomId = msg.getLong("room");
                        if(sessionCallback != null){
                            sessionCallback.onRoomCreated(currentRoomId);
                        }

                        if(sessionType == SessionType.PUBLIST && isSelfCreateRoomId)
                            joinRoom();
                        else
                            sessionDestroy();
                        break;
                    case "destroyed": {
                        long roomId = msg.getLong("room");
                        // 'destroyed' for any other room is ignored, except the reply to a
                        // publisher's own room, whose id sessionDestroy has already cleared.
                        if(roomId == currentRoomId || (isSelfCreateRoomId && currentRoomId == 0)){
                            currentRoomId = 0;
                            isSelfCreateRoomId = false;
                            sessionDestroy();
                            if(sessionCallback != null) {
                                sessionCallback.onRoomDestroyed(roomId);
                            }
                        }
                    }
                        break;
                    case "joined": {
                        // Stores the server-assigned id and, when present, the private id, reports
                        // them, and then starts the local offer.
                        currentUserId = msg.getLong("id");
                        if(msg.has("private_id")){
                            currentMediaId = msg.getLong("private_id");
                        }
                        if(sessionCallback != null)
                            sessionCallback.onVideoJoined(currentRoomId, currentUserId, currentMediaId);

                        openLocalVideo();
                    }
                        break;
                    // The plugin handle is attached, so the caller gets onVideoAttached and then
                    // onSuccess; the jsep is handled after the switch.
                    case "attached":
                        if(sessionCallback != null) {
                            sessionCallback.onVideoAttached();
                            sessionCallback.onSuccess();
                        }
                        break;
                    case "participants": {
                        long roomId = msg.getLong("room");
                        // Participant lists for any other room are ignored.
                        if(roomId == currentRoomId){
                            onPublisherList(msg.getJSONArray("participants"));
                        }
                    }
                        break;
                    case "event": {
                        if(msg.has("configured") || msg.has("started")) {
                            // 配置或启动成功，无需处理
                        } else if(msg.has("publishers")) {
                            NativeLog.d(TAG,"update publishers list: "+msg.getJSONArray("publishers").toString());
                        } else if(msg.has("unpublished")){
                            // A string value is taken as this session's own unpublish, and a
                            // number only when it equals currentUserId; either way the session
                            // leaves the room.
                            Object data = msg.get("unpublished");
                            if(data instanceof String){
                                selfLeaveRoom();
                            }else if(data instanceof Number){
                                long id = Long.valueOf(data.toString());
                                if(id == currentUserId){
                                    selfLeaveRoom();
                                }
                            }else{
                                NativeLog.e(TAG, "json 'unpublished' node value type error: "+data.toString());
                            }
                        } else if(msg.has("leaving")){
                            // The same string or own-id test applies, but leaving tears the
                            // session down directly.
                            Object data = msg.get("leaving");
                            if(data instanceof String){
                                sessionDestroy();
                            }else if(data instanceof Number){
                                long id = Long.valueOf(data.toString());
                                if(id == currentUserId){
                                    sessionDestroy();
                                }
                            }
                        } else if(msg.has("left")) {
                            sessionDestroy();
                        } else if(msg.has("error")) {
                            // getInt throws when error_code is missing, and the outer catch then
                            // only prints. Code 426 gets its own log line; the session still ends
                            // with the server's message.
                            int errorCode = msg.getInt("error_code");
                            String errorMsg = msg.getString("error");
                            if(errorCode == 426) {
                                NativeLog.e(TAG, "not found room id:" + currentRoomId);
                            }else{
                                NativeLog.e(TAG, "server unkown error code:[" + errorCode + "] message: " + errorMsg);
                            }
                            sessionDestroy();
                            if(sessionCallback != null){
                                sessionCallback.onError(errorMsg);
                                sessionCallback = null;
                            }
                        }else{
                            NativeLog.w(TAG, "event not handler message:" + msg.toString());
                        }
                    }
                        break;
                    default:
                        NativeLog.w(TAG, "event name:[" + event + "] not handler message:" + msg.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The jsep is handled after the event, so a "joined" reply carrying a jsep gets both.
            if(jsep != null){
                if(sessionType == SessionType.PUBLIST){
                    // For a publisher, the jsep is the answer to its offer; a missing audio_codec
                    // or video_codec in the message means the server refused that track.
                    pluginHandle.setRemoteJsep(jsep);

                    AudioTrack audioTrack = webRtcHelper.getLocalAudioTrack();
                    VideoTrack videoTrack = webRtcHelper.getLocalVideoTrack();
                    if(audioTrack != null && !msg.has("audio_codec")) {
                        NativeLog.w(TAG, "our audio stream has been rejected, viewers won't hear us");
                    }
                    if(videoTrack != null && !msg.has("video_codec")) {
                        // We got our answer, negotiation completed, but our video has been rejected
                        NativeLog.w(TAG, "our video stream has been rejected, viewers won't see us");
                    }
                }else if(sessionType == SessionType.SUBSCIBE){
                    // For a subscriber, the jsep is the server's offer and is answered in
                    // openRemoteVideo.
                    openRemoteVideo(jsep);
                }
            }
        }

        @Override
        public void onMedia(JSONObject msg) {
            // Only publishers react to media reports. A true "receiving" calls onSuccess without
            // clearing the callback, so it can fire more than once.
            if(sessionType != SessionType.PUBLIST) return ;

            try {
                if(msg.has("receiving")) {
                    boolean result = msg.getBoolean("receiving");
                    if(result){
                        if(sessionCallback != null)
                            sessionCallback.onSuccess();
                    }else{
                        NativeLog.e(TAG, "server not receive data");
                        if(sessionCallback != null)
                            sessionCallback.onError("server not receive data");
                        // A false "receiving" is final: the callback is cleared and the session is
                        // torn down.
                        sessionCallback = null;
                        sessionDestroy();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                NativeLog.e(TAG, "parse media message json fail:["+e.getMessage()+"]");
            }
        }

        @Override
        public void onCleanup() {
            NativeLog.d(TAG, "got a cleanup notification: we are unpublished now...");
            // The server cleaned up the peer connection, so the session is torn down.
            sessionDestroy();
        }

        @Override
        public void onDetached() {
            NativeLog.d(TAG, "video session detached.");
        }

        @Override
        public void onError(String error) {
            NativeLog.d(TAG, "video session error: "+error);
            // Plugin errors end the session first and then reach the caller once.
            sessionDestroy();
            if(sessionCallback != null){
                sessionCallback.onError(error);
                sessionCallback = null;
            }
        }
    }

    /***
     * 与socket 信令服务交流回调
     */
    private class ServerSessionCallback implements IJanusGatewayCallbacks{
        @Override
        public void onSuccess() {
            NativeLog.d(TAG, "connect server build session success.");
            // The session field is already set because openSession assigns it before calling
            // Connect.
            session.attach( new PluginSessionCallback() );
        }
        @Override
        public void onDestroy() {
            NativeLog.d(TAG, "server session is destoryed.");
            // Teardown runs before onClose, and the callback is then cleared.
            sessionDestroy();
            if(sessionCallback != null){
                sessionCallback.onClose();
                sessionCallback = null;
            }
        }
        @Override
        public void onError(String error) {
            NativeLog.d(TAG, "open server session error: " + error);
            // A failed or broken gateway connection ends the session and reports the error once.
            sessionDestroy();
            if(sessionCallback != null){
                sessionCallback.onError(error);
                sessionCallback = null;
            }
        }
    }

}
