/*
 * Callbacks for uploading one beauty value and resetting beauty or style.
 */
package com.duowan.live.beauty.newui.api

interface ICommCallback {
    fun uploadBeautyParam(key: String, value: Int)
    fun resetBeautyWithoutThinBody(isFaceBeauty: Boolean)
    fun onResetStyleToCustom()
}
