/*
 * Declares hooks for a web view's touch dispatch, touch interception, touch handling and
 * scrolling. Each hook also receives the affected View as its last argument.
 */
package com.dallevex.hybrid.webview

import android.view.MotionEvent
import android.view.View

interface IHYWebViewCallbackClient {

    fun dispatchTouchEvent(ev: MotionEvent?, view: View?): Boolean

    fun onInterceptTouchEvent(ev: MotionEvent?, view: View?): Boolean

    fun onTouchEvent(event: MotionEvent?, view: View?): Boolean


    fun computeScroll(view: View?)

    /**
     * Takes the same arguments as View.overScrollBy, plus the view, and returns a Boolean.
     */
    fun overScrollBy(
        deltaX: Int, deltaY: Int,
        scrollX: Int, scrollY: Int,
        scrollRangeX: Int, scrollRangeY: Int,
        maxOverScrollX: Int, maxOverScrollY: Int,
        isTouchEvent: Boolean, view: View?
    ): Boolean

    /**
     * Receives the new and the old horizontal and vertical scroll offsets.
     */
    fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int, view: View?)

    fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean, view: View?)

}
