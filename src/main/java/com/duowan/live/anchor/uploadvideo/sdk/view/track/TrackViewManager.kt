/*
 * Removes a clip from the row views of a track layout and keeps each clip's trackId equal to the
 * index of its row. removeTrackView finds the row holding the clip and removes it. If the row
 * becomes empty, the row view is taken out and resetTrackIds renumbers all rows. The renumbering
 * writes each changed id back through ProjectData together with the timeline.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.track

import android.widget.LinearLayout
import com.duowan.auk.util.L
import com.duowan.live.anchor.uploadvideo.sdk.data.ProjectData
import com.dallevex.svkit.edit.SvTimeline

class TrackViewManager {

    companion object {

        /**
         * 删除轨道view
         */
        fun removeTrackView(
            trackId: Int,
            mLLTrack: LinearLayout,
            projectId: Int,
            videoEdit: SvTimeline?
        ): Int {
            // -1 is treated as no track, and it is also the value returned when nothing is
            // removed.
            if (trackId == -1) {
                return -1
            }
            val count = mLLTrack.childCount
            var resetList = false
            var removeTrackId = -1
            for (i in 0 until count) {
                val childAt = mLLTrack.getChildAt(i)
                if (childAt is TrackView) {
                    // Only the first row that actually contains the id is changed.
                    val trackData = childAt.removeTrackById(trackId)
                    if (trackData != null) {
                        if (trackData.isRecord) {
                            //录制轨道被删除时 重置轨道的拖拽初始化
                            childAt.resetNeedInitDrag()
                        }
                        if (childAt.isTrackListEmpty()) {
                            mLLTrack.removeView(childAt)
                            resetList = true
                        }
                        // Returns the id read from the removed data, which was the id it held
                        // before removal.
                        removeTrackId = trackData.trackId
                        break
                    }
                }
            }
            if (resetList) {
                //删除子轨道的时候 设置最新轨道数据
                resetTrackIds(mLLTrack, projectId, videoEdit)
            }
            return removeTrackId
        }

        /**
         * 重置轨道id
         */
        fun resetTrackIds(mLLTrack: LinearLayout, projectId: Int, videoEdit: SvTimeline?) {
            val count = mLLTrack.childCount
            // The child index becomes the trackId. Children that are not TrackView still count
            // toward the index, and empty rows are skipped without being renumbered.
            for (index in 0 until count) {
                val childAt = mLLTrack.getChildAt(index)
                if (childAt is TrackView) {
                    if (!childAt.isTrackListEmpty()) {
                        resetTrackViewData(childAt, index, projectId, videoEdit)
                    }
                }
            }
        }

        /**
         * 重置轨道数据的trackId
         */
        private fun resetTrackViewData(
            trackView: TrackView,
            trackId: Int,
            projectId: Int,
            videoEdit: SvTimeline?
        ) {

            // Only clips whose id differs are rewritten and saved, so an unchanged row causes no
            // ProjectData calls.
            for (singleTrackData in trackView.trackData) {
                if (singleTrackData.trackId != trackId) {
                    L.info("resetTrackViewData 原先的trackId = ${singleTrackData.trackId},设置trackId=$trackId")
                    singleTrackData.trackId = trackId
                    //修改数据
                    ProjectData.getInstance().updateTrackId(singleTrackData, projectId, videoEdit)
                }
            }
        }
    }
}
