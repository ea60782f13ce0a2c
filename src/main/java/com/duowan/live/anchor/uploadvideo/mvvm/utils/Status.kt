/*
 * Enumerates three result states: success, error and still loading.
 */
package com.duowan.live.anchor.uploadvideo.mvvm.utils

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
