package thc.utils;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class EncryptUtilsTest {

    @Test
    public void saltedAndDoubleXorRoundTrip() {
        String source = "111qqq222";
        assertEquals(source, EncryptUtils.decryptExclusiveOr(EncryptUtils.encryptExclusiveOr(source, true)));
        assertEquals(source, EncryptUtils.decryptDoubleExclusiveOr(EncryptUtils.encryptDoubleExclusiveOr(source, true)));
        String fixed = EncryptUtils.exclusiveOrEncryptFixedKey(source);
        assertNotEquals(source, fixed);
        assertEquals(source, EncryptUtils.exclusiveOrEncryptFixedKey(fixed));
    }

    @Test
    public void aesHexRoundTripWithAKeyFromASeed() {
        byte[] key = EncryptUtils.generateKey("enKey", "AES").getEncoded();
        byte[] iv = new byte[16];
        String hex = EncryptUtils.encryptAES2HexString("123qw456".getBytes(), key, "AES/CBC/PKCS5Padding", iv);
        assertArrayEquals("123qw456".getBytes(),
                EncryptUtils.decryptHexStringAES(hex, EncryptUtils.generateKey("enKey", "AES").getEncoded(),
                        "AES/CBC/PKCS5Padding", iv));
    }
}
