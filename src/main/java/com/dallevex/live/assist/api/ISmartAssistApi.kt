package com.dallevex.live.assist.api

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.fragment.app.q_2
import androidx.lifecycle.o_2

import function.Action

import kotlin.t_2

/**
 * Entry point for the smart assist. The game and live sides start it through separate methods, and
 * live activity results come back through onLiveActivityResult.
 */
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
    fun startLiveSmartAssistEntry(manager: q_2, callback: Action<t_2>)


    /**
     * 回传直播界面的结果
     */
    fun onLiveActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * urlCallback is nullable.
     */
    fun getDefaultData(owner: o_2, urlCallback: DefaultDataCallback?)
}
