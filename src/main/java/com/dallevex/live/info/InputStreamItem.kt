package com.dallevex.live.info

import android.graphics.Rect
import android.graphics.RectF
import com.duowan.auk.NoProguard
import com.google.gson.annotations.SerializedName as JsonName

/**
 * One mixed input stream; its rectangle is given both as integers and as floats.
 */
data class InputStreamItem(
    @JsonName("uid")
    val uid: Long,

    @JsonName("content")
    val content: String,

    @JsonName("volume")
    val volume: Int,

    @JsonName("put_rect")
    val putRect: Rect,

    @JsonName("put_rect_unif")
    val putRectUnif: RectF
) : NoProguard
