/*
 * Captures a Src's id, type, load type, path and bitmap once, at construction, into mutable
 * fields.
 */
package com.dallevex.anchor.vap.mix

import android.graphics.Bitmap

class SrcSnapshot(
    src: Src
)    {
    var key = ""//图片的key
    var srcType = Src.SrcType.UNKNOWN//资源类型
    var loadType = Src.LoadType.UNKNOWN//图片加载类型
    var path = ""//图片地址
    var bitmap: Bitmap? = null//对应的bitmap

    /**
     * The Src itself is not kept after this block.
     */
    init {
        key = src.srcId
        srcType = src.srcType
        loadType = src.loadType
        path = src.path
        bitmap = src.bitmap
    }

}
