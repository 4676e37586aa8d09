package thc.utils.encrypt;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Message digests as lower-case hex.
 */
public class DigestUtis {

    /**
     * The MD5 of the string's UTF-8 bytes, 32 hex digits.
     */
    public static String md5Hex(String data) {
        return DigestUtils.md5Hex(data);
    }
}
