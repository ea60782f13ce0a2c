/*
 * Delays telling a weakly held callback about a loading state: showDelayed posts a runnable on the
 * app's main handler, and show reports the last requested visibility. Once show has run, loading
 * is true and later showDelayed calls are ignored until cancelPending clears it; release also
 * drops the callback. Both the callback and the posted runnable's link back to the helper are weak
 * references, so neither keeps its target alive.
 */
package com.duowan.live.anchor.uploadvideo.widget

import com.duowan.auk.ArkValue
import java.lang.ref.WeakReference

class LoadDelayHelper {
    private var callbackRef: WeakReference<ILoadingCallback?>? = null
    private var loading = false
    private var visible = true
    private var delayRunnable: DelayRunnable? = null
    private var delay: Long = 400

    fun setCallback(callback: ILoadingCallback) {
        callbackRef = WeakReference(callback)
    }

    /**
     * 延迟一段时间后才显示Loading
     * @param show Loading状态
     * @param delay 延迟显示多少毫秒
     */
    fun showDelayed(show: Boolean, delay: Long) {
        if (loading || ArkValue.gMainHandler == null) {
            return
        }
        visible = show
        if (delay <= 0) {
            show()
        } else {
            // The runnable is created once and reused, so removeCallbacks cancels any earlier
            // pending post and only the latest delay takes effect.
            val runnable = delayRunnable ?: DelayRunnable(this).also { delayRunnable = it }
            ArkValue.gMainHandler.removeCallbacks(runnable)
            ArkValue.gMainHandler.postDelayed(runnable, delay)
        }
    }

    fun cancelPending() {
        loading = false
        ArkValue.gMainHandler?.let { handler ->
            delayRunnable?.let { handler.removeCallbacks(it) }
        }
    }

    fun show() {
        loading = true
        callbackRef?.get()?.onLoadingChanged(visible)
    }

    private class DelayRunnable(helper: LoadDelayHelper) : Runnable {
        private val helperRef = WeakReference(helper)

        override fun run() {
            val helper = helperRef.get() ?: return
            helper.show()
        }
    }

    fun release() {
        cancelPending()
        callbackRef?.clear()
    }

    interface ILoadingCallback {
        fun onLoadingChanged(visible: Boolean)
    }
}
