/*
 * Deferred coroutine created inactive. Its block is built unintercepted with this as receiver and
 * completion. onStart then starts that continuation cancellably, so the block runs only once the
 * coroutine is started.
 */
package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.intrinsics.startCoroutineCancellable

internal class ScopedBlockCoroutine<T>(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
) : DeferredCoroutine<T>(context, false) {
    @JvmField
    val continuation = block.createCoroutineUnintercepted(this, this)

    override fun onStart() = continuation.startCoroutineCancellable(this)
}
