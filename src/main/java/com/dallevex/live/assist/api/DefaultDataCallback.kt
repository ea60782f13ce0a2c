/*
 * Receives the default data as a String when it has been loaded successfully.
 */
package com.dallevex.live.assist.api

interface DefaultDataCallback {
    fun onDefaultDataSuccess(data: String)
}
