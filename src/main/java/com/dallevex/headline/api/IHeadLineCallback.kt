/*
 * Callback contract for headline view show and hide changes and win-panel display.
 */
package com.dallevex.headline.api

import android.view.View

/**
 * HeadLine 回调接口
 */
interface IHeadLineCallback {

    fun onHeadLineChange(view: View, isShow: Boolean)

    fun onHeadLineWinShow()
}
