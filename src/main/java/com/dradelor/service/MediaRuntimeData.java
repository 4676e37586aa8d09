package com.dradelor.service;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.EglBase;
import org.webrtc.PeerConnection;

/**
 * Process-wide runtime state behind MediaSystemData: the application context, the shared EGL
 * context, the ICE servers and the user id.
 */
public class MediaRuntimeData {
    private static Context context;
    private static EglBase eglBase;
    private static long userId;
    private static boolean isSupportIpv6 = false;
    private static int maxPollEvents = 1;
    private static final List<PeerConnection.IceServer> iceServers = new ArrayList<>();

    /**
     * Queues the WebRTC initialisation and creates the shared EGL context once.
     */
    public static synchronized boolean initialize(Context appContext, long myUserId) {
        if (appContext == null) {
            return false;
        }
        context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        userId = myUserId;
        if (eglBase == null) {
            eglBase = EglBase.create();
        }
        WebRtcHelper.initWebRtc(context);
        return true;
    }

    public static Context getContext() {
        return context;
    }

    public static EglBase getEglBase() {
        return eglBase;
    }

    public static void setUserId(long myUserId) {
        userId = myUserId;
    }

    public static long getUserId() {
        return userId;
    }

    public static void setIsSupportIpv6(boolean isSupport) {
        isSupportIpv6 = isSupport;
    }

    public static boolean getIsSupportIpv6() {
        return isSupportIpv6;
    }

    public static void setMaxPollEvents(int maxEventCount) {
        maxPollEvents = maxEventCount;
    }

    public static int getMaxPollEvents() {
        return maxPollEvents;
    }

    /**
     * A server already listed under the same url is replaced.
     */
    public static synchronized void addIceServer(String url, String username, String password) {
        removeIceServer(url);
        iceServers.add(new PeerConnection.IceServer(url, username, password));
    }

    public static synchronized void removeIceServer(String url) {
        for (int i = iceServers.size() - 1; i >= 0; i--) {
            if (iceServers.get(i).uri.equals(url)) {
                iceServers.remove(i);
            }
        }
    }

    /**
     * A copy, so a peer connection keeps the servers it was configured with.
     */
    public static synchronized List<PeerConnection.IceServer> getIceServers() {
        return new ArrayList<>(iceServers);
    }
}
