package kotlinx.coroutines

/**
 * Holds a [result] together with its [onCancellation] handler.
 */
public data class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit
)
