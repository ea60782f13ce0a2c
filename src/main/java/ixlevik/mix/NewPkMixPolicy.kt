/*
 * Mixes a PK link stream locally: layout events carrying IxleVikOutputData become draw data that
 * puts a rendered layout bitmap under the streamer's own camera texture. handlePkLayoutEvent
 * stores the new data on streamController and then does one of two things. It either rebuilds the
 * layout through doUpdatePkLayout, switchToIxleVikSplitScreen and splitDrawData, or it only
 * compares SEI and reports. changeDrawAndUi pushes the cached drawData to the video handler,
 * refreshes the layout ability, posts UI events and republishes the latest SEI. onStart and onStop
 * register and unregister the layout ability, and releaseMedia clears the cached state so the next
 * mix counts as the first again.
 */
package ixlevik.mix

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import bitmaputil.BitmapLoader
import com.duowan.HUYA.NativeRequestCommand
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.ixlevik.layout.IxleVikOutputData
import com.duowan.live.ixlevik.layout.IxleVikOutputItem
import com.duowan.liveroom.live.living.media.cameralive.link.BaseMediaPolicy
import com.duowan.liveroom.live.living.media.cameralive.manager.DualCameraManager
import com.dallevex.live.PkStatusHelper
import com.dallevex.live.link.api.LinkResConfig
import com.dallevex.mint.common.draw.link.DrawType
import app.component.ComponentManager
import app.link.LinkConfig
import app.norviren.LinkHardDraw
import app.norviren.LinkSoftDraw
import util.SafeLists
import app.core.LiveConfigManager
import livesettings.DrawableHolder
import livesettings.PkModeEvent
import app.live2.LiveTypeHelper
import app.lua.LuaEventHelper
import mathutil.MathUtils2
import app.draw.DrawData
import app.draw.SelfTextureDraw
import app.ixlevik.IxleVikLayoutUtils
import app.ixlevik.RectCalculator
import app.ixlevik.SeiMapUtils
import org.json.JSONArray
import org.json.JSONObject
import ixlevik.layout.IxleVikOutputUtils
import pkevent.PkUpdateEvent
import app.live.model2.NewPkLayoutChange
import app.live.model2.PullSei
import pkreport.PkReport.NewPkReporter
import app.live.model.IxleVikRenderer
import app.streamlayout.StreamLayoutAbility
import java.util.concurrent.CopyOnWriteArrayList

class NewPkMixPolicy : BaseMediaPolicy() {

    /**
     * Cached results of the last layout switch, read later by changeDrawAndUi; all of them are
     * reset to null or defaults in releaseMedia.
     */
    var myOutputItem: IxleVikOutputItem? = null
    var myCropRect: Rect? = null
    var outputSize: Point? = null
    var outputItems: List<IxleVikOutputItem>? = null
    var drawData: DrawData? = null
    var layoutHandler: StreamLayoutAbility? = null
    var previewMargin = Rect()
    /**
     * Stays true until the first switchToIxleVikSplitScreen after creation or release, so only
     * that call (or a forced one) pushes draw data and UI at once.
     */
    var firstChangeDrawUI = true
    var isPortrait = true

    init {
        L.info("NewPkMixPolicy", "NEW NewPkMixPolicy:$this")
    }

    /**
     * Returns true when any input is missing, when the output size or preview margin changed, or
     * when this user's putRect moved. A null oldItem against a new item therefore also returns
     * true.
     */
    fun isNeedUpdateLayout(
        oldItem: IxleVikOutputItem?,
        newItem: IxleVikOutputItem,
        oldOutputData: IxleVikOutputData?,
        newOutputData: IxleVikOutputData?
    ): Boolean {
        if (null == oldOutputData || null == newOutputData) {
            L.info("NewPkMixPolicy", "isNeedUpdateLayout lastData or newData is null")
            return true
        }

        if (oldOutputData.outputSize != newOutputData.outputSize || oldOutputData.previewMargin != newOutputData.previewMargin) {
            L.info("NewPkMixPolicy", "isNeedUpdateLayout return true")
            return true
        }
        return oldItem?.putRect != newItem.putRect
    }

    /**
     * Clears link state and the controller, turns off local mixing, and posts a PK-off update
     * event with no margin.
     */
    fun stopPkMode() {
        L.info("NewPkMixPolicy", "ixleVik onStopPKMode:$this")
        resetLinkState()
        streamController.reset()
        LinkConfig.otherLocalMix.set(false)
        ArkUtils.send(PkUpdateEvent(false, null, false))
    }

    /**
     * Builds drawData as two layers in list order: first the full-frame link draw holding the
     * rendered PK bitmap, then the self camera texture placed at myPutRect.
     */
    fun splitDrawData(
        outputSize: Point,
        pkBitmap: Bitmap,
        myPutRect: Rect,
        myCropRect: Rect?,
        outputItems: List<IxleVikOutputItem>
    ) {
        val components = CopyOnWriteArrayList<Any>()
        val fullRect = Rect(0, 0, outputSize.x, outputSize.y)
        // The hard or soft link draw is chosen by the current hard-decode flag; both get the same
        // full-frame rect and bitmap.
        if (LinkConfig.linkVideoHardDecode.get()) {
            LinkHardDraw(playerUid, outputSize.x, outputSize.y, fullRect, null).run {
                setBitmap(pkBitmap)
                setDrawType(DrawType.LINK)
                SafeLists.add(components, this)
            }
        } else {
            LinkSoftDraw(playerUid, outputSize.x, outputSize.y, fullRect, null).run {
                setBitmap(pkBitmap)
                setDrawType(DrawType.LINK)
                SafeLists.add(components, this)
            }
        }

        // Turns the pixel crop rect into fractions of the source frame. Left and right are divided
        // by longSideResolution and top and bottom by shortSideResolution, each through atLeast(…,
        // 1). For example, with a divisor of 1280, a left of 320 becomes 0.25.
        var myCropRectF: RectF? = null
        if (myCropRect != null) {
            val retIns = LiveConfigManager.instance
            val shortSize = retIns.longSideResolution
            val longSize = retIns.shortSideResolution
            val left = myCropRect.left * 1.0f / MathUtils2.atLeast(shortSize, 1)
            val right = myCropRect.right * 1.0f / MathUtils2.atLeast(shortSize, 1)
            val top = myCropRect.top * 1.0f / MathUtils2.atLeast(longSize, 1)
            val bottom = myCropRect.bottom * 1.0f / MathUtils2.atLeast(longSize, 1)
            myCropRectF = RectF(left, top, right, bottom)
        }
        val selfOutputRect = IxleVikOutputUtils.getSelfOutputRect(outputItems)
        SelfTextureDraw(outputSize.x, outputSize.y, myPutRect, myCropRectF).also {
            it.updateRects(selfOutputRect)
            SafeLists.add(components, it)
        }
        // Stored only here; nothing reaches the video handler until changeDrawAndUi or onPkStart
        // runs.
        drawData = DrawData(outputSize.x, outputSize.y, components)
        this.outputItems = outputItems
        this.outputSize = outputSize

        L.info(
            "NewPkMixPolicy",
            "splitDrawData outputSize $outputSize,,myCropRect=$myCropRect" +
                "myPutRect $myPutRect,cropRectRatio $myCropRectF,selfOutputRect $selfOutputRect"
        )
    }

    /**
     * Renders the layout bitmap, computes the crop of the source camera frame that fits this
     * user's putRect, rebuilds drawData and tells the Lua side the new link ratio.
     */
    fun switchToIxleVikSplitScreen(
        outputData: IxleVikOutputData,
        _myOutputItem: IxleVikOutputItem,
        isForceUpdate: Boolean
    ) {
        L.info(
            "NewPkMixPolicy",
            "switchToIxleVikSplitScreen mFirstChangeDrawUI $firstChangeDrawUI,isForceUpdate $isForceUpdate"
        )
        myOutputItem = _myOutputItem
        val outputSize = outputData.outputSize
        val pkBitmap = IxleVikRenderer.render(outputData)
        val selfSize = Pair(
            _myOutputItem.putRect.width(),
            _myOutputItem.putRect.height()
        )
        val srcSize = Point(
            LiveConfigManager.instance.longSideResolution,
            LiveConfigManager.instance.shortSideResolution
        )
        // Compares the long-side against the short-side resolution, as read from
        // LiveConfigManager.
        isPortrait = srcSize.x < srcSize.y
        val cropRect = RectCalculator.instance.calculateCropRect(
            srcSize,
            selfSize.first,
            selfSize.second
        )
        myCropRect = cropRect
        splitDrawData(outputSize, pkBitmap, _myOutputItem.putRect, cropRect, outputData.outputItems)
        LuaEventHelper.instance.updateLinkRatio(
            _myOutputItem.putRect,
            outputSize.x,
            outputSize.y
        )
        // Later non-forced calls only rebuild drawData; it is pushed the next time changeDrawAndUi
        // runs, for example after a SEI change.
        if (firstChangeDrawUI || isForceUpdate) {
            firstChangeDrawUI = false
            changeDrawAndUi()
        }
    }

    /**
     * 更新布局
     */
    fun handlePkLayoutEvent(event: NewPkLayoutChange) {
        // The new data is stored on streamController before any early return, so getOutputData and
        // the report params always see the latest layout even when no relayout happens.
        val newOutputData = event.outputData
        val lastOutputData = streamController.getOutputData()
        streamController.setOutputData(newOutputData)
        if (!LiveTypeHelper.isMode5(LiveConfigManager.instance.streamType)) {
            L.info(
                "NewPkMixPolicy",
                "updatePkLayoutChange, is not huya push, so return."
            )
            return
        }

        // Without an item for the current user there is nothing to place the camera into, so the
        // event is dropped after the data is stored.
        val newItem = IxleVikLayoutUtils.findCurrentUserItem(
            newOutputData.outputItems
        ) ?: run {
            L.warn(
                "NewPkMixPolicy",
                "updatePkLayoutChange, myOutputItem is null, so return."
            )
            return
        }

        // A forced event skips the comparison and passes the force flag on, which also makes
        // switchToIxleVikSplitScreen call changeDrawAndUi again.
        if (event.forceUpdateLayout ||
            isNeedUpdateLayout(myOutputItem, newItem, lastOutputData, newOutputData)
        ) {
            L.info(
                "NewPkMixPolicy",
                "updatePkLayoutChange, doUpdatePkLayout," +
                    "isForceUpdateLayout ${event.forceUpdateLayout}"
            )
            doUpdatePkLayout(newItem, newOutputData,event.forceUpdateLayout)
            return
        }

        // On this path the layout is unchanged, and the layout is reported only when the V3 SEI
        // differs from the previous output data.
        L.info("NewPkMixPolicy", "updatePkLayoutChange, modifyVelnoFen ")
        val oldSei = lastOutputData?.seiDataV3?.toString()
        val newSei = newOutputData.seiDataV3?.toString()
        val flag = isSeiChanged(oldSei, newSei)
        var params = streamController.getReportParams()
        if (flag) {
            NewPkReporter.reportLayout(params)
        }
    }

    /**
     * Registers a fresh StreamLayoutAbility for the stream-layout native request, keeps it for
     * later updates and turns on SEI checking and reporting in the player.
     */
    override fun onStart() {
        super.onStart()
        val handler = StreamLayoutAbility()
        layoutHandler = handler
        ComponentManager.instance.abilities.register(
            NativeRequestCommand.kGetStreamLayoutInfo,
            handler
        )
        mediaPlayManager.setCheckSei(true, "HUYA:00000230", 100)
        mediaPlayManager.setNeedReport(true)
    }

    /**
     * The ability is unregistered on every stop, but PK mode is torn down only when the PK itself
     * stopped.
     */
    override fun onStop(isPkStopped: Boolean) {
        super.onStop(isPkStopped)
        if (isPkStopped) {
            stopPkMode()
        }
        ComponentManager.instance.abilities.unregister(
            NativeRequestCommand.kGetStreamLayoutInfo
        )
        layoutHandler = null
    }

    /**
     * Resets firstChangeDrawUI so the next doUpdatePkLayout counts as a first mix, and clears the
     * published stream layout before the base release.
     */
    override fun releaseMedia() {
        previewMargin = Rect()
        myOutputItem = null
        myCropRect = null
        outputSize = null
        outputItems = null
        drawData = null
        firstChangeDrawUI = true
        layoutHandler?.updateStreamLayout(null, null)
        super.releaseMedia()
    }

    /**
     * Runs the UI side of a layout change: PK mode on, background drawable, draw data, preview
     * margin, split-screen rect and latest SEI, in that order.
     */
    override fun changeDrawAndUi() {
        L.info("NewPkMixPolicy", "changeDrawAndUi...")
        ArkUtils.send(PkModeEvent(true))
        val bmpOptions = BitmapFactory.Options().apply {
            // inScaled = false keeps the asset at its pixel size instead of scaling it for screen
            // density.
            inScaled = false
        }
        val pkBg = BitmapLoader.decodeAsset(
            ArkValue.gContext,
            LinkResConfig.StarshowPkBgAssetName,
            bmpOptions
        )
        ArkUtils.send(
            DrawableHolder(
                BitmapDrawable(ArkValue.gContext.resources, pkBg)
            )
        )
        // Draw data and stream layout are only refreshed when both a media client and cached
        // drawData exist; the other events are still sent.
        mediaClient?.run {
            drawData?.let {
                videoHandler.resetDraw()
                videoHandler.setDrawData(it, null)
                layoutHandler?.updateStreamLayout(outputSize, outputItems)
            }
        }
        listener?.onPreviewViewMargin(previewMargin)
        myOutputItem?.let {
            ArkUtils.send(
                DualCameraManager.SplitScreenRectEvent(
                    it.inputData.width,
                    it.inputData.height,
                    it.putRect,
                    myCropRect
                )
            )
        }
        // 把最近一条sei数据推出去
        var seiV1 = mediaPlayManager.getSeiContent()
        // If the player has no SEI yet, the first entry of the stored V3 SEI array supplies seiV1
        // from its "data" field, and seiV2 is replaced by the stored seiData.
        var seiV2 = mediaPlayManager.getSeiContent("HUYA:00000301")
        if (seiV1 == null || seiV1.isEmpty()) {
            streamController.getOutputData()?.let { data ->
                (data.seiDataV3 as? JSONArray)?.takeIf {it.length() > 0}?.let {
                    (it.get(0) as? JSONObject)?.let { first ->
                        seiV1 = first.getString("data")
                    }
                }
                seiV2 = data.seiData
            }
        }
        L.info("NewPkMixPolicy", "changeDrawAndUi sei=$seiV1,seiV2=$seiV2");
        ArkUtils.send(PullSei(seiV1, seiV2))
    }

    /**
     * SEI changes are ignored while not playing; otherwise a real change redraws with the cached
     * layout.
     */
    override fun onSeiChange(lastSei: String?, nowSei: String?) {
        if (!isPlaying()) {
            L.warn(
                "BaseMediaPolicy",
                "changeDrawAndUi, but isPlaying is false, so return."
            )
            return
        }

        if (isSeiChanged(lastSei, nowSei)) {
            changeDrawAndUi()
        }
    }

    override fun isPkStarted(): Boolean {
        return PkStatusHelper.instance.isLink()
    }

    /**
     * Pushes whatever drawData is cached at PK start, which is null if no layout switch has
     * happened yet.
     */
    override fun onPkStart() {
        mediaClient.videoHandler.setDrawData(drawData, null)
    }

    /**
     * Returns false for a null or empty new SEI, true when there is no previous one, and otherwise
     * true only if the parsed maps differ. A parse error returns false, so no redraw happens.
     */
    fun isSeiChanged(lastSei: String?, nowSei: String?): Boolean {
        if (nowSei == null || nowSei.isEmpty()) {
            L.warn(
                "NewPkMixPolicy",
                "contrastSei, but nowSei is null, so return."
            )
            return false
        }

        if (lastSei == null) {
            L.info("NewPkMixPolicy", "contrastSei->changeDrawAndUi")
            return true
        }
        try {
            val lastSeiMap = SeiMapUtils.parseSeiMap(lastSei)
            val nowSeiMap = SeiMapUtils.parseSeiMap(nowSei)
            return if (SeiMapUtils.compareSeiMaps(lastSeiMap, nowSeiMap)) {
                L.info(
                    "NewPkMixPolicy",
                    "contrastSei, but seiMap is same, so return."
                )
                false
            } else {
                L.info("NewPkMixPolicy", "contrastSei,compareSeiMaps->changeDrawAndUi")
                true
            }
        } catch (e: Exception) {
            L.error("NewPkMixPolicy", "contrastSei, error: $e")
            return false
        }
    }

    /**
     * Applies a new layout, then posts a PK-on update event with the margin and reports the
     * layout.
     */
    fun doUpdatePkLayout(
        newItem: IxleVikOutputItem,
        newOutputData: IxleVikOutputData,
        isForceUpdate:Boolean
    ) {
        L.debug("NewPkMixPolicy", "doUpdatePkLayout, outPutData: $newOutputData")
        // Set before the switch because switchToIxleVikSplitScreen may call changeDrawAndUi, which
        // hands previewMargin to the listener.
        previewMargin = newOutputData.previewMargin
        // Read before switchToIxleVikSplitScreen, which clears firstChangeDrawUI; only the first
        // mix after a release starts pending play and reports mix start.
        val firstRenderMix = firstChangeDrawUI
        switchToIxleVikSplitScreen(newOutputData, newItem, isForceUpdate)
        if (firstRenderMix) {
            setPendingPlay(true)
            NewPkReporter.reportMixStart()
        }
        val params = streamController.getReportParams()
        ArkUtils.send(PkUpdateEvent(true, newOutputData.previewMargin, true))
        NewPkReporter.reportLayout(params)
    }
}
