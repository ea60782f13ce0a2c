/*
 * Declares one call that fetches a page of custom videos by id and keyword.
 */
package com.duowan.live.anchor.uploadvideo.mvvm.data.api

import call.WupCall

import com.duowan.HUYAVIDEO.CustomVideoListRsp

interface ApiActivityMaterialService {
    fun getCustomVideoList(id: Long, keyword: String, pageIndex: Int, pageSize: Int): WupCall<CustomVideoListRsp?>
}
