/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, using a key and IV
 * that the caller supplies. Both methods report any failure by logging it and returning null
 * instead of throwing.
 */
package com.dallevex.live.rn.utils;

import com.dallevex.hybrid.react.ReactLog;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ReactCryptoHelper {

    private static final String TAG = "ReactCryptoHelper";

    /**
     * The key must be 16, 24 or 32 bytes and the IV 16 bytes. A wrong size, a wrong key or corrupt
     * padding ends in the catch and gives null, so callers must check for null.
     */
    public static byte[] aesDecrypt(byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            ReactLog.info(TAG, "aesDecrypt failed,%s", e);
            return null;
        }
    }

    /**
     * Input of any length, including empty, is padded up to the next multiple of 16 bytes, so 5
     * bytes encrypt to 16 and 16 bytes encrypt to 32.
     */
    public static byte[] aesEncrypt(byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
            return cipher.doFinal(data);
        } catch (Exception e) {
            ReactLog.info(TAG, "aesEncrypt failed,%s", e);
            return null;
        }
    }

}
