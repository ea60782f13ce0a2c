/*
 * Contract for scene-level privacy permissions identified by string keys: checking whether a key
 * is known and allowed, asking the user, switching the stored choice, looking up display info and
 * opening the management screen.
 */
package com.dallevex.live.scene

import android.app.Activity
import android.content.Context
import app.scene.SceneInfo2

interface IScenePermissionHelper {
    /**
     * 检查是否存在该场景授权
     */
    fun hasSceneKey(key: String?): Boolean


    /**
     * 检查用户是否允许该场景权限
     */
    fun hasPermission(key: String?): Boolean

    /**
     * 申请权限
     */
    fun requestPermission(context: Context?, key: String?, callback: IScenePermissionCallback?)

    /**
     * 启动隐私权限管理界面
     */
    fun startScenePermissionActivity(activity: Activity)

    /**
     * 切换状态
     */
    fun switchPermission(key: String?, open: Boolean)


    fun getSceneInfoByKey(key: String?): SceneInfo2?

}
