/*
 * Reports the outcome of a figure data request: onSuccess with a Boolean result, or onError.
 */
package com.dallevex.live.assist.api

interface ISmartFigureDataPresenter {
    fun onSuccess(result: Boolean)
    fun onError()
}
