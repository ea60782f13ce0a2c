/*
 * Groups plain event classes for the surface lifecycle and for adding or removing an assist, each
 * carrying its payload in mutable fields. AssistPreviewInit carries a callback that is handed the
 * preview and stream rectangles.
 */
package com.dallevex.live.assist.api

import android.graphics.RectF
import android.view.Surface

interface AssistEvent {
    
    class AssistSurfaceCreate(var surface: Surface)
    
    class AssistSurfaceChanged(var width: Int, var height: Int)
    
    class AssistSurfaceDestroyed
    
    class AssistAdd(var effectPath: String, var previewRectF: RectF, var streamRectF: RectF)
    
    class AssistRemove
    
    class AssistPreviewInit(var assistInitCallback: AssistInitCallback)
    
    interface AssistInitCallback {
        fun onInitCallback(previewRectF: RectF, streamRectF: RectF)
    }
}
