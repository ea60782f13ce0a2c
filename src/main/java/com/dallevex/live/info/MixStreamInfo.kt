/*
 * Groups the input stream list, the output size and the layout SEI string for Gson; seiV2 is
 * mutable and defaults to "1" when built in Kotlin.
 */
package com.dallevex.live.info

import com.duowan.auk.NoProguard
import com.google.gson.annotations.SerializedName

data class MixStreamInfo (
    @SerializedName("input_stream_list")
    val inputStreamList: List<InputStreamItem>?,
    @SerializedName("out_stream")
    val outStream: OutputStream?,
    @SerializedName("layout_sei_v2")
    var seiV2: String? = "1",
) : NoProguard
