/*
 * Declares the operations for applying, restoring and caching AI gesture effects on a beauty
 * stream, for showing the gesture magic panel and for reporting its use. Callers own the
 * concurrent map that caches the gesture path for each gesture name.
 */
package com.dallevex.live.gesture.api

import android.content.Context

import com.dallevex.live.beauty.base.api.IBeautyStream
import com.dallevex.live.gesture.event.AiGestureEvent

import java.util.concurrent.ConcurrentHashMap

/**
 * skipStream on setLastAIGestures allows the cache to be filled without touching the stream.
 */
interface IGestureService {
    /**
     * 设置ai手势
     *
     * @param setAiGesturePath          手势效果
     * @param cacheAiGesturePathBeanMap 保存cache列表
     */
    fun setAiGesture(
        stream: IBeautyStream?,
        setAiGesturePath: AiGestureEvent.Request,
        cacheAiGesturePathBeanMap: ConcurrentHashMap<String, String>
    )

    /**
     * 设置上次用过的ai手势
     *
     * @param cacheAiGesturePathBeanMap cache列表
     */
    fun setLastAIGestures(
        stream: IBeautyStream?,
        cacheAiGesturePathBeanMap: ConcurrentHashMap<String, String>,
        skipStream: Boolean
    )

    /**
     * 展示手势面板
     */
    fun showGestureMagicPanel(context: Context, listener: IGestureDismissListener?)

    /***
     * 上报使用手势魔法
     */
    fun useGestureMagicReport()

}
