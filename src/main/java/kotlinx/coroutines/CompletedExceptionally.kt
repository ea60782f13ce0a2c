/*
 * Wraps the Throwable a computation ended with, plus a handled flag. The flag is stored as a
 * volatile int so that HANDLED_UPDATER can change it atomically. makeHandled returns true only for
 * the caller that moves it from 0 to 1.
 */
package kotlinx.coroutines

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

internal open class CompletedExceptionally(
    @JvmField val cause: Throwable,
    handled: Boolean = false
) {
    @Volatile
    private var _handled = (if (handled) 1 else 0)

    val handled: Boolean get() = _handled != 0
    fun makeHandled() = HANDLED_UPDATER.compareAndSet(this, 0, 1)

    override fun toString(): String = "${this::class.java.simpleName}[$cause]"

    companion object {
        @JvmField
        val HANDLED_UPDATER: AtomicIntegerFieldUpdater<CompletedExceptionally> =
                AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally::class.java, "_handled")
    }
}
