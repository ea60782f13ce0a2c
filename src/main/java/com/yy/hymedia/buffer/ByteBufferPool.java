package com.yy.hymedia.buffer;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * A fixed set of equal heap buffers that the soft encoder's frames borrow and give back.
 * newByteBuffer hands out a cleared free buffer, or null once all are out.
 */
public class ByteBufferPool {
    private final ArrayDeque<ByteBuffer> mFree = new ArrayDeque<>();
    private final int mCapacity;

    public ByteBufferPool(int count, int capacity) {
        mCapacity = capacity;
        for (int i = 0; i < count; i++) {
            mFree.add(ByteBuffer.allocate(capacity));
        }
    }

    public synchronized ByteBuffer newByteBuffer() {
        ByteBuffer buffer = mFree.poll();
        if (buffer != null) {
            buffer.clear();
        }
        return buffer;
    }

    /**
     * Takes back a buffer of this pool's size; any other buffer is left alone.
     */
    public synchronized void freeByteBuffer(ByteBuffer buffer) {
        if (buffer != null && buffer.capacity() == mCapacity && !mFree.contains(buffer)) {
            mFree.add(buffer);
        }
    }
}
