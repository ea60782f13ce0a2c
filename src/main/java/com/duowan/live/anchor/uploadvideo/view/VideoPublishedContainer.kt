/*
 * A BaseVideoMineContainer that supplies the published-tab title and the data type 200. After each
 * setVideos call it refreshes the adapter, and on the first call it reports the item count;
 * setFirstRender(true) re-arms that report.
 */
package com.duowan.live.anchor.uploadvideo.view

import android.content.Context
import android.util.AttributeSet
import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.info.VideoData
import app.util5.StatsReporter

class VideoPublishedContainer : BaseVideoMineContainer {

    /**
     * Cleared after the first report so that later setVideos calls skip it.
     */
    private var firstRender = true

    override fun getDefaultTitle(): String {
        return ArkValue.gContext.getString(R.string.ve_home_tab_published)
    }

    override fun setVideos(list: List<VideoData>?, isRefresh: Boolean) {
        super.setVideos(list, isRefresh)
        adapter?.notifyDataSetChanged()
        if (firstRender) {
            reportItemCount()
            firstRender = false
        }
    }

    override fun getDataType(): Int {
        return 200
    }

    fun reportItemCount() {
        // Nothing is reported while there is no adapter.
        adapter?.let {
            StatsReporter.reportReleasedPageShow(it.itemCount)
        }
    }

    fun setFirstRender(firstRender: Boolean) {
        this.firstRender = firstRender
    }

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {}
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}
}
