/*
 * Carries the output width and height, serialized under the Gson keys width and height.
 */
package com.dallevex.live.info

import com.duowan.auk.NoProguard
import com.google.gson.annotations.SerializedName

data class OutputStream(
    @SerializedName("width")
    val width: Int,
    @SerializedName("height")
    val height: Int
) : NoProguard
