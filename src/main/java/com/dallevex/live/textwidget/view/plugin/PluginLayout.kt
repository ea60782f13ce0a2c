/*
 * Hosts two kinds of stickers over a frame: child Views (PluginView, StickerView) and IStickerItem
 * objects drawn on this view's canvas, all tracked in lists inside a
 * PluginLayoutContract.StickerManager. Touches go first to the item that holds the current
 * gesture; otherwise the drawn items are tried from last to first, and onDraw paints them only
 * when typeManager is 1. Drag callbacks from both kinds forward layer changes to PluginLayoutEvent
 * or StickerItemEvent. Once setDeleteAreaView has been called, they also show a delete area, track
 * whether the dragged bottom edge lies inside it, and remove the sticker when the position is
 * committed. Adding and removing stickers reports feature state through FeaturesReportApi.
 */
package com.dallevex.live.textwidget.view.plugin

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.live.IDrawer
import com.dallevex.live.bean.PluginInfo
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.common.api.features.FeaturesReportApi
import com.dallevex.live.conventional.view.StickerView
import com.dallevex.live.conventional.view.canvasdrawer.sticker.IStickerItem
import com.dallevex.live.giftcount.view.GiftCountStickerView
import com.dallevex.live.textwidget.bean.PluginStickerInfo
import com.dallevex.mtp.utils.FileUtil
import com.dallevex.live.view.DeleteAreaView
import sticker3.StickerFactory

/**
 * 文字插件布局
 */
class PluginLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), PluginView.PluginEvent, IDrawer.InvalidateImpl, IStickerItem.StickerCallback, PluginLayoutContract.IView {
    /**
     * Set by setDeleteAreaState during a drag, then read on commit to decide deletion and by
     * shouldBounceBack.
     */
    private var inDeleteArea = false
    /**
     * Only setDeleteAreaView sets this to true, and nothing here sets it back to false.
     */
    private var deleteAreaEnabled = false
    private var focusable = false
    private var deleteAreaDrawer: DeleteAreaView? = null

    /*
     * 插件布局事件回调
     */
    private var pluginLayoutEvent: PluginLayoutEvent? = null
    /**
     * Receives events for the canvas-drawn items, while pluginLayoutEvent receives events for the
     * child Views.
     */
    private var stickerItemEvent: StickerItemEvent? = null
    /**
     * The item that accepted ACTION_DOWN; it gets every later touch event until ACTION_UP or
     * ACTION_CANCEL clears it.
     */
    private var currentItem: IStickerItem? = null
    /**
     * Time of the last redraw that invalidateRunnable ran, which onInvalidate uses to cap redraws
     * at about 24 per second.
     */
    private var lastInvalidateTime: Long = 0
    private var typeManager: Int = 0
    private var viewIsLand: Boolean = false
    /*
     * 控制控件层是否可以响应点击事件
     */
    private var canClickInput: Boolean = true

    /**
     * Owns the pluginViews, stickerViews and stickerItems lists and the gift count view, and calls
     * back into this layout as its IView.
     */
    private var stickerManager : PluginLayoutContract.StickerManager = PluginLayoutContract.StickerManager(this)

    companion object;

    init {
        // FrameLayout skips onDraw by default, and onDraw is where the drawn items get painted.
        setWillNotDraw(false)
    }

    fun isLandscape(): Boolean {
        return resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    }

    // 修改删除区域拖动状态
    private fun setDeleteAreaState(child: Int) {
        // Without a delete area there is nothing to track, and inDeleteArea keeps its last value.
        val deleteAreaDrawer = this.deleteAreaDrawer ?: return
        val distance = (deleteAreaDrawer.height).toFloat()
        // This maps the unscaled bottom y into screen space for scaling around pivotY and checks
        // whether it lies above the delete area's height. For example, with scaleY 0.5, pivotY
        // 1000 and child 1800, the result is 900 + 1000 - 500 = 1400.
        if (distance > child * scaleY + pivotY - pivotY * scaleY) {
            deleteAreaDrawer.setFingerUp(true)
            inDeleteArea = true
        } else {
            deleteAreaDrawer.setFingerUp(false)
            inDeleteArea = false
        }
    }

    override fun onInvalidate() {
        val currentTime = System.currentTimeMillis()
        // 1000 / 24 is 41 ms in integer math. If 15 ms have passed since the last redraw, the
        // redraw is delayed by 26 ms instead of posted at once.
        if (currentTime - lastInvalidateTime > 1000 / 24) {
            post(invalidateRunnable)
        } else {
            postDelayed(invalidateRunnable, 1000 / 24 - currentTime + lastInvalidateTime)
        }
    }

    /**
     * The position is ignored, so any sticker released inside the delete area bounces back.
     */
    override fun shouldBounceBack(position: Int): Boolean {
        return inDeleteArea
    }

    override fun onClick(sticker: IStickerItem?) {
        if (!canClickInput) {
            return
        }
        // With no listener the result is false, and showDeleteAreaIfNeeded then flashes the delete
        // area.
        val canClick = stickerItemEvent?.canAddSticker(sticker) ?: false
        showDeleteAreaIfNeeded(canClick)
    }

    override fun onClick(view: View) {
        if (!canClickInput) {
            return
        }
        val canClick = pluginLayoutEvent?.canDeleteView(view) ?: false
        showDeleteAreaIfNeeded(canClick)
    }

    override fun onResizeEnd(view: View) {
        pluginLayoutEvent?.onViewSelected(view)
    }

    /**
     * The layer change is reported with false (drag finished) before the delete check, even when
     * deletion is disabled.
     */
    override fun onPositionCommitted(layer: Int, item: IStickerItem?) {
        stickerItemEvent?.onStickerLayerChanged(layer, false)

        if (!deleteAreaEnabled) {
            return
        }
        // Removal must run before the area is hidden, because hiding does not reset inDeleteArea.
        if (inDeleteArea) {
            // 删除
            removeSticker(item)
        }
        // 切换删除区域显示状态
        setDeleteAreaVisibility(false)
    }

    override fun onPositionChanged(layer: Int, top: Int, dstBottom: Int, item: IStickerItem?) {
        if (deleteAreaEnabled) {
            setDeleteAreaState(dstBottom)
        }
    }

    fun getAllStickerSize(): Int {
        // Counts entries across the three manager lists only.
        return stickerManager.pluginViews.size + stickerManager.stickerViews.size + stickerManager.stickerItems.size
    }

    fun getCurrentItem(): IStickerItem? {
        return currentItem
    }

    fun getDeleteAreaDrawer(): DeleteAreaView? {
        return deleteAreaDrawer
    }

    fun getPluginList(): List<PluginInfo> {
        return stickerManager.collectPluginInfos()
    }

    fun getPluginStickerList(): List<PluginStickerInfo> {
        return stickerManager.collectPluginStickerInfos()
    }

    fun getStickerItemsResult(): List<IStickerItem> {
        return stickerManager.stickerItems
    }

    override fun onFocusGained(view: IStickerItem?) {
        // Removing and re-adding moves the item to the end of the list, so it is drawn last (on
        // top) and tried first on ACTION_DOWN. A null view is only removed.
        stickerManager.stickerItems.remove(view)
        if (view != null) {
            stickerManager.stickerItems.add(view)
        }
        invalidate()
    }

    /**
     * This is the View-child counterpart of onPositionCommitted, and it reports through
     * pluginLayoutEvent instead.
     */
    override fun onPositionSaved(layer: Int, view: View) {
        pluginLayoutEvent?.onStickerChanged(layer, false)

        if (!deleteAreaEnabled) {
            return
        }
        if (inDeleteArea) {
            // 删除
            removeStickerView(view)
        }
        // 切换删除区域显示状态
        setDeleteAreaVisibility(false)
    }

    override fun onTouchDown(view: View) {
        // Gives focus only to the touched view and clears it on all others. A view found in
        // neither list leaves every sticker unfocused.
        for (pluginView in stickerManager.pluginViews) {
            if (view is PluginView && view == pluginView) {
                pluginView.setOnFocus(true)
            } else {
                pluginView.setOnFocus(false)
            }
        }
        for (stickerView in stickerManager.stickerViews) {
            if (view == stickerView) {
                // The !! throws if the list holds a null entry.
                stickerView!!.setOnFocus(true)
            } else {
                stickerView!!.setOnFocus(false)
            }
        }
    }

    fun getTypeManager(): Int {
        return typeManager
    }

    // StickerManager rescales by this: 1 follows the game screen's orientation (game channel), 0 the stored screen size.
    override fun getOrientation(): Int {
        return typeManager
    }

    // Drawn items were destroyed and dropped, so redraw without them.
    override fun onStickersCleared() {
        invalidate()
    }

    override fun onDragStart(layer: Int, item: IStickerItem?) {
        stickerItemEvent?.onStickerLayerChanged(layer, true)

        if (!deleteAreaEnabled) {
            return
        }
        // 切换删除区域显示状态
        setDeleteAreaVisibility(true)
    }

    override fun onLayoutChanged(layer: Int, top: Int, dstBottom: Int, view: View) {
        if (deleteAreaEnabled) {
            setDeleteAreaState(dstBottom)
        }
    }

    fun onRedraw() {
        invalidate()
    }

    override fun onDragStart(layer: Int, view: View) {
        pluginLayoutEvent?.onStickerChanged(layer, true)

        if (!deleteAreaEnabled) {
            return
        }

        // 切换删除区域显示状态
        setDeleteAreaVisibility(true)
    }

    /**
     * Removes the sticker from the list matching its runtime type and then detaches it. The info
     * passed to onPluginRemoved stays null for any other type.
     */
    fun removeStickerView(sticker: View) {
        var info: PluginInfo? = null
        if (sticker is StickerView) {
            info = sticker.pluginStickerInfo
            stickerManager.stickerViews.remove(sticker)
        } else if (sticker is PluginView) {
            info = sticker.pluginInfo
            stickerManager.pluginViews.remove(sticker)
        }
        removeView(sticker)
        pluginLayoutEvent?.onPluginRemoved(info)
        // Reports the feature as off when, after this removal, at most one child View remains and
        // no drawn items are left.
        if (childCount - 1 <= 0 && stickerManager.stickerItems.size <= 0) {
            reportPluginState(false)
        }
        var isCustom = false
        // Rescans the remaining StickerViews so the custom report turns false once the last type 7
        // sticker has gone.
        for (stickerView in stickerManager.stickerViews){
            val pluginStickerInfo = stickerView.pluginStickerInfo
            if(pluginStickerInfo?.type == 7) isCustom = true
        }
        reportCustomPluginState(isCustom)
    }


    fun clearAll() {
        stickerManager.clearAll()
    }

    fun tryRemoveStickerView(sticker: View?) {
        if (sticker == null) {
            return
        }
        removeStickerView(sticker)
    }

    fun removeStickerItem(sticker: IStickerItem) {
        // The item is dropped from the list before destroy, so neither onDraw nor onTouchEvent can
        // reach it afterwards.
        stickerManager.stickerItems.remove(sticker)
        sticker.destroy()
        stickerItemEvent?.onPluginAdded(sticker.pluginInfo)
        if (childCount - 1 <= 0 && stickerManager.stickerItems.size <= 0) {
            reportPluginState(false)
        }
    }

    fun removeSticker(view: Any?) {
        // Dispatches on the runtime type, and any other value, including null, is ignored.
        if (view is View) {
            tryRemoveStickerView(view as View?)
        } else if (view is IStickerItem) {
            removeStickerItem(view as IStickerItem)
        }
    }



    fun updateLayoutSize() {
        // Uses the current width and height, which are 0 until the view has been laid out.
        stickerManager.updatePluginPosition(width.toFloat(), height.toFloat())
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var handle = false
        // An item that already holds the gesture sees the event before the action switch runs.
        if (currentItem != null) {
            handle = currentItem!!.handleTouch(event)
        }
        when (event.action) {

            MotionEvent.ACTION_DOWN -> if (currentItem == null) {
                // Walks from last to first so the topmost item (see onFocusGained) wins, and the
                // first item that handles the touch becomes currentItem.
                for (i in stickerManager.stickerItems.size - 1 downTo 0) {
                    val stickerItem = stickerManager.stickerItems[i]
                    handle = stickerItem.handleTouch(event)
                    if (handle) {
                        currentItem = stickerItem
                        break
                    }
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> currentItem = null
        }
        // Falls back to FrameLayout's handling when no drawn item consumed the event.
        return handle || super.onTouchEvent(event)
    }

    public override fun onDraw(canvas: Canvas) {
        // For any other typeManager value this view paints nothing itself.
        if (typeManager == 1) {
            for (stickerItem in stickerManager.stickerItems) {
                stickerItem.draw(canvas)
            }
        }
    }

    fun setIsShowGiftCount(show: Boolean) {
        stickerManager.setGiftCountVisible(show)
    }

    /*
     * 设置删除区域【未调用时无删除操作】
     */
    fun setDeleteAreaView(deleteAreaDrawer: DeleteAreaView) {
        deleteAreaEnabled = true
        this.deleteAreaDrawer = deleteAreaDrawer
    }

    /**
     * 删除区域内拖动手指是否抬起
     */
    fun setDeleteAreaSelect(isDelete: Boolean) {
        deleteAreaDrawer?.setFingerUp(isDelete)
    }

    fun setCanClickInput(canClickInput: Boolean) {
        this.canClickInput = canClickInput
    }

    fun setCurrentItem(currentItem: IStickerItem?) {
        this.currentItem = currentItem
    }

    /**
     * 是否显示删除区域
     *
     * @param visible 删除区域是否可见
     */
    fun setDeleteAreaVisibility(visible: Boolean) {
        // Cancels a pending auto-hide from showDeleteAreaIfNeeded, so an explicit show or hide is
        // not undone 300 ms later.
        removeCallbacks(hideDeleteAreaRunnable)
        deleteAreaDrawer?.run {
            // The area spans the full width and is 64 dp tall in landscape, 88 dp otherwise.
            setSize(this@PluginLayout.width, DisplayUtil.dpToPx(if (isLandscape()) 64f else 88f))
            setVisible(visible)
        }
        pluginLayoutEvent?.onDeleteAreaVisibilityChanged(visible)
    }

    // 点击未被处理时短暂显示删除区域
    fun showDeleteAreaIfNeeded(canDrag: Boolean) {
        // Runs only when the click was refused and a delete area exists and is hidden, since a
        // null drawer compares as not false. The area then shows for 300 ms.
        if (!canDrag && deleteAreaDrawer?.isVisible == false) {
            setDeleteAreaVisibility(true)
            postDelayed(hideDeleteAreaRunnable, 300)
        }
    }

    fun addStickerView(plugin: PluginStickerInfo): View {
        reportPluginState(true)
        if (plugin.type == 7) reportCustomPluginState(true)
        // The !! throws if the manager returns null. After that, onTouchDown unfocuses every other
        // sticker.
        val sticker = stickerManager.addStickerView(context, plugin, this)
        sticker!!.setOnFocus(true)
        onTouchDown(sticker!!.view)
        return sticker!!.view
    }

    /**
     * When restore is true, onStickersChanged is skipped during bulk restore. The state is
     * reported as on even if the factory returns null.
     */
    fun addPluginItem(plugin: PluginInfo, restore: Boolean): IStickerItem? {
        reportPluginState(true)
        val pluginDrawer = createStickerItem(plugin)
        if (pluginDrawer != null) {
            addStickerItem(pluginDrawer, plugin)
            if (!restore) {
                stickerItemEvent?.onStickersChanged()
            }
        }
        return pluginDrawer
    }

    fun addPlugin(plugin: PluginInfo): IStickerItem? {
        reportPluginState(true)
        return addPluginItem(plugin, false)
    }

    fun reportPluginState(status: Boolean) {
        if (BaseApi.getApi(FeaturesReportApi::class.java) != null) {
            BaseApi.getApi(FeaturesReportApi::class.java).report("TZ", status)
        }
    }

    fun reportCustomPluginState(status: Boolean) {
        if (BaseApi.getApi(FeaturesReportApi::class.java) != null) {
            BaseApi.getApi(FeaturesReportApi::class.java).report("ZDYTZ", status)
        }
    }

    fun createStickerItem(plugin: PluginInfo): IStickerItem? {
        // Measured sizes are 0 before the first measure pass.
        return StickerFactory.createSticker(plugin, measuredWidth, measuredHeight)
    }

    fun processBitmap(resource: Bitmap?, shouldRecycle: Boolean): Bitmap? {
        // Renders the stickers into a bitmap sized to the current width and height.
        return stickerManager.drawToBitmap(resource, shouldRecycle, width, height)
    }

    fun addStickerItem(sticker: IStickerItem, plugin: PluginInfo?) {
        sticker.bindPluginInfo(plugin)
        sticker.setCallback(this)
        // Only with typeManager 1 do items trigger the throttled onInvalidate, which matches
        // onDraw painting them only in that mode.
        if (typeManager == 1) {
            sticker.setInvalidateImpl(this)
        }
        stickerManager.stickerItems.add(sticker)
        invalidate()
    }

    fun restorePlugins(plugins: List<PluginInfo>?, pluginStickers: List<PluginStickerInfo>?, useHuyaEffectSticker: Boolean) {
        // Clears everything first, so restoring replaces the current stickers instead of adding to
        // them.
        clearAll()
        plugins?.forEach {
            if (useHuyaEffectSticker) {
                // Goes through the manager directly, so restored views get no report or focus
                // change.
                stickerManager.addPluginView(context, it, this)
            } else {
                addPluginItem(it, true)
            }
        }
        pluginStickers?.forEach {
            // When the image file exists, type 1 becomes a drawn item unless useHuyaEffectSticker
            // is set, and every other type becomes a StickerView. When the file is missing, only
            // type 8 is restored, as a drawn item, and the rest are skipped.
            if (FileUtil.isFileExists(it.imageFilePath)) {
                if (!useHuyaEffectSticker && it.type == 1) {
                    addPluginItem(it, true)
                } else {
                    stickerManager.addStickerView(context, it, this)
                }
            } else {
                if (it.type == 8) {
                    addPluginItem(it, true)
                }
            }
        }
    }

    fun setPluginLayoutEvent(pluginLayoutEvent: PluginLayoutEvent?) {
        this.pluginLayoutEvent = pluginLayoutEvent
    }

    fun setStickerItemEvent(stickerItemEvent: StickerItemEvent?) {
        this.stickerItemEvent = stickerItemEvent
    }

    fun setTypeManager(typeManager: Int) {
        this.typeManager = typeManager
    }

    fun setIsFocusable(isFocusable : Boolean){
        focusable = isFocusable
    }

    fun setViewIsLand(isLand: Boolean) {
        viewIsLand = isLand
    }

    private val invalidateRunnable: Runnable = Runnable {
        // Records the time, then drops any other queued copies so a burst of posts collapses into
        // one redraw.
        lastInvalidateTime = System.currentTimeMillis()
        removeCallbacks(this@PluginLayout.invalidateRunnable)
        invalidate()
    }

    /**
     * Posted by showDeleteAreaIfNeeded and cancelled by setDeleteAreaVisibility.
     */
    private val hideDeleteAreaRunnable = Runnable { setDeleteAreaVisibility(false) }

    fun getGiftCountSticker(): GiftCountStickerView? {
        return stickerManager.giftCountView
    }

    /**
     * Listener for the child-View stickers. This layout calls onStickerChanged with true at drag
     * start and false when the position is saved.
     */
    interface PluginLayoutEvent {
        /**
         * 插件删除回调
         *
         * @param plugin 删除的插件信息
         */
        fun onPluginRemoved(plugin: PluginInfo?)

        /**
         * 子布局是否可删除
         *
         * @param view 子布局
         */
        fun canDeleteView(view: View): Boolean

        /**
         * 子布局被选中
         *
         * @param view 子布局
         */
        fun onViewSelected(view: View)

        /**
         * 子布局被拖动开始或结束
         *
         * @param index 当前层
         * @param state 状态  true是拖动中  false是停止后更新
         */
        fun onStickerChanged(index: Int, state: Boolean)

        /**
         * 切换删除区域可见性
         *
         * @param visible 删除区域是否可见
         */
        fun onDeleteAreaVisibilityChanged(visible: Boolean)
    }

    /**
     * Listener for the canvas-drawn items. onStickerLayerChanged gets true at drag start and false
     * on commit, and canAddSticker decides whether a click is accepted.
     */
    interface StickerItemEvent {
        fun onPluginAdded(plugin: PluginInfo?)

        fun canAddSticker(item: IStickerItem?): Boolean


        fun onStickerLayerChanged(layer: Int, state: Boolean)


        fun onStickersChanged()



    }
}
