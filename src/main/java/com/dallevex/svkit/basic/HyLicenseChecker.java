/*
 * Checks data against a licence string in native code, with separate 128 and 256 entry points.
 * Each public check rejects empty or null input with false, obtains bytes from a file path, an
 * asset or a given array, calls CodecWrapper.loadLibrary, and then passes the bytes to ncheck128
 * or ncheck256. The asset variants use the app package name as the licence string instead of a
 * caller-supplied one. readFile and readStream are the shared byte loaders.
 */
package com.dallevex.svkit.basic;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.wysaid.nativePort.CodecWrapper;

public final class HyLicenseChecker {

    public static boolean checkFile128(String path, String licenceStr) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(licenceStr)) {
            return false;
        }

        // The native library is loaded before the native call on every path that reaches one.
        CodecWrapper.loadLibrary();

        return HyLicenseChecker.ncheck128(readFile(path), licenceStr);
    }

    public static boolean checkAssets128(Context sdkContext, String path) throws IOException {
        if (sdkContext == null || TextUtils.isEmpty(path)) {
            return false;
        }

        // Unlike the file variant, a missing asset or read error here propagates as IOException to
        // the caller.
        InputStream inputStream = sdkContext.getAssets().open(path);
        byte[] data = readStream(inputStream);

        inputStream.close();

        CodecWrapper.loadLibrary();

        // The package name of the given Context acts as the licence string.
        return HyLicenseChecker.ncheck128(data, sdkContext.getPackageName());
    }

    public static boolean check128(byte[] data, String licenceStr) {
        if (data == null || TextUtils.isEmpty(licenceStr)) {
            return false;
        }

        CodecWrapper.loadLibrary();

        return HyLicenseChecker.ncheck128(data, licenceStr);
    }

    public static boolean checkFile256(String path, String licenceStr) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(licenceStr)) {
            return false;
        }

        CodecWrapper.loadLibrary();

        return HyLicenseChecker.ncheck256(readFile(path), licenceStr);
    }

    public static boolean checkAssets256(Context sdkContext, String path) throws IOException {
        if (sdkContext == null || TextUtils.isEmpty(path)) {
            return false;
        }

        InputStream inputStream = sdkContext.getAssets().open(path);
        byte[] data = readStream(inputStream);

        inputStream.close();

        CodecWrapper.loadLibrary();

        return HyLicenseChecker.ncheck256(data, sdkContext.getPackageName());
    }

    public static boolean check256(byte[] data, String licenceStr) {
        if (data == null || TextUtils.isEmpty(licenceStr)) {
            return false;
        }

        CodecWrapper.loadLibrary();

        return HyLicenseChecker.ncheck256(data, licenceStr);
    }

    /**
     * Returns null for an empty path or when opening or reading fails. Read errors are printed,
     * not thrown, and the stream is closed in every case.
     */
    public static byte[] readFile(String path) {
        byte[] data = null;
        FileInputStream fis = null;

        if (TextUtils.isEmpty(path)) {
            return data;
        }

        File file = new File(path);

        try {
            fis = new FileInputStream(file);
            data = readStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return data;
    }

    /**
     * The buffer is sized from the stream's available() count and filled by a single read call.
     * Closing the buffered wrapper also closes the stream that was passed in.
     */
    public static byte[] readStream(InputStream in) throws IOException {
        byte[] data;

        BufferedInputStream bin = new BufferedInputStream(in);
        int buffSize = in.available();

        data = new byte[buffSize];

        bin.read(data, 0, buffSize);

        bin.close();

        return data;
    }

    /**
     * These have native bodies and are reached only through the wrappers above, which load the
     * library first.
     */
    public static native boolean ncheck128(byte[] data, String licenceStr);

    public static native boolean ncheck256(byte[] data, String licenceStr);
}
