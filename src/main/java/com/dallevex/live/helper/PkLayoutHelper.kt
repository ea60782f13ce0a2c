/*
 * Turns a MixStreamInfo describing a mixed PK stream into IxleVikOutputData and broadcasts it as a
 * NewPkLayoutChange event. notifyPkLayoutChange reads the screen size from LinkConfig.
 * buildOutputData maps the output stream size to a preview rectangle on screen and a size level.
 * buildOutputItems turns each input stream into a video item, plus a placeholder resource where a
 * stream has no name. The class holds no state, so calls are independent of each other.
 */
package com.dallevex.live.helper

import android.graphics.Point
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.ixlevik.layout.IxleVikLayout
import com.duowan.live.ixlevik.layout.IxleVikOutputData
import com.duowan.live.ixlevik.layout.IxleVikOutputItem
import com.dallevex.live.info.InputStreamItem
import com.dallevex.live.info.MixStreamInfo
import com.dallevex.live.utils.DensityUtil
import app.link.LinkConfig
import app.live.model2.NewPkLayoutChange
import app.ixlevik.IxleVikLayoutUtils
import app.ixlevik.PkStreamInfo
import app.ixlevik.SeiMapUtils
import org.json.JSONException
import resource.MultiPkResource as IxleVikResource
import pkresource.IxleVikResourceFactory
import util.SafeLists
import kotlin.math.max
import kotlin.math.min

class PkLayoutHelper {

    /**
     * Buckets an output size by its longer and shorter sides, so orientation does not matter:
     * 640x360 or 360x640 gives 0, 960x540 gives 1, 1280x720 gives 2. Both sides must fit a bucket,
     * so 640x400 fails the first test on its short side and lands in 1.
     */
    fun getSizeLevel(point: Point): Int {
        val max = max(point.x.toDouble(), point.y.toDouble()).toInt()
        val min = min(point.x.toDouble(), point.y.toDouble()).toInt()
        return when {
            max <= 640 && min <= 368 -> {
                0
            }

            max <= 960 && min <= 544 -> {
                1
            }

            else -> {
                2
            }
        }
    }

    fun buildOutputData(info: MixStreamInfo, screenSize: Point): IxleVikOutputData? {
        val outStream = info.outStream
        val inputStreamList: List<InputStreamItem>? = info.inputStreamList
        L.info(TAG, "outStream:${info.outStream} inputStreamList:${info.inputStreamList}")
        // Returns null when there is no output stream or no inputs, and notifyPkLayoutChange then
        // sends nothing.
        if (outStream == null || inputStreamList.isNullOrEmpty()) {
            return null
        }
        val outSize = Point(outStream.width, outStream.height)
        // A landscape screen (wider than tall) gets calcLetterboxRect. Portrait or square screens
        // use computeTopBottomRect, with the base offset converted from dp to pixels.
        val previewRectInScreen = if (screenSize.x > screenSize.y) {
            IxleVikLayoutUtils.calcLetterboxRect(screenSize, outSize)
        } else {
            IxleVikLayoutUtils.computeTopBottomRect(screenSize, outSize,
                DensityUtil.dpToPx(ArkValue.gContext, IxleVikLayoutUtils.getBaseOffset()))
        }
        // The size level comes from the output stream size, not from the screen.
        val sizeLevel = getSizeLevel(outSize)
        val buildOutputItems = buildOutputItems(inputStreamList)
        return IxleVikOutputData(outSize, previewRectInScreen, sizeLevel, buildOutputItems.first, buildOutputItems.second, false)
    }

    fun buildOutputItems(list: List<InputStreamItem>): Pair<List<IxleVikOutputItem>, ArrayList<IxleVikResource>> {
        val items = ArrayList<IxleVikOutputItem>()
        val placeholders = ArrayList<IxleVikResource>()
        // Every input yields one video item, in input order. Placeholders are added only for
        // inputs whose stream info has no stream name, so the two returned lists can differ in
        // length.
        list.forEach { streamItem ->
            val rectUnif = streamItem.putRectUnif
            val rect = streamItem.putRect
            val streamInfo = PkStreamInfo(
                streamItem.uid,
                "",
                streamItem.uid,
                streamItem.content,
                0,
                0,
                false,
                streamItem.volume,
                false
            )
            // Each item's aspect type is taken from its own rect. A placeholder reuses that type
            // and rect, so it covers the same area as its item.
            val sizeLevel = IxleVikLayout.nearestAspectType(rect.width(), rect.height())
            val item = IxleVikOutputItem.fromVideo(
                streamInfo,
                sizeLevel,
                rect,
                null,
                1,
                rectUnif
            )
            SafeLists.add(items, item)
            if (streamInfo.streamName.isNullOrEmpty()) {
                L.info(TAG, "initOutPutLayout streamName is null,by ${streamItem.uid}")
                SafeLists.add(placeholders, IxleVikResourceFactory.create(sizeLevel, rect))
            }
        }
        return Pair(items, placeholders)
    }

    @Throws(JSONException::class)
    fun notifyPkLayoutChange(
        info: MixStreamInfo,
    ) {
        // The screen size is read on each call, so the layout follows the current LinkConfig
        // value.
        val screenSize = LinkConfig.screenSize.get()
        val outputData = buildOutputData(info, screenSize)
        if (outputData == null) {
            L.info(TAG, "notifyPkLayoutChange outPutData is null!")
            return
        }
        // Both SEI fields are set before the event is built from the data. seiData is passed
        // through from the input, while seiDataV3 is built from the output data itself.
        outputData.seiDataV3 = SeiMapUtils.toJsonArray(outputData, 100)
        outputData.seiData = info.seiV2
        L.info(TAG, "notifyPkLayoutChange:$outputData")
        ArkUtils.send(NewPkLayoutChange(outputData))
    }

    companion object {
        private const val TAG = "NewPkLayoutHelper"
    }
}
