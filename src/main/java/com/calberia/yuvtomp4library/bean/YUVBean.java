/*
 * A holder filled by the caller and read by SaveYuvImageTask; the setters store the array and the
 * values as given, with no checks.
 */
package com.calberia.yuvtomp4library.bean;

/**
 * One NV21 frame to be saved as a picture, with its size, the clockwise rotation to apply and the
 * target path.
 */
public class YUVBean {
    /**
     * Must hold at least width*height*3/2 bytes, 460800 for 640x480, or the save task refuses the
     * frame.
     */
    private byte[] yuvData;
    private int width;
    private int height;
    /**
     * Degrees; a multiple of 360 means the JPEG is written unrotated.
     */
    private int rotate;
    private String picPath;
    private boolean enableSoftCodec;

    public byte[] getYuvData() {
        return yuvData;
    }

    public void setYuvData(byte[] yuvData) {
        this.yuvData = yuvData;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public boolean isEnableSoftCodec() {
        return enableSoftCodec;
    }

    public void setEnableSoftCodec(boolean enableSoftCodec) {
        this.enableSoftCodec = enableSoftCodec;
    }
}
