/*
 * Turns a raw PCM file into a WAV file in place by writing a 44-byte RIFF/WAVE header that
 * describes 8000 Hz, mono, 16-bit audio.
 */
package com.nordadex.ptt.poc_sdkoperation.voice;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class PcmUtils {

    /**
     * Returns 0 after the header is written. Returns 1 when the path is null or empty, when the
     * file is missing or no longer than 44 bytes, or when closing the file fails.
     */
    public static int createWaveFile(String wave) {
        byte[] header = new byte[44];
        if (null == wave || "".equals(wave)) {
            return 1;
        }
        long filesize;
        File pcmfile = new File(wave);
        if (pcmfile.exists()) {
            filesize = pcmfile.length();
        } else {
            filesize = Long.valueOf(0L);
        }
        // A missing file counts as length 0 and is rejected here. A file of 44 bytes or less would
        // have no room for samples after the header.
        if (filesize <= 44) {
            return 1;
        }

        // The RIFF chunk size counts everything after the first 8 bytes. For example, a 1044-byte
        // file gives 1036 here and a data size of 1000 below.
        long totaldatalen = filesize - 8;

        long datalen = filesize - 44;

        header[0] = 'R'; // RIFF/WAVE header
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        // Sizes are stored little-endian, low byte first, and only the low 32 bits of each long
        // are kept.
        header[4] = (byte) (totaldatalen & 0xff);
        header[5] = (byte) ((totaldatalen >> 8) & 0xff);
        header[6] = (byte) ((totaldatalen >> 16) & 0xff);
        header[7] = (byte) ((totaldatalen >> 24) & 0xff);
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f';// 'fmt ' chunk
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        header[16] = 16;// 4 bytes: size of 'fmt ' chunk
        header[17] = 0;
        header[18] = 0;
        header[19] = 0;
        header[20] = 1;// format = 1
        header[21] = 0;
        // Channel count is 1 (mono), which with 16-bit samples gives the block align of 2 bytes
        // set below.
        header[22] = 1;
        header[23] = 0;
        // Read little-endian, 0x1f40 is 8000 Hz. The byte rate below, 0x3e80, is 16000, which is
        // 8000 samples times 2 bytes.
        header[24] = (byte) 0x40;// sample rate
        header[25] = (byte) 0x1f;
        header[26] = (byte) 0;
        header[27] = (byte) 0;
        header[28] = (byte) 0x80;// byte rate = sample rate*2
        header[29] = (byte) 0x3e;
        header[30] = (byte) 0;
        header[31] = (byte) 0;
        header[32] = 2;// block align
        header[33] = 0;
        header[34] = (byte) 16;// bits per sample
        header[35] = 0;
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        header[40] = (byte) (datalen & 0xff);
        header[41] = (byte) ((datalen >> 8) & 0xff);
        header[42] = (byte) ((datalen >> 16) & 0xff);
        header[43] = (byte) ((datalen >> 24) & 0xff);
        RandomAccessFile randomAccessFile = null;

        try {
            try {
                // Mode "rw" opens the file at offset 0 without truncating it, so the header takes
                // the place of the first 44 bytes and the rest of the file is left as it was.
                randomAccessFile = new RandomAccessFile(wave, "rw");
                randomAccessFile.write(header);
                randomAccessFile.close();
            } catch (Exception writeException) {
                writeException.printStackTrace();
            }
        } finally {
            try {
                if (randomAccessFile != null) {
                    randomAccessFile.close();
                }
            } catch (IOException closeException) {
                closeException.printStackTrace();
                return 1;
            }
        }
        return 0;
    }

}
