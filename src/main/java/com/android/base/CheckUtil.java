/*
 * Bridges a native library that supplies an AES key and an authorization flag. On the Java side,
 * strings are encrypted and decrypted with AES/ECB/PKCS5Padding and carried as Base64 without line
 * breaks. The library is loaded in the static initializer, so it is present before any native
 * method runs.
 */
package com.android.base;

import android.content.Context;
import android.util.Base64;

import com.android.base.utils.Utils;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CheckUtil {
    static {
        System.loadLibrary("native-lib");
    }

    /**
     * 使用原生库提供的 AES 密钥解密
     */
    public static String decryptWithDeviceKey(String encryptedBase64) {
        return decrypt(encryptedBase64, getAesKey(Utils.getContext()));
    }

    /**
     * 解密 Base64 编码的密文
     */
    private static String decrypt(String encryptedBase64, String key) {
        try {
            // Expects the NO_WRAP Base64 that encrypt produces; any failure, such as bad Base64, a
            // wrong key or bad padding, is caught and turned into an empty string.
            byte[] encrypted = Base64.decode(encryptedBase64, Base64.NO_WRAP);
            // The key bytes use the platform default charset, and their length must be 16, 24 or
            // 32 for cipher.init to accept them.
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decrypted = cipher.doFinal(encrypted);
            return new String(decrypted, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 使用原生库提供的 AES 密钥加密
     */
    public static String encryptWithDeviceKey(String originalText) {
        return encrypt(originalText, getAesKey(Utils.getContext()));
    }

    /**
     * 加密
     */
    private static String encrypt(String originalText, String key) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // Plaintext is encoded as UTF-8 to match decrypt; a null input throws inside the try
            // and also yields an empty string.
            byte[] encrypted = cipher.doFinal(originalText.getBytes("UTF-8"));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isAuthorized(Context context) {
        String isOk = isOk(context);
        // Only the exact string "1" from the native check counts as authorized.
        if (isOk.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    public native static String isOk(Context context);

    public native static String getAesKey(Context context);

}
