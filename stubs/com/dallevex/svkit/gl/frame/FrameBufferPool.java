package com.dallevex.svkit.gl.frame;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the video-edit engine's frame buffer pool (SvKit's GL layer, no registry serves
 * it): hands out a buffer of the asked size, reusing one given back.
 */
public class FrameBufferPool {
    private final Map<FrameBufferSpec, Deque<FrameBuffer>> free = new HashMap<>();

    public synchronized FrameBuffer obtain(FrameBufferSpec spec) {
        Deque<FrameBuffer> buffers = free.get(spec);
        FrameBuffer buffer = buffers != null ? buffers.poll() : null;
        return buffer != null ? buffer : new FrameBuffer(spec);
    }

    public synchronized void recycle(com.dallevex.svkit.gl.buffer.FrameBuffer pooled) {
        if (!(pooled instanceof FrameBuffer)) {
            return;
        }
        FrameBuffer buffer = (FrameBuffer) pooled;
        Deque<FrameBuffer> buffers = free.get(buffer.spec);
        if (buffers == null) {
            buffers = new ArrayDeque<>();
            free.put(buffer.spec, buffers);
        }
        buffers.offer(buffer);
    }

    public synchronized void clear() {
        free.clear();
    }
}
