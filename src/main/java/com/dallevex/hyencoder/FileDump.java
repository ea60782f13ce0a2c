/*
 * Writes raw encoded frame bytes one after another into a file. setDumpPath must come before init,
 * which opens and truncates the file; fillFrame then appends each frame until close.
 */
package com.dallevex.hyencoder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Appends encoded frames to a raw stream file for debugging.
 */
public class FileDump {
    private static final String TAG = "FileDump";
    private String mDumpPath;
    private FileOutputStream mOutput;

    public void setDumpPath(String path) {
        mDumpPath = path;
    }

    public void init() {
        try {
            mOutput = new FileOutputStream(mDumpPath);
        } catch (IOException | RuntimeException e) {
            HYCLog.error(TAG, "init failed path=" + mDumpPath + " " + e);
        }
    }

    public void fillFrame(byte[] data) {
        // Before a successful init or after close the stream is null, so frames are dropped
        // silently.
        if (mOutput == null || data == null) {
            return;
        }
        try {
            mOutput.write(data);
        } catch (IOException e) {
            HYCLog.error(TAG, "fillFrame failed " + e);
        }
    }

    public void close() {
        if (mOutput == null) {
            return;
        }
        try {
            mOutput.close();
        } catch (IOException e) {
            HYCLog.error(TAG, "close failed " + e);
        }
        // Cleared even when close fails, so later frames are dropped and a second close does
        // nothing.
        mOutput = null;
    }
}
