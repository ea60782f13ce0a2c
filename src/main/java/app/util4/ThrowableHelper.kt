/*
 * Wraps a random-source factory and Throwable.addSuppressed behind overridable methods. The
 * suppression method is looked up by reflection once and then reused.
 */
package app.util4

import java.lang.reflect.Method
import kotlin.random.Random

open class ThrowableHelper {
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    open fun createRandom(): Random = kotlin.random.FallbackThreadLocalRandom()

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        val addSuppressed = SuppressionMethods.addSuppressedMethod
        if (addSuppressed != null) {
            // If the lookup found nothing, the call does nothing and the exception is not
            // attached.
            addSuppressed.invoke(cause, exception)
        }
    }

    // Throwable's suppression methods, looked up by reflection
    private object SuppressionMethods {
        val addSuppressedMethod: Method?
        val getSuppressedMethod: Method?

        init {
            // This runs once, when the object is first used, so the reflection cost is paid only
            // on the first addSuppressed call.
            val throwableMethods = Throwable::class.java.methods

            addSuppressedMethod = throwableMethods.firstOrNull {
                it.name == "addSuppressed" && it.parameterTypes.single() == Throwable::class.java
            }
            getSuppressedMethod = throwableMethods.firstOrNull { it.name == "getSuppressed" }
        }
    }
}
