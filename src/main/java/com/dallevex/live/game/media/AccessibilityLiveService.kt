/*
 * Sets the shared accessibility flag to true when the system connects the service and to false
 * when it is destroyed. Both updates are skipped while the global context is null. Events and
 * interrupts only produce log lines.
 */
package com.dallevex.live.game.media

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.view.accessibility.AccessibilityEvent
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.dallevex.liveconfig.api.LiveProperties

/**
 * Accessibility service that records in [LiveProperties.hasAccessibility] whether it is connected.
 */
class AccessibilityLiveService : AccessibilityService() {
    override fun onCreate() {
        super.onCreate()
        L.info(TAG, "onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without the global context, the flag is left as it was.
        if (ArkValue.gContext == null) return
        LiveProperties.hasAccessibility.set(false)
        L.info(TAG, "onDestroy")
    }

    /**
     * Events are not used; only the connection state matters.
     */
    override fun onAccessibilityEvent(event: AccessibilityEvent) {}
    override fun onInterrupt() {
        L.info(TAG, "onInterrupt")
    }

    override fun onServiceConnected() {
        super.onServiceConnected()
        if (ArkValue.gContext == null) {
            L.error("base api need init")
            return
        }

        L.info(TAG, "已经开启无障碍服务")
        LiveProperties.hasAccessibility.set(true)
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        L.info(TAG, "onTaskRemoved...")
        super.onTaskRemoved(rootIntent)
    }

    companion object {
        private const val TAG = "AccessibilityLiveService"
    }
}
