/*
 * Process-wide holder for the screen-capture result Intent and for whether a new media-projection
 * request is needed. setCaptureIntent stores the Intent and derives the flag from
 * ScreenCaptureHelper.isAuthDenied. clearCaptureIntent resets to no Intent and a needed request.
 */
package com.dallevex.live.api

import android.app.Activity
import android.content.Intent
import com.duowan.auk.asignal.BooleanProperty
import com.duowan.auk.util.L
import screencapture.ScreenCaptureHelper

object CaptureIntentCache {
    private const val TAG = "CaptureIntentCache"
    private var prjIntent: Intent? = null
    /**
     * True by default and after clearing, so a request is needed until an Intent that is not
     * denied is stored.
     */
    private var needMediaPrj = true
    /**
     * Defaults to true and is passed to startCapture as its third argument.
     */
    private val useVivoMedia = BooleanProperty(true, "useVivoMedia")

    @JvmStatic
    fun isNeedMediaProjection(): Boolean {
        return needMediaPrj
    }

    @JvmStatic
    fun setCaptureIntent(data: Intent) {
        prjIntent = data
        needMediaPrj = ScreenCaptureHelper.isAuthDenied(data)
        // Logs the auth_result extra, or -1 when it is missing.
        L.info(TAG, "setPrjIntent needMediaPrj $needMediaPrj ,auth_result ${data.getIntExtra("auth_result", -1)}")
    }

    @JvmStatic
    fun clearCaptureIntent() {
        prjIntent = null
        needMediaPrj = true
        L.info(TAG, "clearPrjIntent")
    }

    @JvmStatic
    fun getCaptureIntent(): Intent? {
        return prjIntent
    }

    @JvmStatic
    fun startMediaProjection(activity: Activity, req_code: Int): Boolean {
        return ScreenCaptureHelper.startCapture(activity, req_code, useVivoMedia.get())
    }
}
