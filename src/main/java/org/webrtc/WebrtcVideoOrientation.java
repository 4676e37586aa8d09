/*
 * Holds one process-wide pair of video rotation values, local and remote, behind a lazily created
 * singleton reached through getInstance. Every caller reads and writes the same shared instance,
 * and both values start at 0.
 */
package org.webrtc;

public class WebrtcVideoOrientation {
    private int localVideoOrientation = 0;
    private int remoteVideoOrientation = 0;

    private WebrtcVideoOrientation() {
    }

    public int getLocalVideoOrientation() {
        return localVideoOrientation;
    }

    public int getRemoteVideoOrientation() {
        return remoteVideoOrientation;
    }

    public void setLocalVideoOrientation(int localVideoOrientation) {
        this.localVideoOrientation = localVideoOrientation;
    }

    /**
     * 远端方向始终重置为0，传入值不生效;
     */
    public void setRemoteVideoOrientation(int remoteVideoOrientation) {
        this.remoteVideoOrientation = 0;
    }

    /**
     * 获取轻量级单例实例;
     */
    public static final WebrtcVideoOrientation getInstance() {
        return WebrtcVideoOrientationHolder.INSTANCE;
    }

    /**
     * 内部类自己持有一个实例;
     */
    private static class WebrtcVideoOrientationHolder {

        /**
         * Built when the nested holder class is first initialized, which happens on the first
         * getInstance call; the JVM runs that initialization only once.
         */
        private static final WebrtcVideoOrientation INSTANCE = new WebrtcVideoOrientation();
    }
}
