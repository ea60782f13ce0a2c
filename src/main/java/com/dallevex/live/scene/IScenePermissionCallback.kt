/*
 * Callback pair through which a scene permission request reports the user's answer.
 */
package com.dallevex.live.scene

interface IScenePermissionCallback {
    fun onGranted()
    fun onDenied()
}
