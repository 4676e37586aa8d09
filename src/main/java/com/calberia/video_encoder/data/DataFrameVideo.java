package com.calberia.video_encoder.data;

/**
 * An NV21 frame for the H.264 encoder, with its size.
 */
public class DataFrameVideo extends DataFrame {
    private int width;
    private int height;

    public DataFrameVideo(byte[] data, int dataLenght) {
        super(data, dataLenght);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
