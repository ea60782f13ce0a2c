package com.duowan.auk.gl.core;

/**
 * A GL object shared by reference count: each user retains it and disposes it when done; the GL
 * side is released by the dispose that takes the count to zero (or below, for an object that was
 * never retained). Must be used on the GL thread.
 */
public abstract class KGLObject {
    private int mRefCount;
    private boolean mReleased;

    public void retain() {
        mRefCount++;
    }

    public void dispose() {
        mRefCount--;
        if (mRefCount <= 0 && !mReleased) {
            mReleased = true;
            onRelease();
        }
    }

    public boolean isValid() {
        return !mReleased && isCreated();
    }

    protected abstract boolean isCreated();

    protected abstract void onRelease();
}
