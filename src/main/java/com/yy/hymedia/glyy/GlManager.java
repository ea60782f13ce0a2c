package com.yy.hymedia.glyy;

import android.opengl.EGLContext;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;

import com.yy.hymedia.gles.EglCore;

/**
 * The GL thread of the video chain: one HandlerThread that owns an EglCore with a small
 * offscreen surface made current. Filters run their GL work through post, or directly when
 * checkSameThread says they already are on this thread.
 */
public class GlManager {
    private final HandlerThread mThread;
    private final Handler mHandler;
    private EglCore mEglCore;
    private EGLSurface mOffscreenSurface;
    public volatile boolean mIsRuning;

    public GlManager() {
        mThread = new HandlerThread("GlManager");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        mIsRuning = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mEglCore = new EglCore(null, EglCore.FLAG_RECORDABLE);
                mOffscreenSurface = mEglCore.createOffscreenSurface(1, 1);
                mEglCore.makeCurrent(mOffscreenSurface);
            }
        });
    }

    public boolean post(Runnable runnable) {
        return mIsRuning && mHandler.post(runnable);
    }

    public boolean checkSameThread() {
        return Thread.currentThread().getId() == mThread.getId();
    }

    public long getThreadId() {
        return mThread.getId();
    }

    public Handler getHandler() {
        return mHandler;
    }

    public EglCore getEglCore() {
        return mEglCore;
    }

    public EGLContext getContext() {
        return mEglCore == null ? null : mEglCore.getContext();
    }

    /** Makes the offscreen surface current again, after a filter drew on a window surface. */
    public void resetContext() {
        if (mEglCore != null && mOffscreenSurface != null) {
            mEglCore.makeCurrent(mOffscreenSurface);
        }
    }

    /** Releases the EGL objects on the GL thread, then ends the thread. */
    public void quit() {
        if (!mIsRuning) {
            return;
        }
        mIsRuning = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mEglCore != null) {
                    mEglCore.makeNothingCurrent();
                    if (mOffscreenSurface != null) {
                        mEglCore.releaseSurface(mOffscreenSurface);
                        mOffscreenSurface = null;
                    }
                    mEglCore.release();
                    mEglCore = null;
                }
            }
        });
        mThread.quitSafely();
    }
}
