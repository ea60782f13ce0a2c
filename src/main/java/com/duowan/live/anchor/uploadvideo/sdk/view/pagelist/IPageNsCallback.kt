/*
 * Delivers the tabs received for a first-level id, or signals that the request failed.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.pagelist

import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageTabInfo

/**
 * NS请求回调接口
 */
interface IPageNsCallback<T : Any> {
    fun onTabsReceived(tabs: ArrayList<PageTabInfo<T>>?, sFristClassId: String?)
    fun onRequestFailed()
}
