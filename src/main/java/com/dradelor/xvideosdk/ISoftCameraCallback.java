/*
 * Reports camera start result, each RGBA frame with size, rotation and nanosecond timestamp, then
 * stop.
 */
package com.dradelor.xvideosdk;

public interface ISoftCameraCallback {
    void onStarted(boolean success);
    void onFrame(byte[] rgbaFrame, int frameWidth, int frameHeight, int rotateAngle, long timestampNS);
    void onFrame(byte[] rgbaFrame, int frameWidth, int frameHeight, int rotateAngle, long timestampNS, Runnable callback);
    void onStopped();
}
