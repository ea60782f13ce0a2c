/*
 * Hosts a game video frame that can be dragged, zoomed, minimized to a corner icon and closed, and
 * reports where that frame sits so the game can be placed in a mixed stream. init builds a render
 * thread and RenderMediaClient, binds the views to that client, and hands both to a
 * ZennoRioManager, which starts only when the services and game model are available. Each drag or
 * zoom end, minimize, restore or mix-size change goes through reportStreamEvent. That method
 * converts the frame's on-screen box into mix-stream pixels and broadcasts a ZennoRioStreamInfo.
 * onDestroy stops the manager and stream, ends the render thread and cancels the heartbeat timer.
 */
package com.dallevex.live.zennorio

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import app.render2.RenderMediaClient
import app.render2.VideoRenderThread
import imageloader.ImageLoader
import com.didiglobal.booster.instrument.ShadowThread
import com.didiglobal.booster.instrument.ShadowTimer
import com.duowan.MidExtQuery.ExtMain
import com.duowan.auk.ArkUtils
import com.duowan.auk.signal.IASlot
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.common.framework.BaseViewContainer
import com.dallevex.live.zennorio.render.LinkRenderView
import com.dallevex.live.zennorio.view.ZoomDragLayout
import com.dallevex.live.talnoto.api.IReactService
import com.dallevex.live.link.multilink.ui.LinkConfirmDialog
import com.dallevex.live.service.ServiceManager
import com.dallevex.liveconfig.api.LiveProperties
import java.util.Timer
import java.util.TimerTask
import kotlin.math.max

class ZennoRioPlayContainer : BaseViewContainer<BasePresenter>, View.OnClickListener, ZoomDragLayout.TransformListener {

    private val tag = this::class.java.simpleName

    /**
     * Receives decoded frames from the manager and feeds the render view; created on playThread's
     * handler in initZennoRio.
     */
    private var playController: RenderMediaClient? = null

    /**
     * Render thread whose looper is quit and then joined in onDestroy.
     */
    private var playThread: VideoRenderThread? = null

    private var zennoRioManager: ZennoRioManager? = null

    private var renderView: LinkRenderView? = null

    private var closeButton: ImageView? = null

    private var editButton: ImageView? = null

    private var minimizeButton: ImageView? = null

    private var moveTipText: TextView? = null

    private var minimizeIcon: ImageView? = null

    private var dragLayout: ZoomDragLayout? = null

    private var minimizeLayout: ZoomDragLayout? = null

    private var borderMask: View? = null

    /**
     * Created only when the game starts in initZennoRio; cancelled and cleared in onDestroy.
     */
    private var heartBeatTimer: Timer? = null

    /**
     * Set while the minimize shrink animation runs and cleared when it ends.
     */
    private var minimizing = false

    /**
     * True while the frame is in edit state: red move tip, border mask shown and touches kept from
     * the render view; bindViews sets the views to match this starting value.
     */
    private var editModeOn = true

    /**
     * Set only by the two-argument constructor and passed along whenever the view asks to be
     * removed.
     */
    private var extMain: ExtMain? = null

    constructor(context: Context, extMain: ExtMain) : super(context) {
        this.extMain = extMain
        ImageLoader.loadImage(context, minimizeIcon, extMain.extVersionDetail?.extIcon)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(context)

    override fun createPresenter(): BasePresenter? {
        return null
    }

    override fun init() {
        // Inflates into this container first, because initZennoRio finds its views by id.
        LayoutInflater.from(context).inflate(R.layout.hyzs_zennorio_play_container, this, true)
        initZennoRio()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        L.info(tag, "onAttachedToWindow")
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        L.info(tag, "onDetachedFromWindow")
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cloud_brironor_close -> showExitConfirm()
            // Toggles edit state: leaving it clears the tip, hides the mask and lets the render
            // view take touches; entering it does the reverse.
            R.id.cloud_brironor_edit -> {
                if (editModeOn) {
                    moveTipText?.setTextColor(Color.TRANSPARENT)
                    editButton?.setImageResource(R.drawable.hyzs_cloud_brironor_edit_unselected)
                    borderMask?.visibility = GONE
                    renderView?.setEnableTouch(true)
                } else {
                    moveTipText?.setTextColor(Color.RED)
                    editButton?.setImageResource(R.drawable.hyzs_cloud_brironor_edit_selected)
                    borderMask?.visibility = VISIBLE
                    renderView?.setEnableTouch(false)
                }
                editModeOn = !editModeOn
            }
            R.id.cloud_brironor_minimize -> {
                minimizing = true
                // Reports a zero-size box first so the game drops out of the mix, then shrinks the
                // frame; the center is captured before the shrink because afterwards the scaled
                // size is zero.
                dragLayout?.let {
                    val pair = getCenterOnScreen(it)
                    reportStreamEvent(it.x, it.y, 0f)
                    animateHide(it, object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                            L.info(tag, "onAnimationRepeat")
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            L.info(tag, "onAnimationEnd")
                            minimizing = false
                            minimizeLayout?.let { view ->
                                view.x = pair.first - view.width / 2
                                view.y = pair.second - view.height / 2
                                view.visibility = VISIBLE
                                // INVISIBLE rather than GONE keeps the frame laid out, so its
                                // position and scale are still there when it is restored.
                                it.visibility = INVISIBLE
                                renderView?.hideView()
                                val toX = this@ZennoRioPlayContainer.width - view.width - 180f
                                val toY = this@ZennoRioPlayContainer.height - view.height - 50f
                                animateTranslation(view, null, toX, toY)
                            }
                        }

                        override fun onAnimationCancel(animation: Animator) {
                            L.info(tag, "onAnimationCancel")
                        }

                        override fun onAnimationStart(animation: Animator) {
                            L.info(tag, "onAnimationStart")
                        }

                    })
                }
            }
            R.id.minimize_layout -> {
                dragLayout?.let { dragLayout ->
                    reportStreamEvent(dragLayout.x, dragLayout.y, dragLayout.scale)
                    minimizeLayout?.run {
                        // A click that ends a drag of the icon does not restore the frame.
                        if (!isFromMoving()) {
                            val pair = getCenterOnScreen(dragLayout)
                            val toX = pair.first - width / 2
                            val toY = pair.second - height / 2

                            animateTranslation(this, object : Animator.AnimatorListener {
                                override fun onAnimationRepeat(animation: Animator) {}

                                override fun onAnimationEnd(animation: Animator) {
                                    // Icon and frame are swapped only after the slide ends; the
                                    // frame then grows back to its lastScaleX and lastScaleY.
                                    visibility = INVISIBLE
                                    dragLayout.visibility = VISIBLE
                                    renderView?.showView()
                                    animateScale(dragLayout, null, dragLayout.lastScaleX, dragLayout.lastScaleY)
                                }

                                override fun onAnimationCancel(animation: Animator) {}

                                override fun onAnimationStart(animation: Animator) {}

                            }, toX, toY)
                        }
                    }
                }
            }
        }
    }


    override fun onCreate() {
        super.onCreate()

        // Registration lets onMixSizeUpDate receive MixSizeChangedEvent; it is undone first thing
        // in onDestroy.
        ArkUtils.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        ArkUtils.unregister(this)
        // The manager is stopped first, then the stream, then the render looper.
        zennoRioManager?.stop()
        playController?.stopStream()
        // quitSafely lets already-queued messages run before the looper ends; join then blocks
        // until the render thread has exited.
        playThread?.handler?.looper?.quitSafely()
        try {
            playThread?.join()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
        heartBeatTimer?.let {
            it.cancel()
            heartBeatTimer = null
        }
        // The service is told last, after all playback resources are released.
        ServiceManager.getInstance().getService(IZennoRioService::class.java)?.onPlayContainerDestroy()
    }

    @IASlot(executorID = 1)
    fun onMixSizeUpDate(update: MixSizeChangedEvent) {
        dragLayout?.let {
            reportStreamEvent(it.x, it.y, it.scale)
        }
    }

    private fun initZennoRio() {
        playThread = VideoRenderThread("ZennoRio-play")
        ShadowThread.setThreadName(playThread, "\u200bcom.huya.live.zennorio.ZennoRioPlayContainer").start()
        // The handler is read only after waitForReady returns, since RenderMediaClient and the
        // manager's decode options both use it.
        playThread?.waitForReady()
        playController = RenderMediaClient(playThread?.handler)
        playController?.startStream()
        // Bound after playController exists, because the render view attaches to it.
        bindViews()
        zennoRioManager = ZennoRioManager(this)
        zennoRioManager?.setVideoSink(playController)
        zennoRioManager?.setDecodeOptions(playThread?.handler)
        zennoRioManager?.setRenderView(renderView)

        val reactService = ServiceManager.getInstance().getService(IReactService::class.java)
        val zennoRioService = ServiceManager.getInstance().getService(IZennoRioService::class.java)

        // The manager, tool report and heartbeat start only when both services and the game model
        // are present; otherwise no timer is created.
        if (reactService != null && zennoRioService != null && zennoRioService.getExtZennoRioModel() != null) {
            zennoRioManager?.start(zennoRioService.getLeafParam(), zennoRioService.getGameParam(), zennoRioService.getExtZennoRioModel())
            L.info(tag, "reportExtTool")
            reactService.reportExtTool(zennoRioService.getExtMain(), "zs_anchor_panel_h5")
            heartBeatTimer = ShadowTimer("\u200bcom.huya.live.zennorio.ZennoRioPlayContainer")
            // The start timestamp is captured once here and resent unchanged on every heartbeat.
            startHeartBeat(zennoRioService.getExtMain(), System.currentTimeMillis().toString())
        }
    }

    private fun bindViews() {
        renderView = findViewById(R.id.play_view)
        renderView?.attachRenderer(playController, 1)


        closeButton = findViewById(R.id.cloud_brironor_close)
        closeButton?.setOnClickListener(this)

        minimizeButton = findViewById(R.id.cloud_brironor_minimize)
        minimizeButton?.setOnClickListener(this)

        editButton = findViewById(R.id.cloud_brironor_edit)
        editButton?.setOnClickListener(this)

        moveTipText = findViewById(R.id.cloud_brironor_move_tip)

        dragLayout = findViewById(R.id.zoom_drag_layout)
        // Drag and zoom ends come back through onTransformEnd.
        dragLayout?.setTransformListener(this)

        minimizeIcon = findViewById(R.id.minimize_btn)
        minimizeLayout = findViewById(R.id.minimize_layout)
        // Clicks on the minimized icon restore the frame.
        minimizeLayout?.setOnClickListener(this)

        borderMask = findViewById(R.id.border_mask)

        // Waits for the first layout so sizes are non-zero, then removes itself so the limits are
        // set only once, at scale 1.
        dragLayout?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                dragLayout?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                updateScaleLimits()
                updateDragRange(1f)
            }
        })

        // Starts in edit state to match editModeOn being true.
        moveTipText?.setTextColor(Color.RED)
        editButton?.setImageResource(R.drawable.hyzs_cloud_brironor_edit_selected)
        borderMask?.visibility = VISIBLE
        renderView?.setEnableTouch(false)
    }

    private fun showExitConfirm() {
        LinkConfirmDialog.Builder(context)
                .setContent("退出，游戏将结束，确定要退出吗？")
                .setConfirmText("确定")
                .setCancelText("取消")
                .setConfirmCallback {
                    // Only a confirmed exit removes the view; cancel does nothing.
                    ServiceManager.getInstance().getService(IReactService::class.java)?.removeZennoRioView(this, extMain)
                }
                .setCancelCallback {

                }
                .show()
    }

    private fun getCenterOnScreen(v: View): Pair<Float, Float> {
        val loc = IntArray(2)
        v.getLocationOnScreen(loc)
        // Adds half the width and height, both scaled by scaleX, to the top-left screen location;
        // location (100, 200), size 400x300 and scaleX 0.5 give (200, 275).
        return Pair(loc[0] + v.width * v.scaleX / 2f, loc[1] + v.height * v.scaleX / 2f)
    }

    private fun animateTranslation(view: View, animatorListener: Animator.AnimatorListener?, toX: Float, toY: Float) {
        val animatorX = ObjectAnimator.ofFloat(view, "translationX", toX)
        val animatorY = ObjectAnimator.ofFloat(view, "translationY", toY)
        val set = AnimatorSet()
        // X runs first and Y after it; the 200 ms duration applies to each, so the move takes 400
        // ms and the listener's end fires after both.
        set.play(animatorY).after(animatorX)
        set.duration = 200
        if (animatorListener != null) set.addListener(animatorListener)
        set.start()
    }

    private fun animateScale(view: View, animatorListener: Animator.AnimatorListener?, toX: Float, toY: Float) {
        val dx = ObjectAnimator.ofFloat(view, "ScaleX", toX)
        val dy = ObjectAnimator.ofFloat(view, "ScaleY", toY)
        val set = AnimatorSet()
        if (animatorListener != null) set.addListener(animatorListener)
        // Both axes scale together over 200 ms.
        set.playTogether(dx, dy)
        set.duration = 200
        set.start()
    }

    private fun animateHide(view: View, animatorListener: Animator.AnimatorListener?) {
        // Scales both axes to zero over 200 ms, so the view vanishes in place.
        val dx = ObjectAnimator.ofFloat(view, "ScaleX", 0f)
        val dy = ObjectAnimator.ofFloat(view, "ScaleY", 0f)
        val set = AnimatorSet()
        if (animatorListener != null) set.addListener(animatorListener)
        set.playTogether(dx, dy)
        set.duration = 200
        set.start()
    }

    override fun onTransformEnd(originX: Float, originY: Float, transX: Int, transY: Int, scale: Float) {
        // The drag range depends on scale, so it is updated before the new box is reported.
        updateDragRange(scale)
        reportStreamEvent(originX, originY, scale)
    }

    private fun updateScaleLimits() {
        val playView = renderView
        dragLayout?.let { dragLayout ->
            playView?.let {
                // The offset is the height of the frame not covered by the render view.
                dragLayout.setOffsetY(dragLayout.height - it.height)
                dragLayout.setMaxWidth(this@ZennoRioPlayContainer.width)
                dragLayout.setMaxHeight(this@ZennoRioPlayContainer.height)
                // The largest zoom lets the render view fill the container on at least one axis;
                // container 1080x1920 and view 540x300 give max(6.4, 2) = 6.4, while the minimum
                // stays 0.5.
                val maxScale = max(this@ZennoRioPlayContainer.height.toFloat() / it.height, this@ZennoRioPlayContainer.width.toFloat() / it.width)
                val minScale = 0.5f
                dragLayout.setRangeScale(minScale to maxScale)
            }
        }
        // The minimized icon is pinned at scale 1.
        minimizeLayout?.setRangeScale(1f to 1f)
    }

    private fun updateDragRange(scale: Float) {
        // Nothing is updated until the render view exists.
        val scaledContentWidth = renderView?.width?.times(scale) ?: return
        val scaledContentHeight = renderView?.height?.times(scale) ?: return

        dragLayout?.let { dragLayout ->
            val offsetLeft = dragLayout.left.toFloat() + (dragLayout.width - dragLayout.width * scale) / 2 // Layout center offset
            // The top edge also moves down by the scaled strip of the frame that lies outside the
            // render view.
            val offsetTop = dragLayout.top.toFloat() + (dragLayout.height * scale - scaledContentHeight) + (dragLayout.height - dragLayout.height * scale) / 2
            // Ranges are translations that keep the scaled view inside the container: with
            // container width 1080, left 0, frame and view width 540 and scale 0.5, offsetLeft is
            // 135 and the right offset is 675, so x runs from -135 to 675.
            val rightOffset = this@ZennoRioPlayContainer.width - scaledContentWidth - offsetLeft
            val bottomOffset = this@ZennoRioPlayContainer.height - scaledContentHeight - offsetTop
            dragLayout.setRangeX(-offsetLeft to rightOffset)
            dragLayout.setRangeY(-offsetTop to bottomOffset)
        }
    }

    /**
     * Turns the view's on-screen position and scale into a box in mixed-stream pixels, then sends
     * it as a ZennoRioStreamInfo.
     */
    private fun reportStreamEvent(originX: Float, originY: Float, scale: Float) {
        val renderView = this.renderView ?: return
        // We should calculate game's real size and position on mixed video.


        val dragLayout = this.dragLayout ?: return;
        // Logs the position and size before the origin is adjusted for scaling.
        L.info(tag, "generatedZennoRioStreamEvent x: ${renderView.x + originX}, y: ${renderView.y + originY}, width: ${renderView.width * scale}, height: ${renderView.height * scale}")

        val event: ZennoRioStreamInfo
        val zennoRioService = ServiceManager.getInstance().getService(IZennoRioService::class.java)
        // Nothing is sent when the service is missing, and the return inside exits the whole
        // method when there is no game model.
        zennoRioService?.run {
            if (getExtZennoRioModel() == null) return
            val mixWidth = getZennoRioMixSize().width
            val mixWidthF = mixWidth.toFloat()
            val mixHeight = getZennoRioMixSize().height
            val mixHeightF = mixHeight.toFloat()
            // The game's width over its height, used to keep the sent box in the game's
            // proportions.
            val contentRatio = getExtZennoRioModel().width.toFloat() / getExtZennoRioModel().height.toFloat()
            val scaledViewWidth = renderView.width * scale
            val scaledViewHeight = renderView.height * scale

            // Moves the origin to the visible top-left of the scaled render view, matching the
            // offsets in updateDragRange.
            val originX = originX + (dragLayout.width - dragLayout.width * scale) / 2
            val originY = originY + (dragLayout.height - renderView.height) * scale + (dragLayout.height - dragLayout.height * scale) / 2
            // Mix pixels per view pixel on each axis, from the mix size over width and height.
            val px2mixX = mixWidthF / width
            val px2mixY = mixHeightF / height

            val deltaMixStreamWidth: Int
            val deltaMixStreamHeight: Int
            val mixStreamX: Int
            val mixStreamY: Int
            // The smaller ratio picks the axis that sets the box size. The other side follows
            // contentRatio. The other coordinate is stretched so the view's farthest position puts
            // the box flush on the mix edge.
            if (px2mixX < px2mixY) {
                deltaMixStreamWidth = (scaledViewWidth * px2mixX).toInt()
                deltaMixStreamHeight = (deltaMixStreamWidth * 1 / contentRatio).toInt()
                mixStreamX = (originX * px2mixX).toInt()
                mixStreamY = (originY * px2mixY * ((mixHeight - deltaMixStreamHeight) / (mixHeightF - (scaledViewHeight) * px2mixY))).toInt()
            } else {
                deltaMixStreamHeight = (scaledViewHeight * px2mixY).toInt()
                deltaMixStreamWidth = (deltaMixStreamHeight * contentRatio).toInt()
                // Mix 1000x1000, ratios 1 and 0.5, scaled view 500x400 and contentRatio 2 give a
                // 400x200 box; originX 500 gives 500 * 600 / 500 = 600, so the box's right edge
                // meets the mix's at 1000.
                mixStreamX = (originX * px2mixX * ((mixWidth - deltaMixStreamWidth) / (mixWidthF - (scaledViewWidth) * px2mixX))).toInt()
                mixStreamY = (originY * px2mixY).toInt()
            }
            // Carries the box in mix pixels plus the game's own size, then is broadcast over
            // ArkUtils with needMixGameInVideo set to true.
            event = ZennoRioStreamInfo(LiveProperties.zennoRioStreamName.get(), deltaMixStreamWidth, deltaMixStreamHeight, getExtZennoRioModel().width, getExtZennoRioModel().height, mixStreamX, mixStreamY)
            event.needMixGameInVideo = true
            ArkUtils.send(event)
        }
    }

    private fun startHeartBeat(extMain: ExtMain?, timeInS: String) {
        L.info(tag, "heartBeatReport")

        // Runs only when initZennoRio created the timer.
        if (heartBeatTimer == null) {
            return
        }

        // The first tick comes after 5 s, then one every 5 s on the timer's own thread, until
        // onDestroy cancels it.
        heartBeatTimer?.schedule(object : TimerTask() {
            override fun run() {
                // A null extMain makes each tick do nothing; it does not stop the timer.
                if (extMain == null) return

                ServiceManager.getInstance().getService(IReactService::class.java)?.extToolHeartBeatReport(extMain, "zs_anchor_panel_h5", timeInS)
            }
        }, 5000, 5000)

    }

    fun removeZennoRioView() {
        // Removes the view directly, without the confirm dialog used by the close button.
        ServiceManager.getInstance().getService(IReactService::class.java)?.removeZennoRioView(this, extMain)
    }

    fun reportFullScaleStream() {
        // Reports the frame's current position at scale 1, whatever its zoom.
        dragLayout?.let { reportStreamEvent(it.x, it.y, 1f) }
    }

}
