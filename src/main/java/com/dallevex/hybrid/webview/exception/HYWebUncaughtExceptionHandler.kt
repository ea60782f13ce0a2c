/*
 * Sorts each uncaught throwable by its type: an android.database.SQLException stops here, and
 * anything else is rethrown.
 */
package com.dallevex.hybrid.webview.exception

import android.database.SQLException

/**
 * 忽略 SQLException, 其余异常包装为 RuntimeException 重新抛出
 */
class HYWebUncaughtExceptionHandler : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, e: Throwable) {
        when (e) {
            is SQLException -> {
                // SQLException 被忽略
            }
            else -> {
                // The original throwable is kept as the cause, so its stack trace stays attached.
                throw RuntimeException(e)
            }
        }
    }
}
