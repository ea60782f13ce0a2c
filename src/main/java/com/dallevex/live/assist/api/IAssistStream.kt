/*
 * Rendering side of the assist. It follows surface create, change and destroy, and adds or removes
 * the assist effect using preview and stream rectangles. It also shows and hides bubbles, plays
 * assist animations and is freed with release.
 */
package com.dallevex.live.assist.api

import android.graphics.RectF
import android.view.Surface

interface IAssistStream {
    
    fun isRenderStream(): Boolean
    
    fun surfaceCreate(surface: Surface?)
    
    fun surfaceChanged(width: Int, height: Int)
    
    fun surfaceDestroyed()
    
    fun onAssistAdd(effectPath: String, isRondomPos: Boolean, previewRectF: RectF, streamRectF: RectF)
    
    fun onAssistRemove()
    
    fun release()
    
    fun stopAssistPreview()
    
    fun showBubble(content: String, theme: String, originRatio: RectF, destRatio: RectF, fixRatio: RectF, rotation: Float)
    
    fun hideBubble(isRot: Boolean)
    
    fun showAssistAnim(effectPath: String)
}
