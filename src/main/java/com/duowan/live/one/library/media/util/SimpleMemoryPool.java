/*
 * Preallocates equally sized byte arrays in a queue and hands them out one at a time. It counts
 * locks per array, keyed by array identity, so a buffer is requeued only on its last unlock.
 */
package com.duowan.live.one.library.media.util;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class SimpleMemoryPool {
    private Queue<byte[]> mPool;
    private int mTotalSize = 0;
    private HashMap<byte[], Integer> mLockCount;

    public SimpleMemoryPool(int slotSize, int slotCount) {
        mPool = new LinkedList<byte[]>();
        for (int i = 0; i < slotCount; ++i) {
            mPool.add(new byte[slotSize]);
        }

        mTotalSize = slotSize * slotCount;

        mLockCount = new HashMap<byte[], Integer>();
    }

    /**
     * Returns null when the queue is empty; no new array is allocated.
     */
    public synchronized byte[] getFreeBuffer() {
        return mPool.poll();
    }

    public int getTotalSize() {
        return mTotalSize;
    }

    public synchronized void lockBuffer(byte[] buffer) {
        Integer lockCount = mLockCount.get(buffer);
        if (null == lockCount) {
            mLockCount.put(buffer, 1);
        } else {
            lockCount++;
            mLockCount.put(buffer, lockCount);
        }
    }

    /**
     * Example: two lockBuffer calls give a count of 2; one unlock leaves 1, and the next records 0
     * and requeues the buffer. A missing or 0 count also requeues it.
     */
    public synchronized void unlockBuffer(byte[] buffer) {
        Integer lockCount = mLockCount.get(buffer);
        if (null != lockCount && lockCount > 1) {
            lockCount--;
            mLockCount.put(buffer, lockCount);
        } else {
            mLockCount.put(buffer, 0);
            mPool.add(buffer);
        }
    }

    public synchronized void release() {
        mPool.clear();
        mLockCount.clear();
    }

}
