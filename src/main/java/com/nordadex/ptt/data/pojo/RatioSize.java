/*
 * Tracks a source size plus picture and preview sizes as public int fields.
 */
package com.nordadex.ptt.data.pojo;

public class RatioSize {
    public int srcW, srcH, picW, picH, preW, preH;

    /**
     * Restores a 640x480 source and zeroes the picture and preview sizes.
     */
    public void reset() {
        srcW = 640;
        srcH = 480;
        picW = 0;
        picH = 0;
        preW = 0;
        preH = 0;
    }

    /**
     * Copies w and h into all three pairs, so call it before setPreviewSize or setPictureSize, or
     * their values are overwritten.
     */
    public void setSrcSize(int w, int h) {
        srcW = w;
        srcH = h;
        picW = w;
        picH = h;
        preW = w;
        preH = h;
    }

    public void setPreviewSize(int w, int h) {
        preW = w;
        preH = h;
    }

    public void setPictureSize(int w, int h) {
        picW = w;
        picH = h;
    }

    @Override
    public String toString() {
        return "RatioSize{" +
                "srcW=" + srcW +
                ", srcH=" + srcH +
                ", picW=" + picW +
                ", picH=" + picH +
                ", preW=" + preW +
                ", preH=" + preH +
                '}';
    }
}
