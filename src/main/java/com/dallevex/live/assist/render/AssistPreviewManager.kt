/*
 * Places a draggable widget on a live preview and keeps its position in three matching forms:
 * pixel rectangles saved together with the preview size, fractions of the preview used for touch
 * handling, and fractions of the stream frame passed to the stream. updateAssist reads the saved
 * layout and the current config. It rescales the saved rectangle to the current preview size and
 * hands it to setAssistWithPreviewRect, which converts it, notifies the stream and the controller,
 * starts reporting and saves the layout. Touch events drag the rectangle, spring it back into the
 * editable area and save it again. Stream and preview sizes must be positive first, since
 * updateAssist and setAssistWithPreviewRect return early otherwise.
 */
package com.dallevex.live.assist.render

import android.annotation.SuppressLint
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.view.MotionEvent
import app.assist.AssistControllerManager
import assistevent.AssistConfigChangedEvent
import assistevent.AssistUpdateEvent
import app.assist2.RectHelper
import app.assist2.SmartFigureHelper
import channel.ChannelTypeHelper
import com.duowan.auk.ArkUtils
import com.duowan.auk.signal.IASlot
import com.duowan.auk.util.L
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.assist.api.AssistCallback
import com.dallevex.live.assist.api.AssistLayoutConfig
import com.dallevex.live.assist.api.IAssistControllerManager
import com.dallevex.live.assist.api.IAssistPreviewManager
import com.dallevex.live.assist.api.IAssistStream
import com.dallevex.live.assist.api.IAssistSellaLor
import com.dallevex.live.assist.api.SmartAssistApiConfig
import com.dallevex.live.assist.report.AssistHeartBeat
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.features.FeaturesReportApi
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import app.sticker7.StickerPrefs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Registered on the ArkUtils event bus between onCreate and onDestroy, so onAssistUpdate receives
 * AssistUpdateEvent only during that span.
 */
@SuppressLint("DivideByZero")
class AssistPreviewManager : IAssistPreviewManager {

    /**
     * Receives add and remove notifications for the widget, is shared with the controller, and is
     * released in onDestroy.
     */
    private var stream: IAssistStream? = null

    /**
     * Preview size in pixels, zero until setPreviewSize; updateAssist may restore it from the
     * saved layout.
     */
    private var previewWidth = 0
    private var previewHeight = 0

    private var whetherLink = false

    /**
     * True from a successful setAssistWithPreviewRect until removeAssist; while true, touches are
     * handled and later placements keep the current position instead of reading a new rectangle.
     */
    private var assistShowing = false

    private var layoutConfig: AssistLayoutConfig? = null

    /**
     * Set on ACTION_DOWN when the press lands on the widget; move and release handling does
     * nothing without it.
     */
    private var pressedInside = false
    /**
     * Stays true until a move passes the slop, so releasing before that counts as a click rather
     * than a drop.
     */
    private var clickPending = false
    /**
     * Last accepted touch point as fractions of the preview size, not pixels.
     */
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Spring animation that snaps the widget back; animating makes onTouchEvent ignore input until
     * the animation ends.
     */
    private var animation: SpringAnimation? = null
    private var animating = false

    private var callback: AssistCallback? = null

    /**
     * Guards onCreate and onDestroy so repeated calls register, unregister and start or stop work
     * only once.
     */
    private var created = false

    /**
     * Started with the widget name in startReport and stopped in stopReport; if unset, both calls
     * are skipped.
     */
    private var sellaLor: IAssistSellaLor? = null

    /**
     * Reused output of getPreviewRect, returned unchanged when the widget rectangle is invalid.
     */
    private val previewRect: Rect = Rect()

    /**
     * Reused buffer holding the pixel rectangle built by saveLayoutConfig.
     */
    private val layoutRect: Rect = Rect()

    /**
     * Widget rectangle as fractions of the preview, the same units as touch points divided by
     * preview size; starts as the whole unit square.
     */
    private var assistRectF = RectF(0f, 0f, 1f, 1f)

    /**
     * Same rectangle as fractions of the stream frame, rebuilt by updatePreviewRect and passed to
     * the stream with the preview-space one.
     */
    private var previewRectF: RectF = RectF(0f, 0f, 1f, 1f)

    /** Sticker绘制区域 */
    private val editableRect: RectF = RectF(0f, 0f, 1f, 1f)

    /** [editableRect]的scale */
    private var editableScale: Float = 1f

    /**
     * Stream frame size in pixels, copied into the controller's own point by setStreamSize.
     */
    private val streamSize: Point = Point()

    /**
     * Minimum move, in preview pixels, before a drag step is applied.
     */
    private var touchSlop = 2f

    /**
     * Shares the stream, sizes and editable scale set here and shows the bubble effect through
     * updateBubble.
     */
    private val controller = AssistControllerManager()

    /**
     * Widget pixel width on the preview divided by the width of RectHelper.getAssistRect(), passed
     * to the bubble; it keeps its last value when that rectangle is missing or has zero width.
     */
    private var layoutScale = 1f

    /**
     * Layout type last applied; if SmartAssistApiConfig.assistLayoutType differs, updateAssist
     * removes the widget and takes the preview size from the saved layout.
     */
    private var layoutType = SmartAssistApiConfig.assistLayoutType

    init {
        L.info(TAG, "new $this from:${Log.getStackTraceString(Throwable())}")
    }

    /**
     * Shows the configured widget at a pixel rectangle chosen by the caller, using the config
     * lookup that ignores layout; the change event is sent even when no config exists.
     */
    override fun updateAssistWithPreviewRect(previewRect: Rect) {
        val smartAssistConfig = SmartAssistApiConfig.getSmartAssistConfigIgnoreLayout()
        smartAssistConfig?.let {
            setAssistWithPreviewRect(
                    name = it.name,
                    effectPath = it.animPath,
                    iconPath = it.iconFilePath,
                    previewRect = previewRect,
                    assistBubbleEffectPath = it.fieldControlPath)
        }
        ArkUtils.send(AssistConfigChangedEvent())
    }

    override fun updateAssist() {
        updateAssist(false)
    }

    /**
     * Rebuilds the widget from the saved layout and config, removing it whenever preview or stream
     * size, config, resource paths or saved layout are missing.
     */
    override fun updateAssist(ignoreSavedLayout: Boolean) {
        val streamWidth = streamSize.x
        val streamHeight = streamSize.y
        // 横屏
        val land = streamWidth > streamHeight
        val assistLayoutType = SmartAssistApiConfig.assistLayoutType
        // When the preview is unset or the type changed, the preview size is taken from the saved
        // layout and turned to match the stream, e.g. a saved 720x1280 with a 1920x1080 stream
        // gives setPreviewSize(1280, 720).
        if (previewWidth <= 0 || previewHeight <= 0 || layoutType != assistLayoutType) {
            removeAssist()
            val assistLayout = SmartAssistApiConfig.assistLayout
            if (!ignoreSavedLayout && assistLayout != null) {
                val w = assistLayout.previewWidth
                val h = assistLayout.previewHeight
                val real_w = max(w, h)
                val real_h = min(w, h)
                setPreviewSize(if (land) real_w else real_h, if (land) real_h else real_w)
                L.info("AssistPreviewManager", "updateAssist: previewWidth=$previewWidth, previewHeight=$previewHeight")
            }
        }
        // Cleared so setAssistWithPreviewRect below places the widget from the given rectangle
        // instead of keeping the current position.
        assistShowing = false
        if (previewWidth <= 0 || previewHeight <= 0) {
            L.error("AssistPreviewManager", "initAssist: failed. preview is not init")
            removeAssist()
            return
        }
        if (streamSize.x <= 0 || streamSize.y <= 0) {
            L.error("AssistPreviewManager", "initAssist: failed. streamSize is not init")
            removeAssist()
            return
        }
        val smartAssistConfig = SmartAssistApiConfig.smartAssistConfig
        if (smartAssistConfig == null) {
            removeAssist()
            return
        }
        if (smartAssistConfig.animPath.isNullOrEmpty() &&
                smartAssistConfig.iconFilePath.isNullOrEmpty()) {
            // 当没有动效资源时,认为当前没有挂小挂件
            removeAssist()
            return
        }
        layoutType = SmartAssistApiConfig.assistLayoutType
        val assistLayout = SmartAssistApiConfig.getAssistLayout(layoutType)
        // A missing saved layout, or one with zero size or an empty rectangle, leaves no position
        // to restore.
        if (assistLayout == null || assistLayout.previewHeight == 0
                || assistLayout.previewWidth == 0 || assistLayout.rect.isEmpty) {
            L.error("AssistPreviewManager", "initAssist: failed. assistlayout is not init")
            removeAssist()
            return
        }

        // Normal placement applies when the saved layout is ignored, the last channel label is not
        // a game type, or sticker sync is in use; otherwise only the theme-template branch can
        // show the widget.
        val isNormalAssistEnable = ignoreSavedLayout
                || !ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())
                || StickerPrefs.syncStickerUsing(LoginApi.getUid())
        val lastPreviewWidth = assistLayout.previewWidth
        val lastPreviewHeight = assistLayout.previewHeight
        val layoutLand = lastPreviewWidth > lastPreviewHeight
        // When the preview size equals the saved one, the saved rectangle is used as it is.
        val previewResolute = lastPreviewWidth == previewWidth && lastPreviewHeight == previewHeight

        if (isNormalAssistEnable) {
            // 常规小挂件加载逻辑
            // 在预览上显示小挂件
            val assistRect: Rect
            if (previewResolute) {
                assistRect = assistLayout.rect
            } else {
                // Keeps the pixel size and moves the center in proportion: a saved
                // (100,100,300,200) on 1000x500 placed on 2000x1000 gets center (400,300) and
                // becomes Rect(300,250,500,350).
                val l = assistLayout.rect
                val left = l.left
                val right = l.right
                val top = l.top
                val bottom = l.bottom
                val centerX = ((left + right) / 2.0) / lastPreviewWidth * previewWidth
                val centerY = ((top + bottom) / 2.0) / lastPreviewHeight * previewHeight
                val l_width = right - left
                val l_height = bottom - top
                val newLeft = (centerX - l_width / 2.0).toInt()
                val newTop = (centerY - l_height / 2.0).toInt()
                assistRect = Rect(newLeft, newTop, newLeft + l_width, newTop + l_height)
                // Shifts the rectangle back inside the preview edge by edge; because the right and
                // bottom shifts run last, a rectangle wider or taller than the preview ends with a
                // negative left or top.
                if (assistRect.left < 0) {
                    assistRect.offset(-assistRect.left, 0)
                }
                if (assistRect.top < 0) {
                    assistRect.offset(0, -assistRect.top)
                }
                if (assistRect.right > previewWidth) {
                    assistRect.offset(previewWidth - assistRect.right, 0)
                }
                if (assistRect.bottom > previewHeight) {
                    assistRect.offset(0, previewHeight - assistRect.bottom)
                }
            }
            setAssistWithPreviewRect(
                    name = smartAssistConfig.name,
                    effectPath = smartAssistConfig.animPath,
                    iconPath = smartAssistConfig.iconFilePath,
                    previewRect = assistRect,
                    assistBubbleEffectPath = smartAssistConfig.fieldControlPath
            )
        } else if (StickerPrefs.isThemeTemplateUsing(LoginApi.getUid(), if (land) 1 else 0) &&
                SmartAssistApiConfig.isThemeLayout && land == layoutLand) {
            // Theme templates reuse the saved rectangle unchanged, so the preview size is reset to
            // the saved one; this branch runs only when the stream orientation matches the saved
            // layout's.
            setPreviewSize(lastPreviewWidth, lastPreviewHeight)
            L.info("AssistPreviewManager", "updateAssist: theme: previewWidth=$previewWidth, previewHeight=$previewHeight")
            setAssistWithPreviewRect(
                    name = smartAssistConfig.name,
                    effectPath = smartAssistConfig.animPath,
                    iconPath = smartAssistConfig.iconFilePath,
                    previewRect = assistLayout.rect,
                    assistBubbleEffectPath = smartAssistConfig.fieldControlPath
            )
        } else {
            L.info(TAG, "initAssist: not assist show, isNormalAssistEnable=$isNormalAssistEnable, " +
                    "lastPreviewWidth=$lastPreviewWidth, lastPreviewHeight=$lastPreviewHeight, " +
                    "previewWidth=$previewWidth, previewHeight=$previewHeight")
            removeAssist()
        }
    }

    /**
     * Callers pass deltas as fractions of the preview; the stream-space rectangle is recomputed
     * after each offset.
     */
    private fun moveAssist(dx: Float, dy: Float) {
        assistRectF.offset(dx, dy)
        updatePreviewRect()
    }

    /**
     * Hides the widget but keeps its rectangle and saved layout: clears the flag, notifies the
     * stream, clears the bubble with a null path and stops reporting, leaving the heartbeat
     * running.
     */
    private fun removeAssist() {
        assistShowing = false
        stream?.onAssistRemove()
        controller.updateBubble(null, layoutScale)
        stopReport()
    }

    /**
     * sellaLor starts only for a non-empty name, while the feature report and heartbeat start in
     * every case.
     */
    private fun startReport(name: String?) {
        if (!name.isNullOrEmpty()) {
            sellaLor?.start(name)
        }
        BaseApi.getApi(FeaturesReportApi::class.java)?.report("ZNZS", true)
        AssistHeartBeat.start()
    }

    private fun stopReport() {
        sellaLor?.stop();
        BaseApi.getApi(FeaturesReportApi::class.java)?.report("ZNZS", false)
    }

    /**
     * Positions are scaled by 100 so the spring works in percent of the preview. The bounds are
     * the editable edges minus the widget size, e.g. a 0.2-wide widget in an area spanning 0..1
     * may end with left between 0 and 80.
     */
    private fun animateToEdge() {
        animating = true
        val l = assistRectF.left * 100f
        val t = assistRectF.top * 100f
        val minGlobalX = editableRect.left * 100f
        val maxGlobalX = (editableRect.right - assistRectF.width()) * 100f
        val minGlobalY = editableRect.top * 100f
        val maxGlobalY = (editableRect.bottom - assistRectF.height()) * 100f
        // Each animation update divides the values by 100 and moves by the difference from the
        // current top-left corner.
        animation = AssistSpringAnimUtils.createSpringAnim(l, t,
                minGlobalX, maxGlobalX, minGlobalY, maxGlobalY, object : DynamicAnimation.OnAnimationEndListener {
            // Removing the listener and clearing the fields lets touches through again; the final
            // position is then saved.
            override fun onAnimationEnd(anim: DynamicAnimation<*>?, canceled: Boolean, value: Float, velocity: Float) {
                animation?.removeEndListener(this)
                animation = null
                animating = false
                saveLayoutConfig()
            }
        }) { x: Float, y: Float ->
            moveAssist(x / 100 - assistRectF.left, y / 100 - assistRectF.top)
        }
    }

    /**
     * Deletes the saved position and figure cache and sends the change event; runs after the
     * callback accepts a drop.
     */
    private fun clearLayout() {
        SmartAssistApiConfig.setAssistLayout(null)
        SmartFigureHelper.clearCache()
        ArkUtils.send(AssistConfigChangedEvent())
    }

    /**
     * The same stream is handed to the controller so both notify it.
     */
    fun setAssistStream(stream: IAssistStream?) {
        this.stream = stream
        controller.setAssistStream(stream)
    }

    override fun setStreamSize(width: Int, height: Int) {
        streamSize.set(width, height)
        controller.getStreamSize().set(width, height)
        L.info(TAG, "setStreamSize() called with: width = $width, height = $height")
    }

    /**
     * The controller's preview point is updated too, keeping both in step.
     */
    override fun setPreviewSize(width: Int, height: Int) {
        previewWidth = width
        previewHeight = height
        controller.getPreviewSize().set(previewWidth, previewHeight)
        L.info(TAG, "setPreviewSize() called with: width = $width, height = $height," +
                "from ${Log.getStackTraceString(Throwable())}")
    }

    override fun setWhetherLink(isLink: Boolean) {
        whetherLink = isLink
    }

    fun setSellaLor(sellaLor: IAssistSellaLor) {
        this.sellaLor = sellaLor
    }

    /**
     * Writes both the local and the global type, so the next updateAssist sees no difference and
     * keeps the preview size.
     */
    override fun setLayoutType(type: String) {
        this.layoutType = type
        SmartAssistApiConfig.assistLayoutType = type
    }

    /**
     * Euclidean distance between two points.
     */
    private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
        return sqrt((x1 - x2).toDouble().pow(2.0) + (y1 - y2).pow(2)).toFloat()
    }

    override val assistStream: IAssistStream?
        get() = stream

    /**
     * Assist config update event.
     */
    @IASlot(executorID = 1)
    fun onAssistUpdate(event: AssistUpdateEvent) {
        // Acts only while the widget is shown: a null config removes it; otherwise the config is
        // applied again with a null rectangle, which keeps the current position because
        // assistShowing is true.
        L.info(TAG, "onAssistUpdate: ")
        if (assistShowing) {
            val assistConfig = SmartAssistApiConfig.smartAssistConfig
            if (assistConfig == null) {
                // 送取消指令,移除小挂件
                L.info(TAG, "onAssistUpdate: config == null")
                removeAssist()
            } else {
                L.info(TAG, "onAssistUpdate: update")
                setAssistWithPreviewRect(
                        name = assistConfig.name,
                        effectPath = assistConfig.animPath,
                        iconPath = assistConfig.iconFilePath,
                        previewRect = null,
                        assistBubbleEffectPath = assistConfig.fieldControlPath)
            }
        }
    }

    //////////////////////// live lifecycle event //////////////////////////////

    override fun onCreate() {
        // Registers before starting the controller and heartbeat; the created flag makes a second
        // call do nothing.
        if (!created) {
            L.info(TAG, "onCreate")
            ArkUtils.register(this)
            created = true
            controller.onCreate()
            AssistHeartBeat.start()
        }
    }

    /**
     * Releases the stream but keeps the reference, so assistStream still returns it.
     */
    override fun onDestroy() {
        if (created) {
            L.info(TAG, "onDestroy")
            created = false
            ArkUtils.unregister(this)
            stopReport()
            AssistHeartBeat.stop()
            controller.onDestroy()
            stream?.release()
            L.info(TAG, "onDestroy from:${Log.getStackTraceString(Throwable())}")
        }
    }

    /////////////////////  public api  ///////////////////////

    // 外部接口

    /**
     * 替换小挂件,传入的[effectPath]是带动效的路径
     */
    override fun setAssistWithPreviewRect(
            name: String?,
            effectPath: String?,
            iconPath: String?,
            previewRect: Rect?,
            assistBubbleEffectPath: String?) {
        // The effect path wins over the icon path, and useIcon tells the stream which was chosen;
        // if both are empty, the call only logs.
        L.info(TAG, "setAssistWithPreviewRect() called with: " +
                "name = $name, effectPath = $effectPath, iconPath = $iconPath, " +
                "previewRect = $previewRect, bubbleEffectPath = $assistBubbleEffectPath")
        if (previewWidth <= 0 || previewHeight <= 0) {
            L.error(TAG, "updateAssistWithPreviewRect: previewWidth=$previewWidth || previewHeight=$previewHeight")
            return
        }
        // Later conversions divide by the scale, so a nonpositive scale stops placement here.
        if (editableScale <= 0) {
            L.error(TAG, "updateAssistWithPreviewRect: previewWidth=$previewWidth || previewHeight=$previewHeight")
            return
        }
        var assistName = effectPath
        // 是否使用icon图片
        val useIcon: Boolean
        if (assistName.isNullOrEmpty()) {
            assistName = iconPath
            useIcon = true
        } else {
            useIcon = false
        }
        if (assistName.isNullOrEmpty()) {
            L.error(TAG, "updateAssistWithPreviewRect: path.isNullOrEmpty")
        } else {
            // Only a widget not yet shown is placed from previewRect; a shown one keeps
            // assistRectF and just changes resources.
            if (!assistShowing) {
                if (previewRect == null) {
                    L.error(TAG, "setAssistWithPreviewRect previewRect == null")
                    return
                }
                // Converts pixels to editable-area fractions, e.g. left 270 on a 1080-wide preview
                // with scale 0.5 and editable left 0.1 gives 270*0.5/1080+0.1 = 0.225.
                val left = previewRect.left * editableScale / previewWidth + editableRect.left
                val top = previewRect.top * editableScale / previewHeight + editableRect.top
                val right = previewRect.right * editableScale / previewWidth + editableRect.left
                val bottom = previewRect.bottom * editableScale / previewHeight + editableRect.top
                assistRectF.set(left, top, right, bottom)
                updatePreviewRect()
                val rect = RectHelper.getAssistRect()
                if (rect != null && rect.width() > 0) {
                    layoutScale = previewRect.width().toFloat() / rect.width()
                }
            }
            // The stream gets both rectangles, and the layout is saved on every call, so a
            // resource change while shown also rewrites the stored position.
            assistShowing = true
            stream?.onAssistAdd(assistName, useIcon, assistRectF, previewRectF)
            startReport(name)
            controller.updateBubble(assistBubbleEffectPath, layoutScale)
            saveLayoutConfig()
        }
    }

    /**
     * Unlike removeAssist, it also empties the rectangle and clears the saved layout through
     * setAssistLayout(null).
     */
    override fun hideAssist() {
        removeAssist()
        assistRectF.set(0f, 0f, 0f, 0f)
        SmartAssistApiConfig.setAssistLayout(null)
        ArkUtils.send(AssistConfigChangedEvent())
    }

    /**
     * The area is given as fractions of the preview; conversions here and in saveLayoutConfig and
     * updatePreviewRect divide by the scale and stop when it is not positive.
     */
    override fun setEditableArea(rectF: RectF, scale: Float) {
        this.editableRect.set(rectF)
        this.editableScale = scale
        controller.setScale(editableScale)
        L.info(TAG, "setEditableArea: scale = $scale, rectF=$rectF" +
                ",from ${Log.getStackTraceString(Throwable())}")
    }

    override val assistControllerManager: IAssistControllerManager
        get() = controller

    /**
     * First undoes the editable-area mapping, then assumes the preview shows a centered crop of
     * the stream. E.g. a 1920x1080 stream on a 1080x1080 preview gives displayRatio 0.5625 and
     * border 0.21875, so preview x 0..1 maps to stream x 0.21875..0.78125.
     */
    private fun updatePreviewRect() {
        if (editableScale <= 0) return
        if (streamSize.y <= 0 || streamSize.x <= 0) return
        var left = (assistRectF.left - editableRect.left) / editableScale
        var right = (assistRectF.right - editableRect.left) / editableScale
        var top = (assistRectF.top - editableRect.top) / editableScale
        var bottom = (assistRectF.bottom - editableRect.top) / editableScale

        val streamRatio = streamSize.x.toFloat() / streamSize.y
        val previewRatio = previewWidth.toFloat() / previewHeight

        if (streamRatio > previewRatio) {
            val displayRatio = streamSize.y.toFloat() * previewWidth / previewHeight / streamSize.x
            val border = (streamSize.x - streamSize.y.toFloat() * previewWidth / previewHeight) / 2 / streamSize.x
            left = left * displayRatio + border
            right = right * displayRatio + border
        } else {
            val displayRatio = streamSize.x.toFloat() * previewHeight / previewWidth / streamSize.y
            val border = (streamSize.y - streamSize.x.toFloat() * previewHeight / previewWidth) / 2 / streamSize.y
            top = top * displayRatio + border
            bottom = bottom * displayRatio + border
        }

        previewRectF.set(left, top, right, bottom)
    }

    /**
     * Multiplies the fractions by the preview size and rounds; an empty or NaN rectangle is
     * reported through crashIfDebug and the last result is returned.
     */
    fun getPreviewRect(): Rect {
        if (assistRectF.isEmpty || assistRectF.left.isNaN()
                || assistRectF.right.isNaN()
                || assistRectF.top.isNaN()
                || assistRectF.bottom.isNaN()) {
            L.error(TAG, "getAssistPreviewRect=$assistRectF")
            ArkUtils.crashIfDebug("getAssistPreviewRect failed, assistPreviewRectF=$assistRectF")
            return previewRect
        }
        previewRect.set(
                Math.round(assistRectF.left * previewWidth),
                Math.round(assistRectF.top * previewHeight),
                Math.round(assistRectF.right * previewWidth),
                Math.round(assistRectF.bottom * previewHeight))
        return previewRect
    }

    /**
     * Reverses the mapping in setAssistWithPreviewRect: left 0.225 with editable left 0.1, scale
     * 0.5 and width 1080 gives (0.225-0.1)*1080/0.5 = 270. The preview size is stored too, so
     * updateAssist can tell when it changed.
     */
    override fun saveLayoutConfig() {
        if (editableScale <= 0 || previewWidth <= 0 || previewHeight <= 0) {
            L.error(TAG, "saveLayoutConfig editableScale=$editableScale, previewWidth=$previewWidth, previewHeight=$previewHeight")
            return
        }
        val l = (assistRectF.left - editableRect.left) * previewWidth / editableScale
        val t = (assistRectF.top - editableRect.top) * previewHeight / editableScale
        val r = (assistRectF.right - editableRect.left) * previewWidth / editableScale
        val b = (assistRectF.bottom - editableRect.top) * previewHeight / editableScale
        layoutRect.set(
                Math.round(l),
                Math.round(t),
                Math.round(r), Math.round(b))
        var config = layoutConfig
        if (config == null) {
            config = AssistLayoutConfig()
            layoutConfig = AssistLayoutConfig()
        }
        config.setPreviewWidth(previewWidth).setPreviewHeight(previewHeight).setRect(layoutRect)
        SmartAssistApiConfig.setAssistLayout(config)
    }

    /**
     * Consumes input only while the widget is shown and not animating; touch points are turned
     * into preview fractions to match assistRectF.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!assistShowing) return false
        val previewWidth = previewWidth
        val previewHeight = previewHeight
        if (animating || previewWidth <= 0 || previewHeight <= 0) {
            L.error("AssistPreviewManager", "onTouchEvent failed, isAnimating=$animating, " +
                    "previewWidth=$previewWidth, previewHeight=$previewHeight")
            return false
        }
        if (assistRectF.isEmpty || assistRectF.left.isNaN()
                || assistRectF.right.isNaN()
                || assistRectF.top.isNaN()
                || assistRectF.bottom.isNaN()) {
            L.error("AssistPreviewManager", "onTouchEvent failed, assistPreviewRectF=$assistRectF")
            ArkUtils.crashIfDebug("onTouchEvent failed, assistPreviewRectF=$assistRectF")
            return false
        }
        val x = event.x / previewWidth
        val y = event.y / previewHeight
        when (event.action) {
            // Returns whether the press hit the widget, so the gesture is kept only when it starts
            // on it.
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = x
                lastTouchY = y
                pressedInside = assistRectF.contains(x, y)
                clickPending = true
                return pressedInside
            }

            MotionEvent.ACTION_MOVE -> {
                if (!pressedInside) return false
                // 需要判断一下,此次[x，y]和上次[lastTouchX,lastTouchY]的距离
                if (distance(x * previewWidth, y * previewHeight,
                                lastTouchX * previewWidth, lastTouchY * previewHeight) < touchSlop) {
                    // Inside the slop the last point is not updated, so small jitter adds up from
                    // the last accepted point until it passes 2 pixels, and clickPending stays
                    // true.
                    return true
                }
                // The callback gets the pixel rectangle after every accepted step.
                moveAssist(x - lastTouchX, y - lastTouchY)
                callback?.onAssistMove(getPreviewRect())
                lastTouchX = x
                lastTouchY = y
                clickPending = false
                return true
            }

            else -> {
                // This branch handles ACTION_UP, ACTION_CANCEL and every other action that is
                // neither down nor move.
                if (!pressedInside) {
                    return false
                } else {
                    if (clickPending) {
                        // 触发点击事件
                        callback?.onAssistClick()
                        clickPending = false
                    } else {
                        // Applies the last delta, then decides what happens to the dropped widget.
                        moveAssist(x - lastTouchX, y - lastTouchY)
                        lastTouchX = x
                        lastTouchY = y
                        // If the callback accepts the drop, the widget is removed, its layout
                        // cleared and the heartbeat stopped. Otherwise a rectangle partly outside
                        // the editable area springs back and is saved when the spring ends, and
                        // one fully inside is saved now.
                        if (callback?.onAssistStopMove(getPreviewRect()) == true) {
                            removeAssist()
                            clearLayout()
                            AssistHeartBeat.stop()
                        } else if (!editableRect.contains(assistRectF)) {
                            animateToEdge()
                        } else {
                            saveLayoutConfig()
                        }
                    }
                    // Other ending actions still run the logic above but return false; only
                    // ACTION_UP reports the event as consumed.
                    return event.action == MotionEvent.ACTION_UP
                }
            }
        }
    }

    override fun setAssistCallback(callback: AssistCallback?) {
        this.callback = callback
    }

    companion object {
        const val TAG = "AssistPreviewManager"
    }
}
