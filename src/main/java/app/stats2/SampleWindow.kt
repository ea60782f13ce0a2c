/*
 * Keeps a capped queue of value and timestamp pairs and reports the largest and smallest value
 * among recent ones. A new sample removes one oldest entry when the queue is full. getRange first
 * removes entries older than maxAge and then scans what remains under the read lock.
 */
package app.stats2

import android.os.SystemClock
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.withLock

class SampleWindow(private var maxSize: Int) {
    private val samples = ConcurrentLinkedQueue<Pair<Int, Long>>()
    private val lock = ReentrantReadWriteLock()

    fun addSample(value: Int, nanoTime: Long) {
        val rl = lock.readLock()
        // ReentrantReadWriteLock cannot upgrade a read hold to a write hold. This thread's read
        // holds are therefore released first and restored in finally before the write lock is
        // dropped, which lets getRange call evictExpired while it holds the read lock.
        var readLockHoldCount = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
        repeat(readLockHoldCount) { rl.unlock() }

        val wl = lock.writeLock()
        wl.lock()
        try {
            if (samples.size >= maxSize) {
                samples.poll()
            }
            samples.add(value to nanoTime)
        } finally {
            repeat(readLockHoldCount) { rl.lock() }
            wl.unlock()
        }
    }

    fun clear() {
        val rl = lock.readLock()
        var readLockHoldCount = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
        repeat(readLockHoldCount) { rl.unlock() }

        val wl = lock.writeLock()
        wl.lock()
        try {
            samples.clear()
        } finally {
            repeat(readLockHoldCount) { rl.lock() }
            wl.unlock()
        }
    }

    fun getRange(maxAge: Int): Pair<Int, Int> {
        lock.readLock().withLock {
            // maxAge is multiplied by 1000, e.g. 5 becomes 5000, and compared with differences of
            // SystemClock.uptimeMillis.
            evictExpired(maxAge * 1000L)
            val upper = samples.maxOfOrNull { it.first } ?: 0
            // An empty window gives (0, 0); the maximum comes first in the pair.
            val lower = samples.minOfOrNull { it.first } ?: 0
            return upper to lower
        }
    }

    fun evictExpired(expirationTime: Long) {
        val now = SystemClock.uptimeMillis()
        val rl = lock.readLock()
        var readLockHoldCount = if (lock.writeHoldCount == 0) lock.readHoldCount else 0
        repeat(readLockHoldCount) { rl.unlock() }

        val wl = lock.writeLock()
        wl.lock()
        try {
            val iter = samples.iterator()
            while (iter.hasNext()) {
                val (_, timestamp) = iter.next()
                if ((now - timestamp) > expirationTime) {
                    iter.remove()
                }
            }
        } finally {
            repeat(readLockHoldCount) { rl.lock() }
            wl.unlock()
        }
    }

    fun setMaxSize(mSize: Int) {
        this.maxSize = mSize
    }
}
