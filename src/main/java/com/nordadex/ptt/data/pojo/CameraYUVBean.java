/*
 * Carries one camera frame's YUV bytes with its size, camera id and rotation flag.
 */
package com.nordadex.ptt.data.pojo;

public class CameraYUVBean {

    public byte[] yuvData;
    public int width;
    public int height;
    public int r;
    public int cameraId;
    public boolean hasRotate90 = false;

    /**
     * Reads yuvData.length, so yuvData must be set before this is called.
     */
    @Override
    public String toString() {
        return "DataBean{" +
                "width=" + width +
                ", height=" + height +
                ", r=" + r +
                ", hasRotate90=" + hasRotate90 +
                ",yuvDataLength=" + yuvData.length +
                '}';
    }
}
