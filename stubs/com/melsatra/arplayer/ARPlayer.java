package com.melsatra.arplayer;

import android.content.Context;
import android.os.Looper;
import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the 360 camera SDK's native media player (the SDK and its native decoder are not
 * served by any registry): it keeps its source, surface, options and listeners, but has no
 * decoder, so preparing never completes and nothing is played.
 */
public class ARPlayer {

    public interface OnPreparedListener {
        void onPrepared(ARPlayer player);
    }

    public interface OnErrorListener {
        void onError(ARPlayer player, int what, int extra);
    }

    public interface OnCompletionListener {
        void onCompletion(ARPlayer player);
    }

    private final Map<String, Object> mOptions = new HashMap<>();
    private String mDataSource;
    private Surface mSurface;
    private OnPreparedListener mOnPreparedListener;
    private OnErrorListener mOnErrorListener;
    private OnCompletionListener mOnCompletionListener;

    public ARPlayer(Context context, Looper looper) {
    }

    public void setOption(String name, Object value) {
        mOptions.put(name, value);
    }

    public void setDataSource(String source) {
        mDataSource = source;
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void prepareAsync() {
    }

    public void start() {
    }

    public void release() {
        mSurface = null;
        mOnPreparedListener = null;
        mOnErrorListener = null;
        mOnCompletionListener = null;
    }
}
