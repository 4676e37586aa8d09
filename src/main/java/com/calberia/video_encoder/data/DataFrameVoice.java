/*
 * Voice audio frame type that adds nothing to DataFrame.
 */
package com.calberia.video_encoder.data;

public class DataFrameVoice extends DataFrame{
    public DataFrameVoice(byte[] data, int dataLenght) {
        super(data, dataLenght);
    }
}
