/*
 * Supplies text and bitmaps for snapshots through callbacks that may receive null. It also frees
 * the snapshots' resources when asked.
 */
package com.dallevex.anchor.vap.inter

import android.graphics.Bitmap
import com.dallevex.anchor.vap.mix.SrcSnapshot

interface IFetchResource {
    fun fetchText(resource: SrcSnapshot, result: (String?) -> Unit)
    fun fetchImage(resource: SrcSnapshot, result: (Bitmap?) -> Unit)
    fun releaseResources(resources: MutableList<SrcSnapshot>)
}
