/*
 * Abstract FrameLayout base for a smart assist layout, buildable in code or from XML through its
 * three constructors. Subclasses must toggle the controller entry, accept a possibly null
 * IAssistControllerManager, and handle activity results passed to them.
 */
package com.dallevex.live.assist.api

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class AbsSmartAssistLayout : FrameLayout {
    
    constructor(context: Context) : super(context)
    
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    
    abstract fun setControllerEnterVisible(boolean: Boolean)
    
    abstract fun setControllerManager(assistControllerManager: IAssistControllerManager?)
    
    abstract override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
