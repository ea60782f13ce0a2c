/*
 * Chooses a concrete remuxer for each call from the source path and forwards every operation to
 * it, loading three native libraries when the class initializes. Each remux call replaces mRemuxer
 * with a new M3U8Remuxer or Mp4Remuxer, so cancel and the name getters act on the remuxer from the
 * latest call. Before any remux, or after an unsupported path, cancel does nothing and the getters
 * return null.
 */
package com.dallevex.svkit.spe;

import android.util.Log;

import androidx.annotation.Keep;

@Keep
public class SpeRemuxer extends RemuxerBase {
    static  {
        System.loadLibrary("ffmpeg-neon");
        System.loadLibrary("tscsdk");
        System.loadLibrary("hyencoder");
    }

    /**
     * Reassigned on every remux call; the previous delegate is dropped without being cancelled.
     */
    public RemuxerBase mRemuxer = null;

    @Override
    public int remux(String srcFilePath, String dstFilePath, Listener listener)
    {
        return remux(srcFilePath, dstFilePath, 0, 0, listener);
    }

    @Override
    public int remux(String srcFilePath, String dstFilePath, long startTime, long duration, Listener listener) {
        // The playlist test runs first, so "x.m3u8.mp4" goes to M3U8Remuxer.
        if (srcFilePath.contains(".m3u8") || srcFilePath.contains(".M3U8")) {
            mRemuxer = new M3U8Remuxer();
        } else if (srcFilePath.endsWith(".mp4") || srcFilePath.endsWith(".MP4")) {
            mRemuxer = new Mp4Remuxer();
        } else {
            Log.e("Remuxer", "remux: Source file not .mp4, this may make incorrect result");
            // Unsupported paths return -1 without calling listener.onError, unlike the rejections
            // inside the delegates.
            mRemuxer = null;
        }
        if (mRemuxer != null) {
            return mRemuxer.remux(srcFilePath, dstFilePath, startTime, duration, listener);
        }
        return -1;
    }

    @Override
    public void cancel() {
        if (mRemuxer != null) {
            mRemuxer.cancel();
        }

    }

    @Override
    public String getSrcFileName() {
        if (mRemuxer != null) {
            return mRemuxer.getSrcFileName();
        }
        return null;
    }

    @Override
    public String getDstFileName() {
        if (mRemuxer != null) {
            return mRemuxer.getDstFileName();
        }
        return null;
    }
}
