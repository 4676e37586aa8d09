// Stand-in for the renamed copy of commons-codec's Base64 that EncodeUtils imports; hands on to commons-codec 1.15.
package org.apache.commons.codec_rename.binary;

public class Base64 {

    public static byte[] encodeBase64(byte[] binaryData) {
        return org.apache.commons.codec.binary.Base64.encodeBase64(binaryData);
    }

    public static String encodeBase64String(byte[] binaryData) {
        return org.apache.commons.codec.binary.Base64.encodeBase64String(binaryData);
    }

    public static byte[] decodeBase64(String base64String) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(base64String);
    }

    public static byte[] decodeBase64(byte[] base64Data) {
        return org.apache.commons.codec.binary.Base64.decodeBase64(base64Data);
    }

    public static boolean isBase64(String base64) {
        return org.apache.commons.codec.binary.Base64.isBase64(base64);
    }
}
