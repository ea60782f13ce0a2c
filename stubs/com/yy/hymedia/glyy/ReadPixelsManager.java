package com.yy.hymedia.glyy;

import com.yy.hymedia.utils.VideoEntities;

import java.nio.ByteBuffer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the GPU pixel reader of the maker's old native YY media library (reads the frame
 * texture back through PBOs and hands RGBA/YUV copies to listeners), which no registry serves.
 * It keeps the listener list its callers add to and remove from; it reads no pixels, so no
 * listener is called.
 */
public class ReadPixelsManager {

    public interface Listener {
        void onData(ReadPixelsManager readPixelsManager, ByteBuffer rgba, ByteBuffer yuv, long ptsUs, int textureWidth,
                    int textureHeight, int videoWidth, int videoHeight);
    }

    private final CopyOnWriteArrayList<Listener> mListeners = new CopyOnWriteArrayList<>();
    private final Object mLinkDataCB;

    /** linkDataCB: the session's link-video callback (VideoLiveSession.ILinkVideoDataCallback). */
    public ReadPixelsManager(GlManager glManager, VideoEntities.VideoConfig videoConfig, Object linkDataCB) {
        mLinkDataCB = linkDataCB;
    }

    public Listener createLinkListener() {
        return new Listener() {
            @Override
            public void onData(ReadPixelsManager readPixelsManager, ByteBuffer rgba, ByteBuffer yuv, long ptsUs, int textureWidth,
                               int textureHeight, int videoWidth, int videoHeight) {
            }
        };
    }

    public void addListener(Listener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        mListeners.remove(listener);
    }

    public void uploadFrame(int textureId, long ptsMillis) {
    }

    public void quit() {
        mListeners.clear();
    }
}
