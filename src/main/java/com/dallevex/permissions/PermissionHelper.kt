/*
 * Requests runtime permissions through PermissionHelper2 and reports the result to an optional
 * PermissionCallback. On denial, a nonzero tips mode first shows an explanation. The text comes
 * from ISceneApi when the scene has info, and otherwise from PermissionTipsProvider for the first
 * permission. It is shown as a settings dialog (mode 1) or a toast (mode 2). The dialog's
 * OpenSettingsListener opens the app's system details page.
 */
package com.dallevex.permissions

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.dallevex.live.common.api.BaseApi
import com.dallevex.permissions.bridge.PermissionTipsProvider
import com.dallevex.permissions.scene.ISceneApi
import com.dallevex.permissions.view.PermissionToSetAlert
import app.permission9.PermissionHelper2

object PermissionHelper {
    fun requestPermissions(
        context: Context,
        sceneKey: String?,
        showTipsIfPermissionDenied: Int,
        callback: PermissionCallback?,
        vararg permissions: String
    ) {
        // Builds the options with the scene key and permissions, and only the final request() call
        // starts the request. Granted and denied results go to the private helpers below.
        val request = PermissionHelper2.createOptions()
            .getPermissionOptions()
            .withKey(sceneKey)
            .permission(*permissions)
            .onGranted {
                notifyGranted(callback, it)
            }
            .onDenied {
                notifyDenied(showTipsIfPermissionDenied, context, sceneKey, permissions, callback, it)
            }
        request.request()
    }

    private fun notifyGranted(callback: PermissionCallback?, it: Void?) {
        callback?.onGranted()
    }

    private fun notifyDenied(
        showTipsIfPermissionDenied: Int,
        context: Context,
        sceneKey: String?,
        permissions: Array<out String>,
        callback: PermissionCallback?,
        it: Void?
    ) {
        // Tips are shown before the callback is told about the denial; a value of 0 turns them
        // off.
        if (showTipsIfPermissionDenied != 0) {
            showPermissionTips(context, sceneKey, showTipsIfPermissionDenied, *permissions)
        }
        callback?.onDenied()
    }

    fun showPermissionTips(
        context: Context,
        sceneKey: String?,
        showTipsIfPermissionDenied: Int,
        vararg permissions: String
    ) {
        val iSceneApi = BaseApi.getApi(ISceneApi::class.java)
        // A known scene key whose permission check returns false suppresses all tips. An unknown
        // key falls through to the generic tips.
        if (iSceneApi.hasSceneKey(sceneKey) && !iSceneApi.hasPermission(sceneKey)) {
            return
        }
        val model = iSceneApi.getSceneInfoByKey(sceneKey)
        // Callers must pass at least one permission. Only the first one chooses the generic tips,
        // and an empty array fails at this index.
        val firstPermission = permissions[0]
        // Scene info, when present, replaces the per-permission text.
        val permissionTips = if (model == null) {
            PermissionTipsProvider.getTips(context, firstPermission)
        } else {
            PermissionTipsProvider.PermissionTips(model.title, model.content)
        }
        // Neither a dialog nor a toast is shown when no tips are found.
        if (permissionTips == null) {
            L.info("PermissionHelper", "permissionTips is null")
            return
        }
        // Any other mode shows nothing. For example, a value of 3 still reaches the callback, but
        // no UI appears.
        when (showTipsIfPermissionDenied) {
            1 -> {
                PermissionToSetAlert.Builder(context)
                    .setTitle(permissionTips.title)
                    .setMessage(permissionTips.content)
                    .setListener(OpenSettingsListener(context))
                    .show()
            }

            2 -> {
                ArkToast.show("${permissionTips.title}\n${permissionTips.content}")
            }
        }
    }

    // 自定义监听
    class OpenSettingsListener(private val context: Context) : PermissionToSetAlert.OnPermissionListener {

        override fun onSettings() {
            L.info("PermissionHelper", "onToSetting")
            // Opens the system app-details screen for this package, where the user can grant the
            // permission by hand.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
        }

        /**
         * Cancelling only logs, and the caller's callback has already been told about the denial.
         */
        override fun onCancel() {
            L.info("PermissionHelper", "onCancel")
        }

    }

    interface PermissionCallback {
        fun onGranted()
        fun onDenied()
    }

}
