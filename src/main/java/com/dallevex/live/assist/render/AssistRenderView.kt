package com.dallevex.live.assist.render

import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.dallevex.live.assist.api.IAssistPreviewManager

/**
 * The view laid over the live preview for the smart assist: it hands its size and touches to the
 * preview manager, and starts and stops the manager with its window.
 */
class AssistRenderView(context: Context) : View(context) {

    private var renderManager: IAssistPreviewManager? = null

    fun setRenderManager(manager: IAssistPreviewManager?) {
        renderManager = manager
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        renderManager?.onCreate()
    }

    override fun onDetachedFromWindow() {
        renderManager?.onDestroy()
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        renderManager?.setPreviewSize(w, h)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return renderManager?.onTouchEvent(event) ?: super.onTouchEvent(event)
    }
}
