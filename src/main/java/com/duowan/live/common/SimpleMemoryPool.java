/*
 * Fixed pool of equal-size byte arrays handed out from a FIFO free queue, with reference counts
 * keyed by array identity, since arrays use identity hashCode and equals. acquire returns null
 * once the queue is empty. A block returns to the queue when release sees a count of 1 or less, so
 * each retain must be matched by a release before the block is reused.
 */
package com.duowan.live.common;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class SimpleMemoryPool {

    private Queue<byte[]> freeBlocks;
    private int totalSize;
    private HashMap<byte[], Integer> refCounts;

    public SimpleMemoryPool(int blockSize, int blockCount) {
        totalSize = 0;
        freeBlocks = new LinkedList<byte[]>();
        for (int i=0; i<blockCount; i++) {
            freeBlocks.add(new byte[blockSize]);
        }
        totalSize = blockSize*blockCount;
        refCounts = new HashMap<byte[], Integer>();
    }

    public synchronized byte[] acquire() {
        return  freeBlocks.poll();
    }

    public synchronized void retain(byte []block) {
        Integer count = refCounts.get(block);
        if (count == null) {
            refCounts.put(block, 1);
        } else {
            refCounts.put(block, count+1);
        }
    }

    public synchronized void release(byte[] block) {
        Integer count = refCounts.get(block);
        // For example, two retains give a count of 2; the first release drops it to 1 and the
        // second stores 0 and requeues the block. A block never retained is requeued on its first
        // release.
        if (count == null || count <= 1) {
            refCounts.put(block, 0);
            freeBlocks.add(block);
        } else {
            refCounts.put(block, count-1);
        }
    }

    public synchronized void clear() {
        // Drops all free blocks, so acquire returns null afterwards until blocks are released
        // back.
        freeBlocks.clear();
        refCounts.clear();
    }
}
