/*
 * Implements the scene permission contract using ScenePermissionType lookups and a boolean store
 * in Config, keyed by each type's info key. A key counts as allowed when the user stored true. It
 * also counts as allowed when the user never chose and both the allow-all switch and the matching
 * Android runtime permission are granted. requestPermission shows a SceneAlert and records the
 * answer in the same store before notifying the callback, so later hasPermission calls see the
 * explicit choice. switchPermission and isUserRejected read and write that store directly by the
 * key they receive.
 */
package com.dallevex.live.scene

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import app.scene.SceneInfo2
import com.duowan.auk.ArkValue
import com.duowan.auk.util.Config
import com.duowan.auk.util.L
import com.duowan.live.R
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.lifecycle.IActivityLifecycleApi
import com.dallevex.live.scene.info.PermissionType
import com.dallevex.live.scene.info.ScenePermissionType
import com.dallevex.live.scene.ui.SceneAlert
import com.dallevex.live.service.BaseService
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker

class ScenePermissionHelper : BaseService(), IScenePermissionHelper {
    companion object {
        private const val TAG = "ScenePermissionHelper"
    }

    /**
     * Only keys that ScenePermissionType.fromKey recognises count; null and unknown keys give
     * false.
     */
    override fun hasSceneKey(key: String?): Boolean {
        if (key == null) return false
        return ScenePermissionType.fromKey(key) != null
    }

    /**
     * Copies the type's info into a new SceneInfo2; null and unknown keys give null.
     */
    override fun getSceneInfoByKey(key: String?): SceneInfo2? {
        if (key == null) return null
        val scenePermissionType = ScenePermissionType.fromKey(key) ?: return null
        return scenePermissionType.info.run {
            SceneInfo2(getKey(), getName(), getTitle(), getMessage(), getIcon())
        }
    }


    override fun hasPermission(key: String?): Boolean {
        if (key == null) return false

        val scenePermissionType = ScenePermissionType.fromKey(key) ?: return false

        val isAllowScene = Config.getInstance(ArkValue.gContext).getBoolean(
            scenePermissionType.info.getKey(),
            false
        )
        // contains tells "never chosen" apart from a stored false, which getBoolean's default
        // alone cannot do.
        val isUserSet =
            Config.getInstance(ArkValue.gContext).contains(scenePermissionType.info.getKey())
        // The allow-all switch only matters while the user has not made a choice for this key.
        val isAllowConfig = SceneProperties.authorizationAllowAll.get()
        val isAllowSystem = isAllowSystemPermission(scenePermissionType)
        L.info(TAG,
            "[hasPermission] type:${key}, isAllowScene:$isAllowScene, isUserSet:$isUserSet, isAllowConfig:$isAllowConfig, isAllowSystem:$isAllowSystem", )
        // Example: with no stored value, allow-all true and camera granted, the result is true.
        // After the user taps refuse, the stored false makes isUserSet true, so the result is
        // false even with allow-all and the system grant on.
        return if (isAllowScene || (!isUserSet && (isAllowConfig && isAllowSystem))) {
            true
        } else {
            false
        }

    }

    override fun requestPermission(
        context: Context?,
        key: String?,
        callback: IScenePermissionCallback?
    ) {
        if (key == null) {
            callback?.onDenied()
            return
        }

        val scenePermissionType = ScenePermissionType.fromKey(key)
        if (scenePermissionType == null) {
            L.info(TAG, "requestPermission ScenePermissionType is not found ${key} ")
            callback?.onDenied()
            return
        }

        // Falls back to the current foreground activity when no context is passed; without either,
        // the request is denied without showing a dialog.
        val context = context ?: getCurrentActivity()
        if (context == null) {
            L.info(TAG, "requestPermission context is null ")
            callback?.onDenied()
            return
        }
        SceneAlert.Builder(context)
            .setTitle(scenePermissionType.info.getTitle())
            .setMessage(scenePermissionType.info.getMessage())
            .setIcon(scenePermissionType.info.getIcon())
            .setCancelable(false)
            .setPositiveButton(R.string.hyzs_scene_permission_agree)
            .setNegativeButton(R.string.hyzs_scene_permission_refuse)
            .setOnClickListener { dialog, which ->
                run {
                    // Buttons other than these two leave both the store and the callback
                    // untouched.
                    when (which) {
                        DialogInterface.BUTTON_NEGATIVE -> {
                            Config.getInstance(ArkValue.gContext)
                                .setBoolean(scenePermissionType.info.getKey(), false)
                            callback?.onDenied()
                        }
                        DialogInterface.BUTTON_POSITIVE -> {
                            Config.getInstance(ArkValue.gContext)
                                .setBoolean(scenePermissionType.info.getKey(), true)
                            callback?.onGranted()
                        }
                    }
                }
            }
            .setOnCancelListener2 {
                // A cancel is stored as an explicit refusal, so hasPermission no longer falls back
                // to the allow-all path for this key.
                Config.getInstance(ArkValue.gContext)
                    .setBoolean(scenePermissionType.info.getKey(), false)
                callback?.onDenied()
            }.show()
    }

    //获取当前可用的activity
    private fun getCurrentActivity(): Activity? {
        // Returns null when the lifecycle API is unavailable or reports no active activity.
        return BaseApi.getApi(IActivityLifecycleApi::class.java)?.currentActiveActivity
    }

    override fun startScenePermissionActivity(activity: Activity) {
        PrivacyPermissionActivity.launch(activity)
    }

    /**
     * Writes the key exactly as given, without checking it against ScenePermissionType.
     * hasPermission reads the type's info key, so the two only meet when callers pass that same
     * key.
     */
    override fun switchPermission(key: String?, isOpen: Boolean) {
        if (key == null) return
        L.info(TAG, "[switchPermission] type:${key}, open:$isOpen")
        Config.getInstance(ArkValue.gContext).setBoolean(key, isOpen)
    }

    fun isUserRejected(key: String?):Boolean{
        if (key == null) return false

        val isAllowScene = Config.getInstance(ArkValue.gContext).getBoolean(
            key,
            false
        )
        val isUserSet =
            Config.getInstance(ArkValue.gContext).contains(key)
        L.info(TAG,
            "[hasPermission] type:${key}, isAllowScene:$isAllowScene, isUserSet:$isUserSet", )
        // True only when a value was stored and that value is false; keys the user was never asked
        // about give false.
        return if (! isAllowScene && isUserSet) {
            true;
        } else {
            false;
        }
    }

    /**
     * Maps the scene type to a runtime permission group; types with no mapped branch stay false.
     */
    private fun isAllowSystemPermission(type: ScenePermissionType?): Boolean {
        var isAllow = false
        if (type == null) return false;
        when(PermissionType.fromSceneType(type)){
            PermissionType.LOCATION ->{
                isAllow = checkLocationPermission()
            }
            PermissionType.CAMERA ->{
                isAllow = PermissionChecker.checkSelfPermission(ArkValue.gContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
            }
            PermissionType.STORAGE ->{
               // Granting any one of these four storage or media permissions is enough.
               isAllow = PermissionChecker.checkSelfPermission(ArkValue.gContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    ||PermissionChecker.checkSelfPermission(ArkValue.gContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    ||PermissionChecker.checkSelfPermission(ArkValue.gContext, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                    ||PermissionChecker.checkSelfPermission(ArkValue.gContext, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED

            }
            PermissionType.MICROPHONE ->{
                isAllow = PermissionChecker.checkSelfPermission(ArkValue.gContext, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
            }
            else -> {}
        }
        return isAllow;
    }



    private fun checkLocationPermission(): Boolean {
        val coarse = ContextCompat.checkSelfPermission(
            ArkValue.gContext,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        val fine = ContextCompat.checkSelfPermission(
            ArkValue.gContext,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        // Either coarse or fine location is enough.
        val grant = coarse == PackageManager.PERMISSION_GRANTED
                || fine == PackageManager.PERMISSION_GRANTED
        L.info("ScenePermissionHelper", "checkLocationPermission, location permission granted ?: $grant")
        return grant
    }

}
