/*
 * A view contract that receives a typed item list and a list of producer activity entries.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view

import com.duowan.HUYAVIDEO.ProducerActivityInfo

interface IVideoDataView<T> {
    fun setData(t: List<T>);
    fun showProducerList(list: List<ProducerActivityInfo>)
}
