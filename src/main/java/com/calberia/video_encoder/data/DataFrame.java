/*
 * Holds a byte array together with the count of its bytes that are valid, which the caller
 * supplies.
 */
package com.calberia.video_encoder.data;

public class DataFrame {
    private final byte[] data;
    private final int dataLenght;
    public DataFrame(byte[] data, int dataLenght){
        this.data = data;
        this.dataLenght = dataLenght;
    }

    public byte[] getData() {
        return data;
    }
    public int getDataLenght() {
        return dataLenght;
    }
}
