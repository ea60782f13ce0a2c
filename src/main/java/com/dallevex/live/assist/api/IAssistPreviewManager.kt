/*
 * Manages the assist preview between onCreate and onDestroy. It takes the preview and stream
 * sizes, an editable area and a layout type, then places, updates or hides the assist. It also
 * forwards touch events and saves the layout. It exposes the controller manager and an optional
 * render stream.
 */
package com.dallevex.live.assist.api

import android.graphics.Rect
import android.graphics.RectF
import android.view.MotionEvent

interface IAssistPreviewManager {
    
    val assistControllerManager: IAssistControllerManager
    
    val assistStream: IAssistStream?
    
    fun onCreate()
    
    fun onDestroy()
    
    fun setPreviewSize(width: Int, height: Int)
    
    fun setStreamSize(width: Int, height: Int)
    
    fun setEditableArea(editableAreaRect: RectF, aspect: Float)
    
    fun setLayoutType(layotType: String)
    
    fun setWhetherLink(isLeftMode: Boolean)
    
    fun setAssistCallback(callback: AssistCallback?)
    
    /**
     * Every argument is nullable, so an implementation has to cope with a missing id, path, name,
     * rect or layout type.
     */
    fun setAssistWithPreviewRect(
        assistId: String?,
        effectPath: String?,
        name: String?,
        previewRect: Rect?, layoutType: String?)
    
    fun updateAssist(isLeftMode: Boolean)
    
    fun updateAssistWithPreviewRect(previewRect: Rect)
    
    fun updateAssist()
    
    fun hideAssist()
    
    fun onTouchEvent(event: MotionEvent): Boolean
    
    fun saveLayoutConfig()
}
