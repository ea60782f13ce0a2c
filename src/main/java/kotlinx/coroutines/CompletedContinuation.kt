/*
 * Carries a continuation's result together with its pending handlers. A non-null cancelCause marks
 * it cancelled, and invokeHandlers passes a cause through the requester to each handler that is
 * present, the cancel handler before onCancellation.
 */
package kotlinx.coroutines

/**
 * Represents a completed [result] and optional handlers.
 */
internal data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    @get:JvmName("isCancelled")
    val cancelled: Boolean get() = cancelCause != null

    fun invokeHandlers(requester: CancellableContinuationImpl<*>, cause: Throwable) {
        cancelHandler?.let { requester.callCancelHandler(it, cause) }
        onCancellation?.let { requester.callOnCancellation(it, cause) }
    }
}
