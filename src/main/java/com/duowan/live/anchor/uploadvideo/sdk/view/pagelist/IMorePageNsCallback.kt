/*
 * Reports the outcome of a next-page request, using the first-level and sub ids the request was
 * made for.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.pagelist

import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageSubInfo

/**
 * NS请求回调接口
 */
interface IMorePageNsCallback<T : Any> {

    fun onMoreNsError(sFirstClassId: String, subId: String?)

    fun onMoreNsRsp(newSubInfo: PageSubInfo<T>, sFirstClassId: String, subId: String?)
}
