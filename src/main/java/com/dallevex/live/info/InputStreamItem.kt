/*
 * Holds one input stream entry for Gson, stored under the annotated JSON keys: a uid, a content
 * string, a volume, and its placement rectangle in both integer and float form.
 */
package com.dallevex.live.info

import android.graphics.Rect
import android.graphics.RectF
import com.duowan.auk.NoProguard
import com.google.gson.annotations.SerializedName

data class InputStreamItem(
    @SerializedName("uid")
    val uid: Long,

    @SerializedName("content")
    val content: String,

    @SerializedName("volume")
    val volume: Int,

    @SerializedName("put_rect")
    val putRect: Rect,

    @SerializedName("put_rect_unif")
    val putRectUnif: RectF
) : NoProguard
