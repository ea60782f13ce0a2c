/*
 * Abstract base that carries a BeautyConfig and weak references to a landscape item view and an
 * item view. Each setter replaces the earlier reference, and the holder does not keep either view
 * alive.
 */
package com.duowan.live.beauty.newui.sface

import app.beauty9.BeautyConfig
import com.duowan.live.beauty.newui.api.IBeautyItemLandView
import com.duowan.live.beauty.newui.api.IBeautyItemView
import java.lang.ref.WeakReference

abstract class BeautyItemHolder(val mCache: BeautyConfig) {

    var landViewRef: WeakReference<IBeautyItemLandView>? = null
        private set
    var itemViewRef: WeakReference<IBeautyItemView>? = null
        private set

    fun setLandView(callback: IBeautyItemLandView) {
        landViewRef = WeakReference(callback)
    }

    fun setItemView(callback: IBeautyItemView) {
        itemViewRef = WeakReference(callback)
    }
}
