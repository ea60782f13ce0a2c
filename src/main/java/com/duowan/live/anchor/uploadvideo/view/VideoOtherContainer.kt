/*
 * Lists the "other" published videos by reusing BaseVideoMineContainer, supplying only its title
 * and data type and a stats report of how many rows it holds.
 */
package com.duowan.live.anchor.uploadvideo.view

import android.content.Context
import android.util.AttributeSet

import com.duowan.auk.ArkValue
import com.duowan.live.R

import app.util5.StatsReporter

class VideoOtherContainer : BaseVideoMineContainer {
    override fun getDefaultTitle(): String {
        return ArkValue.gContext.getString(R.string.ve_home_tab_published_other)
    }

    override fun getDataType(): Int {
        return 1001
    }

    /**
     * Sends nothing if the adapter has not been created yet.
     */
    fun logItemCount() {
        adapter?.let {
            StatsReporter.reportOtherPageShow(it.itemCount)
        }

    }

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
    }
}
