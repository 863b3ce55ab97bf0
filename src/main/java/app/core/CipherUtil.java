package app.core;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
    public static String key;

    /**
     * The key bytes must be 16, 24 or 32 long, or init throws.
     */
    private static byte[] aesDecrypt(byte[] bArr, byte[] bArr2) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(bArr, "AES");
        Cipher instance = Cipher.getInstance("AES");
        instance.init(Cipher.DECRYPT_MODE, secretKeySpec);
        return instance.doFinal(bArr2);
    }

    // Hex-decodes the input and AES-decrypts it with the stored key.
    public static String decrypt(String str) throws Exception {
        // key is null until HomeScreen.bindViews sets it, so calls before that throw.
        return new String(aesDecrypt(key.getBytes(), hexToBytes(str)));
    }

    public static String appendRudpSuffix(String input) {
        return input.concat("r" + "ud" + "p");
    }

    /**
     * Reads two hex digits per byte, so "0aff" gives {10, -1}. An odd trailing character is
     * ignored, and a non-hex pair throws NumberFormatException.
     */
    public static byte[] hexToBytes(String str) {
        byte[] bArr = new byte[(str.length() / 2)];
        for (int i = 0; i < bArr.length; i++) {
            bArr[i] = Integer.valueOf(str.substring(i * 2, (i * 2) + 2), 16).byteValue();
        }
        return bArr;
    }
}
