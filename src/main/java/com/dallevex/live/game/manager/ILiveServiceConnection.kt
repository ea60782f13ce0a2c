/*
 * Callbacks for when the live tool service binder connects or disconnects.
 */
package com.dallevex.live.game.manager

import android.os.IBinder

interface ILiveServiceConnection {
    fun onLiveConnected(binder: IBinder?)

    fun onLiveDisconnected()
}
