package com.dallevex.sdk.live.yyproto;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/** Keeps a few freed marshalling buffers for reuse. */
public class MediaByteBufferPool {

    private static final int MAX_FREE = 8;
    private static final MediaByteBufferPool sInstance = new MediaByteBufferPool();

    private final List<ByteBuffer> mFree = new ArrayList<>();

    public static MediaByteBufferPool get() {
        return sInstance;
    }

    synchronized ByteBuffer acquire(int capacity) {
        for (int i = 0; i < mFree.size(); i++) {
            if (mFree.get(i).capacity() >= capacity) {
                ByteBuffer buf = mFree.remove(i);
                buf.clear();
                return buf.order(ByteOrder.LITTLE_ENDIAN);
            }
        }
        return ByteBuffer.allocate(capacity).order(ByteOrder.LITTLE_ENDIAN);
    }

    synchronized void release(ByteBuffer buffer) {
        if (mFree.size() < MAX_FREE) {
            mFree.add(buffer);
        }
    }
}
