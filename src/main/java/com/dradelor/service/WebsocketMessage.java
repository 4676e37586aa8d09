/*
 * Wraps an OkHttp WebSocket to one ws/wss server and reports its open, text messages, closing and
 * failure to an IWebSocketCallback. The constructor checks the scheme and computes a hex MD5 of
 * the URL, used only to tag log lines. connect() returns at once; the handshake result comes later
 * through the inner listener, which sets webConnect and isConnected. close and sendMessage read
 * those two fields, which is why they are volatile: OkHttp runs listener callbacks on its own
 * threads. sendMessage succeeds only after onOpen has fired.
 */
package com.dradelor.service;

import com.dradelor.xvideosdk.NativeLog;

import java.io.EOFException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

class WebsocketMessage {
    private static final String TAG = "VideoWebSocket";

    /**
     * Connects give up after 3 seconds and reads or writes after 30; connect() derives each new
     * client from this one, so these settings carry over.
     */
    private OkHttpClient httpClient = new OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    private volatile WebSocket webConnect = null;

    private IWebSocketCallback callback;
    private String serverUrl;
    /**
     * Lowercase hex MD5 of serverUrl, 32 characters; it appears only in log messages.
     */
    private String serverUrlMd5;
    private volatile boolean isConnected = false;

    public WebsocketMessage(String target, IWebSocketCallback socketCallback) throws Exception {
        serverUrl  = target;
        callback = socketCallback;
        if (target.indexOf("ws") != 0) {
            throw new Exception("websocket url scheme error");
        }

        MessageDigest md5Digest;
        try {
            md5Digest = MessageDigest.getInstance("MD5");
            byte[] messageDigest = md5Digest.digest(serverUrl.getBytes("UTF-8"));


            StringBuilder hexString =  new StringBuilder(2 * messageDigest.length);

            for (byte ch : messageDigest) {
                // Masking turns the signed byte into 0..255, so byte -1 becomes 255 rather than a
                // negative int.
                int value=(ch&0xff);
                // Pads to two digits per byte: value 10 would give "a" alone, so a "0" is added to
                // make "0a"; 255 gives "ff" unpadded.
                if(value<16){
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(value));
            }

            serverUrlMd5 = hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            NativeLog.d(TAG, "WebsocketMessage: " + e.getMessage());
            // Both checked failures become an unchecked exception, so callers only have to handle
            // the scheme error.
            throw new RuntimeException("server url md5 encode fail");
        } catch (UnsupportedEncodingException e) {
            NativeLog.d(TAG, "WebsocketMessage: " + e.getMessage());
            throw new RuntimeException("server url md5 encode fail");
        }
    }

    /**
     * Each call builds a new client and starts a handshake; the outcome arrives through onOpen or
     * onFailure, not through a return value.
     */
    public void connect() {
        Request request = new Request.Builder().url(serverUrl)
                .addHeader("Sec-WebSocket-Protocol", "janus-protocol")
                .build();
        // A fresh dispatcher each time, since the last one is shut down below once its call is queued.
        httpClient = httpClient.newBuilder().dispatcher(new Dispatcher()).build();
        httpClient.newWebSocket(request, new WebSocketListener());
        // ExecutorService.shutdown still runs work already queued, so the handshake proceeds while
        // the dispatcher refuses any new call.
        httpClient.dispatcher().executorService().shutdown();
    }

    public void close() {
        // Reads the volatile field once, so a listener nulling it between the check and the close
        // cannot cause a null dereference.
        WebSocket socket = webConnect;
        if (isConnected && socket != null) {
            isConnected = false;
            // 1000 is the WebSocket normal-closure status code.
            socket.close(1000, "CLOSE_NORMAL");
            webConnect= null;
        }
    }

    public boolean isConnected() {
        return isConnected;
    }

    /**
     * Returns false while not connected; otherwise returns OkHttp's send result, which is false
     * when the socket refuses to enqueue the text.
     */
    public boolean sendMessage(String msg) {
        WebSocket socket = webConnect;
        if (isConnected() && socket != null) {
            NativeLog.d(TAG, "sendMessage: \n" + msg);
            return socket.send(msg);
        }

        return false;
    }

    private class WebSocketListener extends okhttp3.WebSocketListener {
        @Override
        public void onOpen(@NotNull WebSocket webSocket, @NotNull Response response) {
            super.onOpen(webSocket, response);

            NativeLog.d(TAG, "onOpen: websocket[" + serverUrlMd5 + "]"
                    + " http status " + response.code());
            // Store the socket before raising the flag, so that close and sendMessage find it
            // whenever isConnected is true.
            webConnect = webSocket;
            isConnected = true;
            // Called after the flag is set, so the callback can send at once.
            callback.onSuccess();
        }

        @Override
        public void onMessage(@NotNull WebSocket webSocket, @NotNull String text) {
            super.onMessage(webSocket, text);

            NativeLog.d(TAG, "onMessage: \n" + text);
            callback.onMessage(text);
        }

        @Override
        public void onClosing(@NotNull WebSocket webSocket, int code, @NotNull String reason) {
            // State is cleared before the callback runs, so code in onClose already sees
            // isConnected false.
            isConnected = false;
            webConnect = null;

            super.onClosing(webSocket, code, reason);

            NativeLog.d(TAG, "onClose: websocket[" + serverUrlMd5 + "] " + "is closing"
                    + " code: " + code + " reason: " + reason);
            callback.onClose();
        }

        @Override
        public void onFailure(@NotNull WebSocket webSocket, @NotNull final Throwable t, @Nullable Response response) {
            // Clears state, then maps EOFException to "network closed" and ConnectException to
            // "connect server failed". Any other throwable passes on its own message, which may be
            // null.
            isConnected = false;
            webConnect = null;

            super.onFailure(webSocket, t, response);

            if (t instanceof EOFException) {
                NativeLog.d(TAG, "onError: websocket[" + serverUrlMd5 + "] " + "is error:" + "[network closed]");
                callback.onError("network closed");
            } else if (t instanceof ConnectException) {
                NativeLog.d(TAG, "onError: websocket[" + serverUrlMd5 + "] " + "is error:" + "[connect server failed]");
                callback.onError("connect server failed");
            } else {
                t.printStackTrace();
                NativeLog.d(TAG, "onError: websocket[" + serverUrlMd5 + "] " + "is error: " + t.getMessage());
                callback.onError(t.getMessage());
            }
        }
    }

    /**
     * onSuccess follows the open, onMessage each text frame, onClose a closing handshake, and
     * onError a failure with a short text.
     */
    public interface IWebSocketCallback {
        void onSuccess();
        void onError(String errorMsg);
        void onClose();
        void onMessage(String msg);
    }
}
