package com.dallevex.hybrid.react.core

import android.view.View
import android.view.ViewGroup

/**
 * ReactNative加载页面
 */
interface IReactLoadingViewHandler {
    /**
    * 创建ReactNative加载页面loadingView
    * @param viewGroup
    * @param loadingViewHeight loadingView高度
     */
    fun createLoadingView(viewGroup: ViewGroup?, loadingViewHeight: Int): View?

    /**
     * 是否展示loadingView
     */
    fun showLoadingView(): Boolean

    /**
     * 停止展示loadingView
     */
    fun stopLoadingView(loadingView: View?):Unit

    /**
     * 等native收到rn的展现通知后loadingView才自动消失
     */
    fun enableShowUntilRNNotify(): Boolean
}
