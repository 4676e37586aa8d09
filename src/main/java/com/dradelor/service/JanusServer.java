/*
 * Runs the session's lifecycle. When the socket opens, a create request goes out; its reply sets
 * sessionId and starts a 25-second keep-alive, and attach replies then add handles keyed by the id
 * the gateway returns. Every outgoing request passes through send, which stamps a random
 * transaction id and the session id; every incoming text passes through onMessage, which settles a
 * waiting request or routes by sender. closeSession is the one teardown point, shared by destroy,
 * errors, socket close and gateway timeout, and its isDestroyed flag lets only one onError or
 * onDestroy reach the gateway callbacks.
 */
package com.dradelor.service;

import com.dradelor.xvideosdk.NativeLog;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One Janus gateway session over a WebSocket. Requests carry a transaction id and wait in a table
 * until the reply with that id arrives; events are routed to the plugin handle named by their
 * sender. When the last handle is detached the session is destroyed.
 */
public class JanusServer implements IJanusSessionCreationCallbacks, IJanusAttachPluginCallbacks {
    private static final String TAG = "JanusServer";
    /**
     * The gateway drops a session after 60 seconds of silence.
     */
    private static final long KEEPALIVE_PERIOD_MS = 25000;
    /**
     * Transaction ids take 12 characters from this 62-character set, about 3.2e21 combinations.
     */
    private static final String TRANSACTION_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private final IJanusGatewayCallbacks gatewayCallbacks;
    private final WebsocketMessage websocket;
    /**
     * Pending requests by transaction id; an entry leaves when its reply settles it, when its
     * write fails, or when closeSession clears the table.
     */
    private final Map<String, ITransactionCallbacks> transactions = new ConcurrentHashMap<>();
    /**
     * Keyed by the handle id from the attach reply, which the gateway repeats as sender on
     * messages for that handle.
     */
    private final Map<Long, JanusPluginHandle> attachedPlugins = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /**
     * 0 means there is no session yet; send then leaves out session_id, as it must for the create
     * request.
     */
    private volatile long sessionId = 0;
    /**
     * Set once, by closeSession, and never cleared, so a closed server cannot be reused.
     */
    private volatile boolean isDestroyed = false;
    /**
     * Created and cancelled only inside the synchronized startKeepAlive and closeSession.
     */
    private Timer keepAliveTimer;

    public JanusServer(String serverUrl, IJanusGatewayCallbacks callbacks) throws Exception {
        gatewayCallbacks = callbacks;
        websocket = new WebsocketMessage(serverUrl, new SocketCallback());
    }

    /**
     * Returns at once; onSuccess follows once the socket is open and the session is created.
     */
    public void Connect() {
        websocket.connect();
    }

    public boolean isConnected() {
        return websocket.isConnected();
    }

    public void attach(IJanusPluginCallbacks callbacks) {
        try {
            JSONObject msg = new JSONObject();
            // The plugin name goes into the request; the reply reaches attachPluginSuccess through
            // JanusAttachPluginTransaction.
            msg.put("janus", JanusMessageType.attach.toString());
            msg.put("plugin", callbacks.getPlugin().toString());
            send(msg, new JanusAttachPluginTransaction(this, callbacks));
        } catch (JSONException e) {
            callbacks.onError(e.getMessage());
        }
    }

    /**
     * Sends {"janus":"message","body":message,"jsep":jsep} for a request shaped as
     * {"message":..., "jsep":...}; the reply goes to the callbacks.
     */
    public void sendMessage(TransactionType type, long handleId, IPluginHandleSendMessageCallbacks callbacks,
                            JanusSupportedPluginPackages plugin) {
        try {
            JSONObject request = callbacks.getMessage();
            JSONObject msg = new JSONObject();
            msg.put("janus", JanusMessageType.message.toString());
            msg.put("handle_id", handleId);
            // A request without a message object throws here and reaches the callbacks' onError;
            // jsep is optional.
            msg.put("body", request.getJSONObject("message"));
            if (request.has("jsep")) {
                msg.put("jsep", request.getJSONObject("jsep"));
            }
            send(msg, new PluginMessageTransaction(type, callbacks));
        } catch (JSONException e) {
            callbacks.onError(e.getMessage());
        }
    }

    /**
     * Sends a request with no reply handler, such as a trickle; a detach also ends the handle once
     * the gateway confirms it.
     */
    public void sendMessage(JSONObject msg, JanusMessageType type, long handleId) {
        try {
            msg.put("janus", type.toString());
            msg.put("handle_id", handleId);
            // Without a transaction the reply is not tracked; an error reply to such a request is
            // routed by sender in onMessage.
            ITransactionCallbacks transaction = null;
            if (type == JanusMessageType.detach) {
                transaction = new ITransactionCallbacks() {
                    @Override
                    public void reportSuccess(JSONObject resp) {
                        // Also runs for an error reply or a failed write, since every settled
                        // reply goes through reportSuccess, so the handle is dropped either way.
                        onHandleDetached(handleId);
                    }

                    @Override
                    public TransactionType getTransactionType() {
                        return TransactionType.detach;
                    }
                };
            }
            send(msg, transaction);
        } catch (JSONException e) {
            NativeLog.e(TAG, "sendMessage: " + e.getMessage());
        }
    }

    /**
     * Asks the gateway to end the session; onDestroy follows its reply, once, and the socket is
     * closed. Without a connection the session ends at once.
     */
    public void destroy() {
        ITransactionCallbacks finish = new ITransactionCallbacks() {
            @Override
            public void reportSuccess(JSONObject resp) {
                if (closeSession()) {
                    gatewayCallbacks.onDestroy();
                }
            }

            @Override
            public TransactionType getTransactionType() {
                return TransactionType.destroy;
            }
        };
        // No request is sent when there is no socket, no session yet, or the session is already
        // closed; closeSession then decides whether onDestroy fires.
        if (!isConnected() || sessionId == 0 || isDestroyed) {
            finish.reportSuccess(null);
            return;
        }
        try {
            JSONObject msg = new JSONObject();
            msg.put("janus", JanusMessageType.destroy.toString());
            send(msg, finish);
        } catch (JSONException e) {
            finish.reportSuccess(null);
        }
    }

    @Override
    public void onSessionCreationSuccess(JSONObject resp) {
        try {
            // Once this id is set, every later request carries it as session_id.
            sessionId = resp.getJSONObject("data").getLong("id");
        } catch (JSONException e) {
            onError(e.getMessage());
            return;
        }
        // From here the keep-alive runs, first firing 25 s later.
        startKeepAlive();
        gatewayCallbacks.onSuccess();
    }

    @Override
    public void attachPluginSuccess(JSONObject jsonObject, IJanusPluginCallbacks pluginCallbacks) {
        try {
            long handleId = jsonObject.getJSONObject("data").getLong("id");
            JanusPluginHandle handle = new JanusPluginHandle(this, handleId, pluginCallbacks);
            // Stored before onSuccess, so messages for the handle that arrive right afterwards are
            // routed to it.
            attachedPlugins.put(handleId, handle);
            pluginCallbacks.onSuccess(handle);
        } catch (JSONException e) {
            pluginCallbacks.onError(e.getMessage());
        }
    }

    @Override
    public void onError(String message) {
        // Shared by gateway, JSON and socket errors; only the call that actually closes the
        // session reports, so a single error is passed on.
        if (closeSession()) {
            gatewayCallbacks.onError(message);
        }
    }

    /**
     * A request whose socket write fails gets an error reply at once.
     */
    private void send(JSONObject msg, ITransactionCallbacks transaction) throws JSONException {
        String transactionId = newTransactionId();
        msg.put("transaction", transactionId);
        if (sessionId != 0) {
            msg.put("session_id", sessionId);
        }
        if (transaction != null) {
            // Recorded before the write, so a reply that arrives on the socket thread before this
            // call returns still finds its entry.
            transactions.put(transactionId, transaction);
        }
        // A failed write that has a handler gets a made-up error reply shaped like the gateway's,
        // so each handler's error path covers both cases; requests without a handler are just
        // lost.
        if (!websocket.sendMessage(msg.toString()) && transaction != null) {
            transactions.remove(transactionId);
            JSONObject error = new JSONObject();
            error.put("janus", JanusMessageType.error.toString());
            error.put("error", new JSONObject().put("reason", "websocket is not connected"));
            transaction.reportSuccess(error);
        }
    }

    private String newTransactionId() {
        StringBuilder id = new StringBuilder(12);
        for (int i = 0; i < 12; i++) {
            id.append(TRANSACTION_CHARS.charAt(random.nextInt(TRANSACTION_CHARS.length())));
        }
        return id.toString();
    }

    /**
     * An ack settles only a plugin message, whose result may follow later as an event; every other
     * request waits for its success or error.
     */
    void onMessage(String text) {
        JSONObject json;
        JanusMessageType type;
        try {
            json = new JSONObject(text);
            type = JanusMessageType.fromString(json.getString("janus"));
        } catch (JSONException e) {
            NativeLog.e(TAG, "drop message that is not a gateway message: " + text);
            return;
        }
        if (type == null) {
            NativeLog.w(TAG, "unknown gateway message: " + text);
            return;
        }
        // The null fallback leaves transactionId null when the field is missing, and then no
        // lookup is done.
        String transactionId = json.optString("transaction", null);
        ITransactionCallbacks transaction = transactionId == null ? null : transactions.get(transactionId);
        // optLong gives 0 when sender is missing, so such messages look up handle 0.
        JanusPluginHandle handle = attachedPlugins.get(json.optLong("sender"));
        try {
            switch (type) {
                case ack:
                case success:
                case error:
                    if (transaction != null) {
                        // If an attach gets an ack, its entry stays until the success carrying
                        // data.id; a plugin message is settled by its ack, and its result then
                        // arrives as an event routed by sender.
                        if (type != JanusMessageType.ack
                                || transaction.getTransactionType() == TransactionType.plugin_handle_message) {
                            // Removed before the handler runs, so a later reply with the same id
                            // finds nothing.
                            transactions.remove(transactionId);
                            transaction.reportSuccess(json);
                        }
                    } else if (type == JanusMessageType.error) {
                        String reason = json.getJSONObject("error").getString("reason");
                        if (handle != null) {
                            handle.onError(reason);
                        } else {
                            onError(reason);
                        }
                    }
                    break;
                case event:
                    if (handle != null) {
                        JSONObject plugindata = json.getJSONObject("plugindata");
                        // Passes plugindata.data and the jsep, which is null when the event
                        // carries none.
                        handle.onMessage(plugindata.getJSONObject("data"), json.optJSONObject("jsep"));
                    }
                    break;
                case trickle:
                    if (handle != null) {
                        handle.onRemoteCandidate(json.getJSONObject("candidate"));
                    }
                    break;
                case media:
                    if (handle != null) {
                        handle.onMedia(json);
                    }
                    break;
                case hangup:
                    if (handle != null) {
                        handle.onCleanup();
                    }
                    break;
                case detached:
                    // Same path as a confirmed detach: the handle is removed and, if it was the
                    // last one, the session is destroyed.
                    onHandleDetached(json.optLong("sender"));
                    break;
                case timeout:
                    // The gateway has dropped the session; this is reported as a destroy, not as
                    // an error.
                    if (closeSession()) {
                        gatewayCallbacks.onDestroy();
                    }
                    break;
                default:
                    NativeLog.d(TAG, "gateway message " + type + ": " + text);
            }
        } catch (JSONException e) {
            NativeLog.e(TAG, "malformed gateway message: " + e.getMessage());
        }
    }

    private void onHandleDetached(long handleId) {
        // Removing first makes repeated detach notices harmless: only the first one finds the
        // handle.
        JanusPluginHandle handle = attachedPlugins.remove(handleId);
        if (handle != null) {
            handle.onDetached();
            if (attachedPlugins.isEmpty()) {
                // The last handle leaving triggers a destroy request while the socket is still
                // open.
                destroy();
            }
        }
    }

    /**
     * Returns true only for the first call, which stops the keep-alive, drops pending requests,
     * tears down the handles still attached and closes the socket.
     */
    private synchronized boolean closeSession() {
        if (isDestroyed) {
            return false;
        }
        isDestroyed = true;
        if (keepAliveTimer != null) {
            keepAliveTimer.cancel();
            keepAliveTimer = null;
        }
        transactions.clear();
        // Iterates a snapshot of the handles, so changes to the map during hangUp do not change
        // which handles are visited; the map is cleared afterwards.
        for (JanusPluginHandle handle : new ArrayList<>(attachedPlugins.values())) {
            handle.hangUp(true);
        }
        attachedPlugins.clear();
        // If closing the socket leads to SocketCallback.onClose, that call finds isDestroyed set
        // and reports nothing.
        websocket.close();
        return true;
    }

    private synchronized void startKeepAlive() {
        // At most one timer per server, and none after the session is closed.
        if (isDestroyed || keepAliveTimer != null) {
            return;
        }
        keepAliveTimer = new Timer("JanusKeepAlive", true);
        // A daemon timer thread sends an untracked keepalive every 25 s, the first one 25 s after
        // start.
        keepAliveTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    JSONObject msg = new JSONObject();
                    msg.put("janus", JanusMessageType.keepalive.toString());
                    send(msg, null);
                } catch (JSONException e) {
                    NativeLog.e(TAG, "keepalive: " + e.getMessage());
                }
            }
        }, KEEPALIVE_PERIOD_MS, KEEPALIVE_PERIOD_MS);
    }

    /**
     * ack: accepted, the result comes later as an event; success: the plugin's synchronous reply;
     * error: the gateway's reason.
     */
    private static class PluginMessageTransaction implements ITransactionCallbacks {
        private final TransactionType type;
        private final IPluginHandleSendMessageCallbacks callbacks;

        PluginMessageTransaction(TransactionType type, IPluginHandleSendMessageCallbacks callbacks) {
            this.type = type;
            this.callbacks = callbacks;
        }

        @Override
        public TransactionType getTransactionType() {
            return type;
        }

        @Override
        public void reportSuccess(JSONObject resp) {
            try {
                // An unknown type maps to null and takes the error branch.
                JanusMessageType result = JanusMessageType.fromString(resp.getString("janus"));
                if (result == JanusMessageType.ack) {
                    callbacks.onSuccesAsynchronous();
                } else if (result == JanusMessageType.success) {
                    JSONObject plugindata = resp.optJSONObject("plugindata");
                    // With plugindata present, the plugin's data object is passed on; without it,
                    // the whole reply.
                    callbacks.onSuccessSynchronous(plugindata == null ? resp : plugindata.getJSONObject("data"));
                } else {
                    callbacks.onError(resp.getJSONObject("error").getString("reason"));
                }
            } catch (JSONException e) {
                callbacks.onError(e.getMessage());
            }
        }
    }

    private class SocketCallback implements WebsocketMessage.IWebSocketCallback {
        @Override
        public void onSuccess() {
            try {
                JSONObject msg = new JSONObject();
                msg.put("janus", JanusMessageType.create.toString());
                // An open socket is the cue to create the session; the reply is handed to
                // JanusCreateSessionTransaction along with this server.
                send(msg, new JanusCreateSessionTransaction(JanusServer.this));
            } catch (JSONException e) {
                JanusServer.this.onError(e.getMessage());
            }
        }

        @Override
        public void onError(String errorMsg) {
            JanusServer.this.onError(errorMsg);
        }

        @Override
        public void onClose() {
            // A closed socket ends the session; if destroy or an error already closed it, nothing
            // more is reported.
            if (closeSession()) {
                gatewayCallbacks.onDestroy();
            }
        }

        @Override
        public void onMessage(String msg) {
            JanusServer.this.onMessage(msg);
        }
    }
}
