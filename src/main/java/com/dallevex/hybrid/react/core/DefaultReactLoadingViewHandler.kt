/*
 * Default loading-view handler that shows no loading view: it creates nothing and showLoadingView
 * returns false, yet enableShowUntilRNNotify returns true and stopping does nothing.
 */
package com.dallevex.hybrid.react.core

import android.view.View
import android.view.ViewGroup

/**
 * 默认的ReactNative加载页面处理器
 */
class DefaultReactLoadingViewHandler : IReactLoadingViewHandler {
    override fun createLoadingView(container: ViewGroup?, position: Int): View? {
        return null
    }

    override fun showLoadingView(): Boolean {
        return false
    }

    override fun stopLoadingView(loadingView: View?) {

    }

    override fun enableShowUntilRNNotify(): Boolean {
        return true
    }
}
