/*
 * Exception that logs its message at error level when it is constructed.
 */
package com.dallevex.mtp.furion.core.exception

import android.util.Log

class FurionException(message: String?) : Exception(message) {
    init {
        Log.e("FurionException", message ?: "")
    }
}
