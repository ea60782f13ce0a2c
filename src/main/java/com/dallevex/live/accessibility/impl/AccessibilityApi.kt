/*
 * Reports whether this app's own accessibility service is enabled in the system secure settings,
 * and opens the system accessibility settings screen where the user can turn it on. A caller can
 * check first and open the settings screen only when the check returns false.
 */
package com.dallevex.live.accessibility.impl

import android.content.Context
import android.content.Intent
import android.provider.Settings
import android.text.TextUtils
import android.util.Log

import com.duowan.auk.ArkValue
import com.duowan.live.utils.SystemInfoUtils
import com.dallevex.live.accessibility.api.IAccessibilityApi
import com.dallevex.live.game.media.AccessibilityLiveService
import com.dallevex.live.service.BaseService

class AccessibilityApi : BaseService(), IAccessibilityApi {

    companion object {
        private const val TAG = "AccessibilityApi"
    }

    override fun isAccessibilitySettingsOn(context: Context?): Boolean {
        if (null == context) {
            return false
        }
        var canOpen = false
        // The id is the package name, a slash, then the service's full class name, for example
        // "pkg/pkg.Svc", matched case-insensitively against each entry.
        val SERVICE_NAME = ArkValue.gContext.packageName + "/" + AccessibilityLiveService::class.java.name
        val stringSplitter = TextUtils.SimpleStringSplitter(':')
        // The setting holds enabled services joined by colons; when it is null, the method returns
        // false.
        val settingValue = SystemInfoUtils.getString(context.applicationContext.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
        if (null != settingValue) {
            stringSplitter.setString(settingValue)
            while (stringSplitter.hasNext()) {
                val accessibilityService = stringSplitter.next()
                Log.v(TAG, "-------------- > isAccessibility :: $accessibilityService")
                if (accessibilityService.equals(SERVICE_NAME, ignoreCase = true)) {
                    canOpen = true
                    break
                }
            }
        }
        return canOpen
    }

    override fun startAccessibilityService(context: Context?) {
        // A null context makes this method do nothing.
        if (null != context) {
            context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
        }
    }
}
