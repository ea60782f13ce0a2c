/*
 * Callback interface that delivers a result of type T through onSuccess.
 */
package com.dallevex.live.textwidget.model

interface IStickerCallBack<T> {
    fun onSuccess(data: T)
}
