package com.dallevex.permissions.bridge

/**
 * Hands the end of a bridge request (BridgeActivity) to the listener registered under its request
 * code. Each listener hears once: it is removed when its code is dispatched. The listener reads the
 * permission state itself; only the code comes back.
 */
class ResultDispatcher private constructor() {

    fun interface OnResultListener {
        fun onResult(requestCode: Int)
    }

    private val listeners = HashMap<Int, OnResultListener>()

    @Synchronized
    fun register(requestCode: Int, listener: OnResultListener) {
        listeners[requestCode] = listener
    }

    @Synchronized
    fun unregister(requestCode: Int) {
        listeners.remove(requestCode)
    }

    fun dispatchResult(requestCode: Int) {
        val listener = synchronized(this) { listeners.remove(requestCode) }
        listener?.onResult(requestCode)
    }

    companion object {
        private val INSTANCE = ResultDispatcher()

        @JvmStatic
        fun getInstance(): ResultDispatcher = INSTANCE
    }
}
