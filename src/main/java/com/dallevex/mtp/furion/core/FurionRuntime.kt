/*
 * Process-wide holder for the application context and for every forest that CreateAndRunForest
 * builds, plus a guard that runs init blocks.
 */
package com.dallevex.mtp.furion.core

import android.app.Application
import com.dallevex.mtp.furion.core.exception.FurionException
import com.dallevex.mtp.furiondsl.core.TaskForest

internal object FurionRuntime {
    @Volatile
    lateinit var appContext: Application

    val forests: MutableList<TaskForest> = mutableListOf()

    /**
     * Prints the stack trace, then rethrows as FurionException with the cause's toString in the
     * message; Errors are not Exceptions and pass through unwrapped.
     */
    fun runInitBlock(block: () -> Unit) {
        try {
            block.invoke()
        } catch (e: Exception) {
            e.printStackTrace()
            throw FurionException("app init with exception, plz fix Exception : $e")
        }
    }
}
