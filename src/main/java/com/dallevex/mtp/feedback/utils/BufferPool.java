/*
 * Hands out byte arrays of bufferSize, popping the most recently released one before allocating a
 * new array.
 */
package com.dallevex.mtp.feedback.utils;

import java.util.Stack;

/**
 * 固定大小字节数组的复用池
 */
public class BufferPool
{
    public final int bufferSize;

    public final Stack<byte[]> pool;

    public BufferPool(int bufferSize)
    {
        this.bufferSize = bufferSize;
        this.pool = new Stack<>();
    }

    public byte[] acquire()
    {
        if (pool.isEmpty())
        {
            return new byte[bufferSize];
        }
        else
        {
            return pool.pop();
        }
    }

    /**
     * Accepts any array without checking its length or whether it is already pooled.
     */
    public void release(byte[] bytes)
    {
        pool.push(bytes);
    }
}
