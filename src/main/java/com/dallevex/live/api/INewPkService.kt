/*
 * Public PK service that also answers the status queries of INewPkStatus. It hands out a manager
 * bound to the given lifecycle owner and listener. It forwards seat clicks and SEI messages,
 * resets PK state, and keeps extension-area callbacks registered under string keys, which are
 * removed by the same key.
 */
package com.dallevex.live.api

import androidx.lifecycle.LifecycleOwner
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule
import com.dallevex.live.service.LifecycleHandlerManager

/**
 * PK组件对外提供接口
 */
interface INewPkService : INewPkStatus {
    /**
     * 连接互动游戏
     */
    fun getINewPkManager(lifecycle: LifecycleOwner, listener: INewPkListener?): LifecycleHandlerManager?

    /**
     * 贡献窗位被点击
     */
    fun onContributeSeatClick(uid: Long)

    fun getTalnoToModule(): MutableList<BaseMiniAppModule>?

    /**
     * 界面扩展区域变更
     */
    fun addChangeExtCallback(key: String?, callback: IChangeExtCallback?)

    /**
     * 移除
     */
    fun removeChangeExtCallback(key: String?)

    /**
     * 界面扩展区域变更回调
     */
    interface IChangeExtCallback {
        // The argument is typed Any?, so receivers must check its type themselves.
        fun onExtChanged(baseMiniAppModule: Any?)
    }

    /**
     * 转发PKSei消息给新PK
     */
    fun onPullSei(oldJson: String?, content: String?)

    /**
     * 重置pk状态
     */
    fun resetPkStatus()

    fun onStreamInfoChange()
}
