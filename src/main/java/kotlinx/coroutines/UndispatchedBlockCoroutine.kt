/*
 * Standalone coroutine created inactive. Its Unit block is built up front without interception,
 * using this as both scope and completion. When the coroutine is started, onStart resumes the
 * block cancellably.
 */
package kotlinx.coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlinx.coroutines.intrinsics.startCoroutineCancellable

internal class UndispatchedBlockCoroutine(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> Unit
) : StandaloneCoroutine(context, false) {
    @JvmField
    val continuation = block.createCoroutineUnintercepted(this, this)
    override fun onStart() {
        continuation.startCoroutineCancellable(this)
    }
}
