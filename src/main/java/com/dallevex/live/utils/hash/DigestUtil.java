package com.dallevex.live.utils.hash;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.util2.Md5Utils;

/**
 * Message digests as lower-case hex text.
 */
public class DigestUtil {

    /**
     * The MD5 digest of data, e.g. 32 hex digits for any input.
     */
    public static String digestToHex(byte[] data) throws NoSuchAlgorithmException {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        return Md5Utils.toHex(md5.digest(data));
    }
}
