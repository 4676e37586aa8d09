package thc.utils;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Light XOR obfuscation for stored values, and AES, DES and RSA through javax.crypto. The cipher
 * helpers return null when the key, IV or data do not fit the transformation.
 */
public class EncryptUtils {

    private static final String XOR_KEY = "x7Q#p9Lk";
    /**
     * Leads every XOR result; an unsalted result always starts with it.
     */
    private static final char NO_SALT = '0';

    /**
     * XOR with the fixed key alone: applying it twice gives the input back.
     */
    public static String exclusiveOrEncryptFixedKey(String content) {
        return xor(content, (char) 0);
    }

    public static String encryptExclusiveOr(String content) {
        return encryptExclusiveOr(content, false);
    }

    /**
     * The result is one salt character, then the content XORed with the key and the salt. Without
     * salt the same content always gives the same result, so it can serve as a stored key.
     */
    public static String encryptExclusiveOr(String content, boolean salt) {
        if (content == null) {
            return null;
        }
        char saltChar = salt ? (char) RandomUtils.getRandom(33, 126) : NO_SALT;
        return saltChar + xor(content, saltChar);
    }

    /**
     * Reverses either form of encryptExclusiveOr.
     */
    public static String decryptExclusiveOr(String content) {
        if (content == null || content.length() == 0) {
            return content;
        }
        return xor(content.substring(1), content.charAt(0));
    }

    public static String encryptDoubleExclusiveOr(String content) {
        return encryptDoubleExclusiveOr(content, false);
    }

    public static String encryptDoubleExclusiveOr(String content, boolean salt) {
        return encryptExclusiveOr(encryptExclusiveOr(content, salt), salt);
    }

    public static String decryptDoubleExclusiveOr(String content) {
        return decryptExclusiveOr(decryptExclusiveOr(content));
    }

    private static String xor(String content, char salt) {
        if (content == null) {
            return null;
        }
        char[] chars = content.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ XOR_KEY.charAt(i % XOR_KEY.length()) ^ salt);
        }
        return new String(chars);
    }

    /**
     * A key for the algorithm ("AES", "DES", "DESede") made from the SHA-256 of the seed, so the
     * same seed always gives the same key.
     */
    public static SecretKey generateKey(String seed, String algorithm) {
        int length = "DES".equalsIgnoreCase(algorithm) ? 8 : "DESede".equalsIgnoreCase(algorithm) ? 24 : 16;
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            return new SecretKeySpec(Arrays.copyOf(hash, length), algorithm);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] encryptAES(byte[] data, byte[] key, String transformation, byte[] iv) {
        return symmetric(data, key, "AES", transformation, iv, Cipher.ENCRYPT_MODE);
    }

    public static byte[] decryptAES(byte[] data, byte[] key, String transformation, byte[] iv) {
        return symmetric(data, key, "AES", transformation, iv, Cipher.DECRYPT_MODE);
    }

    public static String encryptAES2HexString(byte[] data, byte[] key, String transformation, byte[] iv) {
        byte[] bytes = encryptAES(data, key, transformation, iv);
        return bytes == null ? null : Hex.encodeHexString(bytes);
    }

    public static byte[] decryptHexStringAES(String hex, byte[] key, String transformation, byte[] iv) {
        try {
            return decryptAES(Hex.decodeHex(hex), key, transformation, iv);
        } catch (DecoderException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] encryptDES(byte[] data, byte[] key, String transformation, byte[] iv) {
        return symmetric(data, key, "DES", transformation, iv, Cipher.ENCRYPT_MODE);
    }

    public static byte[] decryptDES(byte[] data, byte[] key, String transformation, byte[] iv) {
        return symmetric(data, key, "DES", transformation, iv, Cipher.DECRYPT_MODE);
    }

    /**
     * A null or empty IV is left out, as modes like ECB take none.
     */
    private static byte[] symmetric(byte[] data, byte[] key, String algorithm, String transformation,
                                    byte[] iv, int mode) {
        try {
            Cipher cipher = Cipher.getInstance(transformation);
            SecretKeySpec keySpec = new SecretKeySpec(key, algorithm);
            if (iv == null || iv.length == 0) {
                cipher.init(mode, keySpec);
            } else {
                cipher.init(mode, keySpec, new IvParameterSpec(iv));
            }
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * key is an X.509 public key when isPublicKey, else a PKCS#8 private key.
     */
    public static byte[] encryptRSA(byte[] data, byte[] key, boolean isPublicKey, String transformation) {
        return rsa(data, key, isPublicKey, transformation, Cipher.ENCRYPT_MODE);
    }

    public static byte[] decryptRSA(byte[] data, byte[] key, boolean isPublicKey, String transformation) {
        return rsa(data, key, isPublicKey, transformation, Cipher.DECRYPT_MODE);
    }

    public static byte[] encryptRSA2Base64(byte[] data, byte[] key, boolean isPublicKey, String transformation) {
        byte[] bytes = encryptRSA(data, key, isPublicKey, transformation);
        return bytes == null ? null : EncodeUtils.base64Encode(bytes);
    }

    public static byte[] decryptBase64RSA(byte[] data, byte[] key, boolean isPublicKey, String transformation) {
        return decryptRSA(EncodeUtils.base64Decode(data), key, isPublicKey, transformation);
    }

    private static byte[] rsa(byte[] data, byte[] key, boolean isPublicKey, String transformation, int mode) {
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            Key rsaKey = isPublicKey ? factory.generatePublic(new X509EncodedKeySpec(key))
                    : factory.generatePrivate(new PKCS8EncodedKeySpec(key));
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(mode, rsaKey);
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
