/*
 * Holds one global listener and forwards named MotionEvents to it. setListener replaces the
 * previous listener, null disconnects it, and events sent with no listener are dropped.
 */
package com.dallevex.live.helper

import android.view.MotionEvent

/**
 * <code>DispatchManager</code>
 * @Description 事件分发事件类
 */
object DispatchManager {
    private  var listener:IDispatchEvent ?=null

    fun dispatchEvent(name:String,ev: MotionEvent){
        listener?.onDispatch(name,ev)
    }

    fun setListener(listener:IDispatchEvent?){
        this.listener = listener
    }
    interface IDispatchEvent{
        fun onDispatch(name: String,ev: MotionEvent)
    }
}
