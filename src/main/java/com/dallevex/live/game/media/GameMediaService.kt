/*
 * Hosts the game live session as a service. onCreate makes one GameMediaMgr and enables a
 * rotation-logging listener, and onBind hands that manager to clients through a GameMediaBinder.
 * Configuration changes go to the manager. onDestroy disables the listener, releases the session
 * and marks feature reporting as not foreground. When enableTaskRemoved is set, removing the task
 * stops the live tool service.
 */
package com.dallevex.live.game.media

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.IBinder
import android.util.Log
import android.view.OrientationEventListener
import android.view.WindowManager
import game.binder.GameMediaBinder
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.features.FeaturesReportApi
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi
import com.dallevex.live.game.manager.IToolMangerService
import com.dallevex.live.service.ServiceManager
import com.dallevex.liveconfig.api.LiveProperties
import app.live.service.AbsLiveService

class GameMediaService : AbsLiveService() {

    companion object {
        const val TAG = "GameMediaService"
    }

    /**
     * Set in onCreate. Android runs onCreate before onBind, so the binder gets a non-null manager.
     */
    private var mediaMgr: GameMediaMgr? = null

    /**
     * Only logs rotation. lastRotation starts at -1, so the first reading is logged as a change.
     * Unknown orientation readings are skipped. Rotation comes from the display rather than the
     * raw angle, so many events repeat the same value.
     */
    private val orientationListener = object : OrientationEventListener(ArkValue.gContext) {
        private var lastRotation = -1
        override fun onOrientationChanged(orientation: Int) {
            if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return
            val wm = getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val rotation = wm.defaultDisplay.rotation
            if (rotation != lastRotation) {
                val last = lastRotation
                lastRotation = rotation
                L.info(TAG, "onOrientationChanged orientation ->" + rotation + " ," + last + "->" + rotation)
            } else {
                L.info(TAG, "onOrientationChanged orientation ->$rotation")
            }
        }
    }

    override fun getLiveName(): String {
        return ArkValue.gContext.getString(R.string.hyzs_pc_live_notifination_content)
    }

    override fun getLiveKey(): String {
        return ArkValue.gContext.getString(R.string.hyzs_pc_live_notifination_title)
    }

    /**
     * Returns the application's icon resource id as the type value.
     */
    override fun getLiveType(): Int {
        return ArkValue.gContext.getApplicationInfo().icon
    }

    override fun onBind(intent: Intent?): IBinder? {
        L.info(TAG, "GameMediaService.onBind,isAppForeground-> " + BaseApi.getApi(IActivityLifecycleApi::class.java).isAppForeground())
        super.onBind(intent)
        return GameMediaBinder(mediaMgr)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (mediaMgr != null) {
            mediaMgr!!.onConfigurationChanged(newConfig)
        }
    }

    override fun onCreate() {
        L.info(TAG, "GameMediaService->onCreate")
        super.onCreate()

        mediaMgr = GameMediaMgr(this)
        orientationListener.enable()
    }

    /**
     * The listener is disabled first, so no rotation events arrive during teardown. The manager is
     * released before the superclass cleanup.
     */
    override fun onDestroy() {
        L.info(TAG, "onDestroy...")
        Log.i(TAG, "onDestroy")
        orientationListener.disable()
        if (mediaMgr != null) {
            mediaMgr!!.onLiveRelease()
        }
        super.onDestroy()
        BaseApi.getApi(FeaturesReportApi::class.java).setIsStartForeground(false)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        L.info(TAG, "onTaskRemoved...")
        Log.i(TAG, "onTaskRemoved")
        super.onTaskRemoved(rootIntent)
        // Only with this property on does removing the task stop the live tool service.
        if (LiveProperties.enableTaskRemoved.get()) {
            val manager = ServiceManager.getInstance().getService(IToolMangerService::class.java)
            manager?.stopLiveToolService()
        }
    }
}
