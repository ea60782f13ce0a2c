package app.pixelbuffer;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;

/**
 * A fixed number of equal-sized heap buffers handed out and given back: acquire returns null once
 * all of them are in use, so the caller drops its frame; recycle makes a buffer available again.
 */
public class BufferPool {
    private final int maxCount;
    private final int bufferSize;
    private final ArrayDeque<ByteBuffer> free = new ArrayDeque<>();
    private int created;

    public BufferPool(int maxCount, int bufferSize) {
        this.maxCount = maxCount;
        this.bufferSize = bufferSize;
    }

    public synchronized ByteBuffer acquire() {
        ByteBuffer buffer = free.poll();
        if (buffer == null && created < maxCount) {
            created++;
            buffer = ByteBuffer.allocate(bufferSize);
        }
        if (buffer != null) {
            buffer.clear();
        }
        return buffer;
    }

    public synchronized void recycle(ByteBuffer buffer) {
        if (buffer != null && buffer.capacity() == bufferSize && !free.contains(buffer)) {
            free.push(buffer);
        }
    }
}
