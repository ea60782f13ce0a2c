/*
 * Adapts ThreadLocalRandom to Kotlin's Random by subclassing the internal AbstractPlatformRandom,
 * which the file-level suppression makes reachable. Every method looks up
 * ThreadLocalRandom.current() at call time, so one shared instance hands each thread its own
 * generator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package evtavia

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

/**
 * 基于 Java 的 [ThreadLocalRandom] 实现的 [AbstractPlatformRandom] 子类，
 * 每次调用都使用当前线程的随机数实例。
 */
class ThreadLocalRandomSource : AbstractPlatformRandom() {
    override val impl: Random
        get() = ThreadLocalRandom.current()

    override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }

    /**
     * The bounds follow ThreadLocalRandom: until is exclusive and must exceed from.
     */
    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }

    override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }
}
