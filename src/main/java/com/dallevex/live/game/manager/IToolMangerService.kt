/*
 * Controls starting, stopping and querying a bound live tool service, and holds one listener for
 * its connect and disconnect events.
 */
package com.dallevex.live.game.manager

import android.content.Intent
import android.os.IBinder

interface IToolMangerService {
    fun getConnection(): ILiveServiceConnection?
    fun setConnection(connection: ILiveServiceConnection?)
    fun isLiveToolServiceStarted(): Boolean
    fun getServiceBinder(): IBinder?
    fun isServiceStarted(): Boolean
    fun startLiveToolService(intent: Intent)
    fun stopLiveToolService()
}
