/*
 * Entry API for smart assist features. It builds the render view from an IAssistPreviewManager and
 * the virtual layout from an ISmartVirtual, and starts the entry from either the live or the game
 * side. It also forwards activity results and reports entrance clicks.
 */
package com.dallevex.live.assist.api

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import function.Action

import kotlin.Unit

interface ISmartAssistApi {
    /**
     * 获取智能贴纸渲染View
     */
    fun getAssistRenderView(context: Context, assistPreviewManager: IAssistPreviewManager): View

    /**
     * 获取智能虚拟布局
     */
    fun getSmartVirtualLayout(context: Context, virtual: ISmartVirtual): AbsSmartAssistLayout?

    /**
     * 释放
     */
    fun releaseSmartAssistEntry()

    /**
     * 设置当前assist的预览manager
     */
    fun setAssistPreviewManager(assistPreviewManager: IAssistPreviewManager)

    /**
     * 游戏侧启动SmartAssistEntry
     */
    fun startGameSmartAssistEntry()

    /**
     * 上报入口点击
     */
    fun reportClickEntrance(isHaveAlbum: Boolean)

    /**
     * 直播侧启动SmartAssistEntry
     */
    fun startLiveSmartAssistEntry(manager: FragmentActivity, callback: Action<Unit>)


    /**
     * 回传直播界面的结果
     */
    fun onLiveActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * Takes a LifecycleOwner and delivers the result through urlCallback, which the signature
     * allows to be null.
     */
    fun getDefaultData(owner: LifecycleOwner, urlCallback: DefaultDataCallback?)
}
