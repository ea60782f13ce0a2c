/*
 * Wraps an injected ApiActivityMaterialService and forwards getCustomVideoList with unchanged
 * arguments, so callers depend on the interface rather than on an implementation.
 */
package com.duowan.live.anchor.uploadvideo.mvvm.data.api

import call.WupCall

import com.duowan.HUYAVIDEO.CustomVideoListRsp

class ApiMaterialHelper(private val apiActivityMaterialService: ApiActivityMaterialService) {
    fun getCustomVideoList(id: Long, keyword: String, pageIndex: Int, pageSize: Int): WupCall<CustomVideoListRsp?> {
        return apiActivityMaterialService.getCustomVideoList(id, keyword, pageIndex, pageSize)
    }
}
