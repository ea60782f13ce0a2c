/*
 * Binds the app context to a live tool service and tracks whether the bind succeeded and whether
 * the service is connected. On success, startLiveToolService starts the operation monitor and
 * tells the SDK the app is in the foreground. stopLiveToolService unbinds, stops the monitor and
 * reports the real foreground state. The inner ServiceConnection keeps the binder and forwards
 * connect and disconnect events to this class, which updates its flags and passes each event to
 * the single registered ILiveServiceConnection. A start is refused while already started, so stop
 * must run before a new bind.
 */
package com.dallevex.live.game.manager

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import app.monitor2.DisableOperationMonitor
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi
import com.dallevex.live.game.media.GameMediaService
import com.dallevex.live.game.media.IGameMediaService
import com.dallevex.live.service.BaseService
import com.dallevex.live.service.InitServiceType
import com.dallevex.sdk.newapi.HYSDK
import game.binder.GameMediaBinder
import java.lang.ref.WeakReference

@InitServiceType
class ToolMangerService : BaseService(), IToolMangerService {
    companion object {
        private const val TAG: String = "ToolMangerService"
    }

    /**
     * Holds its owner weakly, so callbacks that arrive after the owner is collected only update
     * the binder, which is what getServiceBinder returns.
     */
    class ServiceConnectionHandler(tool: ToolMangerService) : ServiceConnection {
        private val mToolRef: WeakReference<ToolMangerService> = WeakReference(tool)
        var binder: IBinder? = null
            set(value) {
                field = value
            }

        override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
            L.info(TAG, "onServiceConnected...")
            binder = iBinder
            mToolRef.get()?.onLiveConnected(iBinder)
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            L.info(TAG, "onServiceDisconnected...")
            binder = null
            mToolRef.get()?.onLiveDisconnected()
        }

    }

    /**
     * True from a successful bind until stop or disconnect, and guards against binding twice.
     */
    private var mServiceStarted: Boolean = false
        set(value) {
            field = value
        }
    /**
     * True only between the connect and disconnect callbacks.
     */
    private var mLiving: Boolean = false
        set(value) {
            field = value
        }
    private val mServiceConnection: ServiceConnectionHandler = ServiceConnectionHandler(this)

    private var mConnection: ILiveServiceConnection? = null

    override fun getConnection(): ILiveServiceConnection? {
        return mConnection
    }

    override fun setConnection(connection: ILiveServiceConnection?) {
        mConnection = connection
    }

    override fun getServiceBinder(): IBinder? {
        return mServiceConnection.binder
    }

    override fun isLiveToolServiceStarted(): Boolean {
        if (!mLiving) {
            return false
        }
        val binder = getServiceBinder()
        // With a GameMediaBinder, the result is whether its service is previewing, or false when
        // that service is null. Any other binder counts as started, because mLiving is already
        // true here.
        return if (binder is GameMediaBinder) binder.service?.isPreviewing ?: false else mLiving
    }

    override fun isServiceStarted(): Boolean {
        return mServiceStarted;
    }

    fun onLiveConnected(binder: IBinder?) {
        mLiving = true
        mServiceStarted = true
        mConnection?.onLiveConnected(binder)
    }

    fun onLiveDisconnected() {
        mLiving = false
        mServiceStarted = false
        // Disconnect also ends monitoring as stop does, so a service that dies on its own leaves
        // no monitor running.
        resetLifecycle(false)
        mConnection?.onLiveDisconnected()
    }

    fun startGameLiveService() {
        if (mServiceStarted) {
            L.info(TAG, "tool service has already mServiceStarted.")
            return
        }
        val serviceIntent = Intent(ArkValue.gContext, GameMediaService::class.java)
        startLiveToolService(serviceIntent)
    }

    override fun startLiveToolService(intent: Intent) {
        L.info(TAG, "startLiveToolService mServiceStarted $mServiceStarted")
        if (mServiceStarted) {
            L.info(TAG, "tool service has already mServiceStarted.")
            return
        }
        L.info(TAG, "startLiveToolService bindService。。。")
        // bindService returns false when the service cannot be bound. The flag then stays false,
        // so a later call can try again.
        mServiceStarted = ArkValue.gContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)
        if (mServiceStarted) {
            resetLifecycle(true)
        }
    }

    override fun stopLiveToolService() {
        L.info(TAG, "stopLiveToolService:$mServiceStarted")
        // Logs the current stack trace so the log shows which caller stopped the service.
        L.info(TAG, Log.getStackTraceString(Throwable()))
        if (mServiceStarted) {
            mServiceStarted = false
            resetLifecycle(false)
            L.info(TAG, "stopLiveToolService:unbindService...")
            ArkValue.gContext.unbindService(mServiceConnection)
            // Called directly because unbindService does not deliver onServiceDisconnected. This
            // clears the binder and notifies the listener, and resetLifecycle(false) runs a second
            // time.
            mServiceConnection.onServiceDisconnected(null)
        }
    }

    /**
     * With true, monitoring starts and the SDK is told the app is in the foreground. With false,
     * monitoring stops and the SDK receives the inverse of the lifecycle API's foreground flag, or
     * foreground when that API is missing.
     */
    private fun resetLifecycle(monitoring: Boolean) {
        if (monitoring) {
            DisableOperationMonitor.getInstance().startMonitoring()
            HYSDK.getInstance().onAppBackground(false)
        } else {
            DisableOperationMonitor.getInstance().stopMonitoring()
            if (BaseApi.getApi(IActivityLifecycleApi::class.java) != null) {
                HYSDK.getInstance().onAppBackground(!BaseApi.getApi(IActivityLifecycleApi::class.java).isAppForeground)
            } else {
                HYSDK.getInstance().onAppBackground(false)
            }
        }
    }

}
