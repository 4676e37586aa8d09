package com.nordadex.ptt.poc_sdkoperation.data.pojo;

/**
 * One block of 16-bit PCM audio: the buffer and how many of its bytes are filled. The buffer is
 * the caller's own, not a copy.
 */
public class PcmData {
    private final byte[] data;
    private final int length;

    public PcmData(byte[] data, int length) {
        this.data = data;
        this.length = length;
    }

    public byte[] getData() {
        return data;
    }

    public int getLength() {
        return length;
    }
}
