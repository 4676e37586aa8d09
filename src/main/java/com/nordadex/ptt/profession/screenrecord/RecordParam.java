/*
 * Plain mutable holder for recording settings. Nothing here checks the values: the ints stay 0 and
 * dstPath stays null until a setter runs.
 */
package com.nordadex.ptt.profession.screenrecord;

/**
 * What a screen recording or screenshot is made with: size, density, bit rate, frame rate and the file it goes to.
 */
public class RecordParam {
    private int width;
    private int height;
    private int dpi;
    /**
     * The bit rate is kept as given; no unit is converted here.
     */
    private int bitrate;
    private int frameRate;
    /**
     * The path of the output file, used as given.
     */
    private String dstPath;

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

    public int getDpi() {
        return dpi;
    }

    public void setDpi(int dpi) {
        this.dpi = dpi;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getFrameRate() {
        return frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public String getDstPath() {
        return dstPath;
    }

    public void setDstPath(String dstPath) {
        this.dstPath = dstPath;
    }
}
