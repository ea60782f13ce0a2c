/*
 * Receives move, stop-move and click events for an assist, with its bounds given as a Rect.
 */
package com.dallevex.live.assist.api

import android.graphics.Rect

interface AssistCallback {
    
    fun onAssistStopMove(rect: Rect):Boolean
    fun onAssistMove(rect: Rect)
    fun onAssistClick()
}
