/*
 * Decrypts stored chapter strings: the hex text becomes bytes, and those bytes are AES-decrypted
 * with the static key. The key must be set before decrypt runs, or key.getBytes throws
 * NullPointerException.
 */
package app.core;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
    public static String key;

    /**
     * The key bytes must be 16, 24 or 32 long, or init throws.
     */
    private static byte[] aesDecrypt(byte[] keyBytes, byte[] encrypted) throws Exception {
        SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
        return cipher.doFinal(encrypted);
    }

    // Hex-decodes the input and AES-decrypts it with the stored key.
    public static String decrypt(String hex) throws Exception {
        // Both the key bytes and the decrypted text use the platform default charset.
        return new String(aesDecrypt(key.getBytes(), hexToBytes(hex)));
    }

    public static String appendRudpSuffix(String input) {
        return input.concat("r" + "ud" + "p");
    }

    public static byte[] hexToBytes(String hex) {
        // An odd-length input drops its last character: "0aF" gives one byte, 0x0A. A pair such as
        // "ff" gives 255, which byteValue stores as -1. Non-hex pairs throw NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = Integer.valueOf(hex.substring(i * 2, (i * 2) + 2), 16).byteValue();
        }
        return bytes;
    }
}
