/*
 * Each call builds a fresh DESede cipher in CBC mode with PKCS5 padding from the fixed key and IV,
 * so text encrypted once decrypts on any later call. encrypt goes from UTF-8 bytes through the
 * cipher to Base64 without line breaks. decrypt runs the same steps backwards.
 */
package com.duowan.live.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Triple DES for the passwords the old login keeps in its preferences: encrypt gives Base64 text,
 * decrypt takes it back.
 */
public class Des3 {

    private static final String KEY = "com.duowan.live.password";
    /**
     * A CBC IV for DESede must be 8 bytes, one cipher block.
     */
    private static final String IV = "01234567";

    private static Cipher cipher(int mode) throws Exception {
        // DESedeKeySpec takes the first 24 bytes of the key text and throws if there are fewer.
        DESedeKeySpec spec = new DESedeKeySpec(KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("desede").generateSecret(spec),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    public static String encrypt(String plainText) throws Exception {
        // A null plainText throws NullPointerException here.
        byte[] data = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decrypt(String encryptText) throws Exception {
        // Input that is not Base64 throws from decode. Input not made by encrypt can throw from
        // doFinal, so callers must catch.
        byte[] data = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(encryptText, Base64.NO_WRAP));
        return new String(data, StandardCharsets.UTF_8);
    }
}
