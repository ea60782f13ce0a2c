/*
 * Manages the plugin and sticker overlays of a host view. StickerManager builds each overlay view,
 * adds it to the IView host and records it in its own lists, beside canvas-drawn sticker items
 * that live only in a list. drawToBitmap paints the tracked children into one bitmap.
 * updatePluginPosition rescales every stored position when the host size or game screen state
 * changes, then saves them through collectPluginInfos and collectPluginStickerInfos. clearAll
 * empties the host and every list together, so overlays should be added only through addPluginView
 * and addStickerView to keep the lists and the host's children in step.
 */
package com.dallevex.live.textwidget.view.plugin

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.duowan.auk.util.L
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.bean.PluginInfo
import com.dallevex.live.conventional.view.NoticeStickerView
import com.dallevex.live.conventional.view.PluginStickerView
import com.dallevex.live.conventional.view.StickerView
import com.dallevex.live.conventional.view.canvasdrawer.sticker.IStickerItem
import com.dallevex.live.giftcount.view.GiftCountStickerView
import com.dallevex.live.textwidget.bean.PluginStickerInfo

import app.sticker7.PluginSaveHelper
import app.sticker7.StickerPrefs

interface PluginLayoutContract {
    interface IPresenter

    /**
     * Host the manager works against: it reads the host's size and orientation, adds and removes
     * overlay views, and walks its children in drawing order.
     */
    interface IView {
        fun getMeasuredWidth(): Int
        fun getMeasuredHeight(): Int
        fun getOrientation(): Int
        fun addView(view: View)
        fun onStickersCleared()
        fun removeView(view: View)
        fun getChildCount(): Int
        fun getChildAt(index: Int): View
    }

    /**
     * Presenter that owns the overlay lists. All of its methods mutate or read shared state and
     * persist through static helpers, so calls are expected on one thread.
     */
    class StickerManager(private val iView: IView) : IPresenter {

        /**
         * Width and height that stored positions were last laid out against; 0 in both means no
         * reference size yet, which makes updatePluginPosition load one from StickerPrefs.
         */
        var lastWidth = 0F
        var lastHeight = 0F

        /**
         * Only views in these lists are drawn by drawToBitmap and saved by the collect methods;
         * other children of the host are ignored.
         */
        val pluginViews = mutableListOf<PluginView>()
        /**
         * Items that are not child views: they are rescaled, saved and destroyed here but not
         * drawn by drawToBitmap.
         */
        val stickerItems = mutableListOf<IStickerItem>()
        val stickerViews = mutableListOf<StickerView>()

        /**
         * Read only when a gift-count view is created, so changing it leaves existing gift-count
         * views as they are.
         */
        private var mGiftCountVisible = true

        /**
         * Returns the first GiftCountStickerView in stickerViews, or null if none has been added.
         */
        val giftCountView: GiftCountStickerView?
            get() {
                for (stickerView in stickerViews) {
                    if (stickerView is GiftCountStickerView)
                        return stickerView
                }

                return null
            }

        // Reuses the given bitmap when it matches the requested size, clearing it before drawing.
        fun drawToBitmap(reuseBmp: Bitmap?, excludeGiftCount: Boolean, width: Int, height: Int): Bitmap? {
            var reuseBmp = reuseBmp
            var canvas: Canvas? = null
            // A zero or negative size skips all drawing and returns null.
            if (width > 0 && height > 0) {
                // A bitmap is reused only if it is not recycled and matches the size exactly; it
                // is wiped to transparent with CLEAR so earlier frames don't show through.
                if (reuseBmp != null && !reuseBmp!!.isRecycled && reuseBmp!!.height == height
                        && reuseBmp!!.width == width) {
                    canvas = Canvas(reuseBmp)
                    val xferMode = Paint()
                    xferMode.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
                    canvas!!.drawPaint(xferMode)
                    xferMode.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                } else {
                    reuseBmp = null
                }
                // Any other bitmap is dropped and a new ARGB_8888 one is made, with a single retry
                // after a GC if allocation runs out of memory.
                if (reuseBmp == null) {
                    try {
                        reuseBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    } catch (e: OutOfMemoryError) {
                        System.gc()
                        reuseBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    }

                }

                if (canvas == null && reuseBmp != null) {
                    canvas = Canvas(reuseBmp)
                }

                // Children are visited in the host's index order, so overlays stack in the bitmap
                // as they do on screen.
                var index = 0
                val childCount = iView.getChildCount()
                while (index < childCount) {
                    val childView = iView.getChildAt(index)
                    if (childView is PluginView) {
                        if (pluginViews.contains(childView)) {
                            if (canvas != null) {
                                // Each child draws in its own coordinates; shifting by its
                                // left/top and back again places it at its on-screen spot without
                                // touching later children.
                                canvas.translate(childView.left.toFloat(), childView.top.toFloat())
                            }

                            childView.drawSelf(canvas)
                            if (canvas != null) {
                                canvas.translate(-childView.left.toFloat(), -childView.top.toFloat())
                            }
                        }
                    } else if (childView is StickerView) {
                        if (stickerViews.contains(childView)) {
                            // The gift-count sticker is drawn only when excludeGiftCount is false;
                            // all other tracked stickers are always drawn.
                            if (childView is GiftCountStickerView) {
                                if (!excludeGiftCount) {
                                    if (canvas != null) {
                                        canvas.translate(childView.left.toFloat(), childView.top.toFloat())
                                    }

                                    childView.drawOnCanvas(canvas)
                                    if (canvas != null) {
                                        canvas.translate(-childView.left.toFloat(), -childView.top.toFloat())
                                    }
                                }
                            } else {
                                if (canvas != null) {
                                    canvas.translate(childView.left.toFloat(), childView.top.toFloat())
                                }

                                childView.drawOnCanvas(canvas)
                                if (canvas != null) {
                                    canvas.translate(-childView.left.toFloat(), -childView.top.toFloat())
                                }
                            }
                        }
                    }

                    ++index
                }

                return reuseBmp
            } else {
                return null
            }
        }

        /**
         * Type 0 items join the plugin views here and every other type goes to
         * collectPluginStickerInfos, so each item ends up in exactly one of the two saved lists.
         */
        fun collectPluginInfos(): List<PluginInfo> {
            val pluginInfos = mutableListOf<PluginInfo>()
            for (view in pluginViews) {
                pluginInfos.add(view.getPluginInfo())
            }

            for (item in stickerItems) {
                if (item.getType() == 0) {
                    pluginInfos.add(item.getPluginInfo())
                }
            }

            return pluginInfos
        }

        fun collectPluginStickerInfos(): List<PluginStickerInfo> {
            val infos = mutableListOf<PluginStickerInfo>()
            for (view in stickerViews) {
                infos.add(view.getPluginStickerInfo())
            }

            for (item in stickerItems) {
                if (item.getType() != 0) {
                    // The cast assumes every non-zero-type item returns a PluginStickerInfo; any
                    // other info type throws ClassCastException.
                    infos.add(item.getPluginInfo() as PluginStickerInfo)
                }
            }

            return infos
        }

        fun addPluginView(context: Context, pluginInfo: PluginInfo, pluginEvent: PluginView.PluginEvent): PluginView {
            // The view receives the host's current measured size, so adding before the host is
            // measured passes zeros.
            val pluginView = PluginView(context, pluginInfo, pluginEvent, iView.getMeasuredWidth(), iView.getMeasuredHeight())
            pluginView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            pluginView.setPluginInfo(pluginInfo)
            pluginViews.add(pluginView)
            iView.addView(pluginView)
            return pluginView
        }

        fun addStickerView(context: Context, stickerInfo: PluginStickerInfo, pluginEvent: PluginView.PluginEvent): StickerView {
            // Type 2 builds a NoticeStickerView and type 4 a GiftCountStickerView, hidden at once
            // if gift counts were switched off; every other type becomes a PluginStickerView.
            val stickerView: StickerView = when (stickerInfo.type) {
                2 ->
                    NoticeStickerView(context, stickerInfo, pluginEvent, iView.getMeasuredWidth(), iView.getMeasuredHeight())

                4 ->
                    GiftCountStickerView(context, stickerInfo, pluginEvent, iView.getMeasuredWidth(), iView.getMeasuredHeight()).also {
                        if (!mGiftCountVisible) {
                            it.visibility = View.GONE
                        }
                    }

                else ->
                    PluginStickerView(context, stickerInfo, pluginEvent, iView.getMeasuredWidth(), iView.getMeasuredHeight())
            }

            val layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).also { it.topMargin = DisplayUtil.dpToPx(20f) }
            // Layout params with a 20dp top margin are set before the view joins the host; the
            // sticker info is applied after adding, followed by a layout request.
            stickerView.setViewLayoutParams(layoutParams)
            stickerViews.add(stickerView)
            iView.addView(stickerView.getView())
            stickerView.setPluginStickerInfo(stickerInfo)
            stickerView.getView().requestLayout()
            return stickerView
        }

        /**
         * Views are removed from the host and items destroyed before the lists are cleared, and
         * the host is told last, once everything is empty.
         */
        fun clearAll() {
            for (pluginView in pluginViews) {
                iView.removeView(pluginView)
            }

            for (stickerView in stickerViews) {
                val stickerLayout = stickerView.getView()
                iView.removeView(stickerLayout)
            }

            for (item in stickerItems) {
                item.destroy()
            }

            stickerViews.clear()
            pluginViews.clear()
            stickerItems.clear()
            iView.onStickersCleared()
        }

        fun setGiftCountVisible(show: Boolean) {
            mGiftCountVisible = show
        }

        /**
         * Rescales every overlay from the reference size (lastWidth, lastHeight) to the given size
         * and saves the result, or returns early when nothing has changed.
         */
        fun updatePluginPosition(width: Float, height: Float) {
            L.info("PluginLayoutPresenter", "updatePluginPosition w:%f,h:%f", width, height)
            val lastGameScreenIsLand = StickerPrefs.getGameScreenState(LoginApi.getUid())
            val nowGameScreenIsLand = if (beauty3.StickerManager.isGameLandscape()) "true" else "false"
            // With orientation 1, the saved game screen state decides: with none stored, the
            // current size becomes the reference (scale 1); if the state changed, the previous
            // size is taken as the current one rotated; if it is unchanged, nothing is done.
            if (iView.getOrientation() == 1) {
                if (TextUtils.isEmpty(lastGameScreenIsLand)) {
                    lastWidth = width
                    lastHeight = height
                    L.info("PluginLayoutPresenter", "TextUtils.isEmpty(lastGameScreenIsLand)")
                } else if (nowGameScreenIsLand != lastGameScreenIsLand) {
                    // Example: width 1080, height 1920 and a changed state give a reference of
                    // 1920 by 1080, so x 960 maps to 960 / 1920 * 1080 = 540.
                    lastWidth = height
                    lastHeight = width
                    L.info("PluginLayoutPresenter", "nowGameScreenIsLand.equals(lastGameScreenIsLand)")
                } else {
                    L.info("PluginLayoutPresenter", "else")
                    return
                }
            } else if (iView.getOrientation() == 0) {
                // With orientation 0, a missing reference is loaded from the saved screen size. If
                // nothing is saved, the current size is adopted and the method returns without
                // scaling or saving.
                if (lastHeight == 0.0f && lastWidth == 0.0f) {
                    val lastScreenSize = StickerPrefs.getScreenSize(LoginApi.getUid())
                    if (TextUtils.isEmpty(lastScreenSize)) {
                        lastWidth = width
                        lastHeight = height
                        L.info("PluginLayoutPresenter", "updatePluginPosition width and height from current screen")
                        return
                    } else {
                        // Stored as "width-height"
                        val wh = lastScreenSize.split("-")
                        lastWidth = wh[0].toFloat()
                        lastHeight = wh[1].toFloat()
                        L.info("PluginLayoutPresenter", "updatePluginPosition width and height from config last")
                    }
                }

                // Exact float equality with the reference means no resize, so positions are left
                // as they are.
                if (lastHeight == height && lastWidth == width) {
                    return
                }
            }

            L.info("PluginLayoutPresenter", "updatePluginPosition mLastHeight:%f,mLastWidth:%f", lastHeight, lastWidth)

            for (stickerView in pluginViews) {
                val pluginInfo = stickerView.getPluginInfo()
                // Plugin positions scale in proportion: x 100 with reference width 1000 and new
                // width 2000 becomes 200.
                pluginInfo.x = Math.round(pluginInfo.x / lastWidth * width)
                pluginInfo.y = Math.round(pluginInfo.y / lastHeight * height)
                pluginInfo.adjustY = 0
                pluginInfo.adjustX = 0
                stickerView.setPluginInfo(pluginInfo)
            }

            var needSaveLayoutInfo = false
            for (stickerView in stickerViews) {
                val stickerInfo = stickerView.getPluginStickerInfo()
                stickerView.onSizeChanged(width.toInt(), height.toInt())
                // A zero coordinate stays zero. Any other coordinate is scaled by its centre, so
                // the sticker keeps its size: x 100, width 50, 1000 to 2000 gives (125 / 1000 *
                // 2000) - 25 = 225.
                if (stickerInfo.x == 0) {
                    stickerInfo.x = Math.round((stickerInfo.x / lastWidth * width))
                } else {
                    stickerInfo.x = (Math.round((stickerInfo.x + stickerInfo.width / 2f) / lastWidth * width) - stickerInfo.width / 2f).toInt()
                }

                if (stickerInfo.y == 0) {
                    stickerInfo.y = Math.round((stickerInfo.y / lastHeight * height))
                } else {
                    stickerInfo.y = (Math.round((stickerInfo.y + stickerInfo.height / 2f) / lastHeight * height) - stickerInfo.height / 2f).toInt()
                }

                // Adjust offsets are reset because the new x and y already hold the full position.
                stickerInfo.adjustY = 0
                stickerInfo.adjustX = 0
                stickerView.setPluginStickerInfo(stickerInfo)
                needSaveLayoutInfo = true
            }

            // Items use the same centre-based scaling, but take their half-size from getRect and
            // their origin from getPosition, not from the stored info.
            for (item in stickerItems) {
                val rect = item.getRect()
                val hW = (rect.right - rect.left) / 2f
                val hH = (rect.bottom - rect.top) / 2f
                val pos = item.getPosition()
                val pluginInfo = item.getPluginInfo()
                item.setWindowSize(width.toInt(), height.toInt())
                if (pos.x == 0f) {
                    pluginInfo.x = Math.round(pos.x / lastWidth * width)
                } else {
                    pluginInfo.x = (Math.round((pos.x + hW) / lastWidth * width) - hW).toInt()
                }

                if (pos.y == 0f) {
                    pluginInfo.y = Math.round((pos.y / lastHeight * height))
                } else {
                    pluginInfo.y = (Math.round((pos.y + hH) / lastHeight * height) - hH).toInt()
                }

                pluginInfo.adjustY = 0
                pluginInfo.adjustX = 0
                item.bindPluginInfo(pluginInfo)
                needSaveLayoutInfo = true
            }

            // The new size becomes the reference, so the next call scales from here; only
            // orientation 1 or 0 stores the state or size for later sessions.
            lastWidth = width
            lastHeight = height
            if (iView.getOrientation() == 1) {
                L.info("PluginLayoutPresenter", "1-nowGameScreenIsLand:$nowGameScreenIsLand")
                StickerPrefs.setGameScreenState(LoginApi.getUid(), nowGameScreenIsLand)
            } else if (iView.getOrientation() == 0) {
                StickerPrefs.saveScreenSize(LoginApi.getUid(), lastWidth, lastHeight)
            }

            // Saving happens only when a sticker view or item was rescaled; plugin views alone do
            // not trigger it.
            if (needSaveLayoutInfo) {
                PluginSaveHelper.savePluginInfos(LoginApi.getUid(), collectPluginInfos())
                PluginSaveHelper.saveCurrentStickerInfos(LoginApi.getUid(), collectPluginStickerInfos())

            }
        }

        companion object
    }
}
