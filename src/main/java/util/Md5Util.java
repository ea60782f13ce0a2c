/*
 * Hashes a byte array with MD5 through MessageDigest and hex-encodes the digest with
 * Md5Utils.toHex. getMd5, toMd5 and md5Hex all delegate to md5, so they return the same string.
 */
package util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.util2.Md5Utils;

/**
 * MD5 digests of byte arrays as lowercase hex strings (32 characters).
 */
public class Md5Util {

    public static String md5(byte[] data) throws NoSuchAlgorithmException {
        // A fresh digest is created on each call, so concurrent callers share no digest state.
        MessageDigest digest = MessageDigest.getInstance("MD5");
        return Md5Utils.toHex(digest.digest(data));
    }

    public static String getMd5(byte[] data) throws NoSuchAlgorithmException {
        return md5(data);
    }

    public static String toMd5(byte[] data) throws NoSuchAlgorithmException {
        return md5(data);
    }

    public static String md5Hex(byte[] data) throws NoSuchAlgorithmException {
        return md5(data);
    }
}
