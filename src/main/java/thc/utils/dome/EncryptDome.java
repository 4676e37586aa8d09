/*
 * Runs the EncryptUtils string and byte helpers on sample inputs and prints what each returns, so
 * the outputs can be compared by eye. The first half feeds each XOR-style encrypt result into its
 * matching decrypt. The second half derives one key and one IV buffer and reuses them for every
 * AES, DES, RSA, Base64 and hex call. Nothing is checked; the printed lines are the only result.
 */
package thc.utils.dome;

import thc.utils.EncryptUtils;

public class EncryptDome {


    public static void main(String[] args) throws Exception {
        String pswSoures = "111qqq222";

        String pswKeyJm = EncryptUtils.exclusiveOrEncryptFixedKey(pswSoures);
        // The second call takes the first call's output, so its line shows what applying the
        // fixed-key method twice yields.
        String pswKeyJie = EncryptUtils.exclusiveOrEncryptFixedKey(pswKeyJm);

        String psw = EncryptUtils.encryptExclusiveOr(pswSoures);
        // The true flag selects each method's salted variant, which is printed under the Salt
        // labels below.
        String psw_b = EncryptUtils.encryptExclusiveOr(pswSoures, true);

        String psw_double = EncryptUtils.encryptDoubleExclusiveOr(pswSoures);
        String psw_double_b = EncryptUtils.encryptDoubleExclusiveOr(pswSoures, true);

        // Each decrypt gets the output of the matching encrypt call above: plain with plain,
        // salted with salted.
        String pswJie = EncryptUtils.decryptExclusiveOr(psw);
        String pswJie_b = EncryptUtils.decryptExclusiveOr(psw_b);

        String pswJie_double = EncryptUtils.decryptDoubleExclusiveOr(psw_double);
        String pswJie_double_b = EncryptUtils.decryptDoubleExclusiveOr(psw_double_b);

        StringBuilder content = new StringBuilder();
        content.append("pswSoures:" + pswSoures + "\n")
        .append("pswSouresJiaMiFixedKey:" + pswKeyJm + "\n")
        .append("pswSouresJieMiFixedKey:" + pswKeyJie + "\n")
        .append("jiaMi:" + psw + "\n")
        .append("jiaMiSalt:" + psw_b + "\n")
        .append("jiaMiDouble:" + psw_double+ "\n")
        .append("jiaMiDoubleSalt:" + psw_double_b + "\n")
        .append("jieMi:" + pswJie + "\n")
        .append("jieMiSalt:" + pswJie_b + "\n")
        .append("jieMiDouble:" + pswJie_double + "\n")
        .append("jieMiDoubleDalt:" + pswJie_double_b + "\n");
        System.out.print(content.toString());

        String baseKey = "enKey";
        // getEncoded gives the raw key bytes, and this single array serves as the key for every
        // call that follows.
        byte[] aesKey = EncryptUtils.generateKey(baseKey, "AES").getEncoded();
        String pswAes = "123qw456";
        // The same array is passed as the IV to each encrypt call and its decrypt, so both sides
        // use identical bytes.
        byte[] bytesAESIv = new byte[64];


        byte[] enAESBytes = EncryptUtils.encryptAES(pswAes.getBytes(), aesKey, "AES/CBC/PKCS5Padding", bytesAESIv);
        // new String decodes the raw cipher bytes with the platform charset, so this string is
        // only for printing. Decryption is given enAESBytes itself.
        String enAES = new String(enAESBytes);
        String deAES = new String(EncryptUtils.decryptAES(enAESBytes, aesKey, "AES/CBC/PKCS5Padding", bytesAESIv));

        byte[] enDESBytes = EncryptUtils.encryptDES(pswAes.getBytes(), aesKey, "AES/CBC/PKCS5Padding", bytesAESIv);
        String enDES = new String(enDESBytes);
        String deDES = new String(EncryptUtils.decryptDES(enDESBytes, aesKey, "AES/CBC/PKCS5Padding", bytesAESIv));

        byte[] enRSABytes = EncryptUtils.encryptRSA(pswAes.getBytes(), aesKey, true,  "AES/CBC/PKCS5Padding");
        String enRSAenRSA = new String(enRSABytes);
        String deRSAenRSA = new String(EncryptUtils.decryptRSA(enRSABytes, aesKey, true, "AES/CBC/PKCS5Padding"));

        String enBSAenBSA = new String(EncryptUtils.encryptRSA2Base64(pswAes.getBytes(), aesKey, true,  "AES/CBC/PKCS5Padding"));
        // Here the input to decryption is the printed String turned back into bytes, so the Base64
        // text must survive that round trip.
        String deBSAenBSA = new String(EncryptUtils.decryptBase64RSA(enBSAenBSA.getBytes(), aesKey, true, "AES/CBC/PKCS5Padding"));

        String binenAESBin2Hex = new String(EncryptUtils.encryptAES2HexString(pswAes.getBytes(), aesKey, "AES/CBC/PKCS5Padding", bytesAESIv));
        // The hex string is passed as is, with no conversion back to bytes first.
        String deAESBin2Hex = new String(EncryptUtils.decryptHexStringAES(binenAESBin2Hex, aesKey, "AES/CBC/PKCS5Padding", bytesAESIv));
        StringBuilder contentAes = new StringBuilder();
        contentAes.append("pswSoures:" + pswAes+ "\n")
                .append("aesEn:" + enAES+ "\n")
                .append("aesDe:" + deAES+ "\n")
                .append("desEn:" + enDES+ "\n")
                .append("desDe:" + deDES+ "\n")
                .append("rsaEn1:" + enRSAenRSA+ "\n")
                .append("rsaDe:" + deRSAenRSA+ "\n")
                .append("rsaEn2:" + enBSAenBSA+ "\n")
                .append("rsaDe2:" + deBSAenBSA+ "\n")
                .append("rsaEn3:" + binenAESBin2Hex+ "\n")
                .append("rsaDe3:" + deAESBin2Hex+ "\n");
        System.out.print(contentAes.toString());
    }
}
