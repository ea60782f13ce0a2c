/*
 * Picks the Random source for SafeSuppressionStrategy from the platform SDK level. The level is
 * read by reflection, so code running where android.os.Build is missing gets the thread-local
 * source.
 */
package app.random

import java.lang.reflect.Field
import kotlin.random.Random
import suppression.SafeSuppressionStrategy
import evtavia.ThreadLocalRandomSource

/**
 * Uses a thread-local random source when the SDK level is 34 or higher, or when it cannot be read.
 */
open class SdkAwareRandom : SafeSuppressionStrategy() {

    override fun platformRandom(): Random {
        return if (!isSdkAtLeast(34)) {
            super.platformRandom()
        } else {
            ThreadLocalRandomSource()
        }
    }

    fun isSdkAtLeast(minLevel: Int): Boolean {
        val sdkInt = SdkVersion.sdkInt
        return if (sdkInt != null) {
            sdkInt >= minLevel
        } else {
            true
        }
    }

    private object SdkVersion {
        val sdkInt: Int? =
            try {
                val clazz = Class.forName("android.os.Build\$VERSION")
                val sdkIntField: Field = clazz.getField("SDK_INT")
                // Any failure, or a value of 0 or less, becomes null; the value is read once, when
                // SdkVersion is first used.
                sdkIntField.get(null) as? Int
            } catch (t: Throwable) {
                null
            }.takeIf { it != null && it > 0 }
    }
}
