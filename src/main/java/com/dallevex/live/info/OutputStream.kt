package com.dallevex.live.info

import com.duowan.auk.NoProguard
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Output frame size of the mix, serialized as width and height.
 */
data class OutputStream(
    @JsonName("width")
    val width: Int,
    @JsonName("height")
    val height: Int
) : NoProguard
