/*
 * Declares what an interact entrance item exposes: an icon or an embedded custom view, visibility,
 * a red dot, a styled state label, a tip bubble, a click listener and a writable runningHeavy
 * value.
 */
package com.dallevex.live.interact

import android.graphics.Bitmap
import android.view.View
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo

interface IInteractFastEntrance {
    val componentInfo: BaseComponentInfo?
    fun removeCustomView(view : View);
    fun hide();
    fun show();
    fun setItemBitmap(content : Bitmap?);
    fun clearRedDot();
    fun setItemIconRes(res: Int)
    fun addCustomView(sdkRender : View)
    fun setStateText(content: String)
    fun hideState();
    fun showTip(data: InteractTipData);
    fun setEntranceClickListener(listener: View.OnClickListener)
    fun setStateStyle(style: Int)
    var runningHeavy: Int
        get
        set
}
