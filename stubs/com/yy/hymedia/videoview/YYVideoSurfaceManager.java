package com.yy.hymedia.videoview;

import android.view.Surface;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the surface registry of the maker's old native YY media library (no registry serves
 * it). A YYVideoSurfaceView linked to a stream id reports its surface here; the session that
 * renders that stream listens for it: type 1 when the surface is ready (also replayed by
 * checkSurfaceReady), 2 when it changes size, 3 when it is destroyed.
 */
public class YYVideoSurfaceManager {
    public static final int SURFACE_READY = 1;
    public static final int SURFACE_CHANGED = 2;
    public static final int SURFACE_DESTROYED = 3;

    public static class SurfaceInfo {
        public Surface mSurface;
        public int mWidth;
        public int mHeight;

        public SurfaceInfo(Surface surface, int width, int height) {
            mSurface = surface;
            mWidth = width;
            mHeight = height;
        }
    }

    private static final YYVideoSurfaceManager sInstance = new YYVideoSurfaceManager();

    private final Map<String, IYYVIdeoSurfaceInfoListener> mListeners = new HashMap<>();
    private final Map<String, SurfaceInfo> mSurfaces = new HashMap<>();

    public static YYVideoSurfaceManager instance() {
        return sInstance;
    }

    private static String key(long streamId, int index) {
        return streamId + "_" + index;
    }

    public synchronized void addSurfaceInfoListener(long streamId, IYYVIdeoSurfaceInfoListener listener, int index) {
        mListeners.put(key(streamId, index), listener);
    }

    public synchronized void removeSurfaceInfoListener(long streamId, int index) {
        mListeners.remove(key(streamId, index));
    }

    /** Replays a ready surface to the listener of that stream, if both are there. */
    public void checkSurfaceReady(long streamId, int index) {
        IYYVIdeoSurfaceInfoListener listener;
        SurfaceInfo info;
        synchronized (this) {
            listener = mListeners.get(key(streamId, index));
            info = mSurfaces.get(key(streamId, index));
        }
        if (listener != null && info != null) {
            listener.onSurfaceInfoEvent(SURFACE_READY, info);
        }
    }

    void onSurfaceChanged(long streamId, int index, Surface surface, int width, int height) {
        IYYVIdeoSurfaceInfoListener listener;
        SurfaceInfo info = new SurfaceInfo(surface, width, height);
        int type;
        synchronized (this) {
            type = mSurfaces.put(key(streamId, index), info) == null ? SURFACE_READY : SURFACE_CHANGED;
            listener = mListeners.get(key(streamId, index));
        }
        if (listener != null) {
            listener.onSurfaceInfoEvent(type, info);
        }
    }

    void onSurfaceDestroyed(long streamId, int index) {
        IYYVIdeoSurfaceInfoListener listener;
        SurfaceInfo info;
        synchronized (this) {
            info = mSurfaces.remove(key(streamId, index));
            listener = mListeners.get(key(streamId, index));
        }
        if (listener != null && info != null) {
            listener.onSurfaceInfoEvent(SURFACE_DESTROYED, info);
        }
    }
}
