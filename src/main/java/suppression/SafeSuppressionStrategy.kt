/*
 * Calls the platform Throwable.addSuppressed when the runtime SDK level is 19 or higher or cannot
 * be read, and otherwise uses the ThrowableHelper base. The SDK level is read once, by reflection,
 * in a holder object.
 */
package suppression

import app.util4.ThrowableHelper

/**
 * [java.lang.Throwable.addSuppressed] 存在兼容问题，低于19的会有异常
 */
open class SafeSuppressionStrategy : ThrowableHelper() {

    /**
     * 无法获取 SDK 版本时视为满足
     */
    private fun isSdkAtLeast(sdkLevel: Int): Boolean {
        val sdk = SdkVersionHolder.instance
        return sdk == null || sdk >= sdkLevel
    }

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        if (isSdkAtLeast(19)) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressed(cause, exception)
        }
    }


    private object SdkVersionHolder {

        @JvmField
        val instance: Int? = run {
            try {
                Class.forName("android.os.Build\$VERSION")
                    .getField("SDK_INT")
                    .get(null)
                    .cast<Int>()
            } catch (ignore: Throwable) {
                null
            }?.takeIf { it > 0 }
        }

        private inline fun <reified T> Any?.cast(): T? {
            return this as? T
        }
    }
}
