/*
 * Measures the loudness of PCM audio buffers and scales sample amplitudes, using helpers that
 * convert between bytes and 16-bit samples. The amplify and narrow methods rewrite the passed
 * array in place and return that same array. The 16-bit ones read byte pairs low byte first, while
 * toShortArray and toByteArray use high byte first.
 */
package com.nordadex.ptt.utils;

public class GetVoiceDBUtils {
    static short maxData = Short.MAX_VALUE;// = 32767
    static short minData = Short.MIN_VALUE;// = -32768

    /**
     *  均方根，（近似）得到较大电压
     */
    public static double getVoiceDB(short[] buffer, int readsize) {
        long v = 0;
        for (int i = 0; i < readsize; i++) {
            v += buffer[i] * buffer[i];
        }
        double mean = 0;
        if (readsize > 0) {
            // Integer division truncates before the square root: samples 3 and 4 sum to 25, 25/2
            // is 12, and its root 3.46 is returned as 3.0.
            mean = v / readsize;
        }

        return (int) Math.sqrt(mean);
    }


    /**
     * 返回dB值，[0 ~ 90]可以看做0最安静，90最喧闹
     */
    public static double getVoiceDB(short[] buffer) {
        double ret = 0;
        double total = 0.0;
        for (short s : buffer) {
            total += Math.abs(s);
        }
        // Adding 1 keeps silence at 0 dB, and an average magnitude of 99 gives 10*log10(100) = 20;
        // an empty buffer yields NaN.
        ret = 10 * Math.log10(1 + total / buffer.length);

        return ret;
    }

    /**
     *  返回dB值，[0 ~ 90]可以看做0最安静，90最喧闹
     */
    public static double getVoiceDB(byte[] buffer) throws Exception {
        return GetVoiceDBUtils.getVoiceDB(buffer, buffer.length);
    }
    public static double getVoiceDB(byte[] buffer, int readSize) throws Exception {
        double ret = 0;
        double total = 0;
        for (int i = 0; i < readSize; i += 2) {
            // Pairs are read low byte first, and values of 32768 and above are folded into a
            // magnitude, so 0xFFFF (-1) becomes 0 and 0x8000 becomes 32767.
            int s = buffer[i] & 0xFF | buffer[i + 1] << 8 & 0xFF00;
            if (s >= 32768) {//32768 = 1000000000000000 = [短整型 -32768 / +32768]
                s = 65535 - s;
            }
            total += Math.abs(s);
        }

        // The sum is divided by the byte count and then by 2: samples 100 and 300 in 4 bytes give
        // 400/4/2 = 50, so the result is 10*log10(51), about 17.1.
        ret = 10 * Math.log10(1 + (total / readSize) / 2);

        return ret;
    }

    /**
     * byte 音频增益/扩音功能
     *
     * @param data        数据
     * @param length      参考长度
     * @param noiseRate   噪声率
     */
    public static byte[] amplifyPCMData(byte[] data, int length, float noiseRate) {
        StringBuffer stringBuffer = new StringBuffer();

        StringBuffer sb1 = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // Each byte is scaled as a signed 8-bit sample and then clamped, so 100 with rate 1.5
            // gives 150, which is stored as 127.
            int temp = (int) (data[i] * noiseRate);
            stringBuffer.append(data[i] + ",");

            if (temp < -128) {
                temp = -128;
            } else if (temp > 127) {
                temp = 127;
            }
            sb1.append(temp + ",");
            data[i] = (byte) temp;
        }
        return data;
    }

    /**
     * 对音频数据做处理，传入处理倍数，然后传出去即可
     * Amplify pcm
     *
     * @param buffer     the buffer 音频数据
     * @param size       the size
     * @param multiple   the multiple 乘以倍数
     * @return the byte [ ]
     */
    public static byte[] amplifyPCMData2(byte[] buffer, int size,float multiple) {
        try {
            // Amplify
            for (int i = 0 ; i < buffer.length/2; i++) {
                float tempSample = byteToShort(buffer[i*2], buffer[i*2+1]) * multiple;
                short s = tempSample < minData ? minData : (tempSample > maxData ? maxData : (short) tempSample);
                byte[] tempData = shortToByte(s);
                buffer[i*2] = tempData[0];
                buffer[i*2+1] = tempData[1];
            }
        } catch (Exception e) {
        }
        return buffer;
    }

    public static byte[] narrowPCMData2(byte[] buffer, int size,float multiple) {
        try {
            for (int i = 0 ; i < buffer.length/2; i++) {
                float tempSample = byteToShort(buffer[i*2], buffer[i*2+1]) / multiple;
                short s = tempSample < minData ? minData : (tempSample > maxData ? maxData : (short) tempSample);
                byte[] tempData = shortToByte(s);
                buffer[i*2] = tempData[0];
                buffer[i*2+1] = tempData[1];
            }
        } catch (Exception e) {
        }
        return buffer;
    }

    private static byte[] shortToByte(short number) {
        byte[] b = new byte[2];
        b[0] = (byte) (number); // 取低8位值
        b[1] = (byte) (number >> 8); // 取高8位值
        return b;
    }


    public static short[] toShortArray(byte[] src) {

        int count = src.length >> 1;
        short[] dest = new short[count];
        for (int i = 0; i < count; i++) {
            // High byte first: bytes 0x12 and 0x34 give 0x1234; an odd trailing byte is dropped.
            dest[i] = (short) (src[i * 2] << 8 | src[2 * i + 1] & 0xff);
        }
        return dest;

    }


    public static byte[] toByteArray(short[] src) {

        int count = src.length;
        byte[] dest = new byte[count << 1];
        for (int i = 0; i < count; i++) {

            dest[i * 2] = (byte) (src[i] >> 8);
            dest[i * 2 + 1] = (byte) (src[i] >> 0);
        }

        return dest;
    }

    private static short byteToShort(byte b1, byte b2) {
        // Low byte first: b1 0x34 and b2 0x12 give 0x1234, and the sign of b2 carries into the
        // result.
        return ((short)((b1 & 0xff) | (b2<<8)));
    }

}
