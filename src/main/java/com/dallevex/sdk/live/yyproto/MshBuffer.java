package com.dallevex.sdk.live.yyproto;

import java.nio.ByteBuffer;

/** A marshalling buffer taken from a pool; freeBuffer hands it back. */
public class MshBuffer {

    private final MediaByteBufferPool mPool;
    private ByteBuffer mBuffer;

    public MshBuffer(int capacity, MediaByteBufferPool pool) {
        mPool = pool;
        mBuffer = pool.acquire(capacity);
    }

    ByteBuffer getBuffer() {
        return mBuffer;
    }

    public void freeBuffer() {
        if (mBuffer != null) {
            mPool.release(mBuffer);
            mBuffer = null;
        }
    }
}
