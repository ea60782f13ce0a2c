/*
 * Gives the sticker feature an on-screen entrance view, either by showing a layer the caller
 * already has or by building one next to an anchor view. When viewStickerLayer is null and the
 * anchor's parent is a FrameLayout, addStickerEntrance inflates resId, binds its red dot, wires
 * the click and the optional touch handling, and adds it as a 48dp square at the bottom of that
 * parent. Otherwise the given layer is made visible and returned. removeStickerEntrance only hides
 * whatever view it is handed.
 */
package app.sticker7

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.duowan.auk.util.L
import com.duowan.live.R.id as ViewIds
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.ciku.reddot.RedDotView

class StickerEntrance {
    companion object {
        // 点击入口时先处理红点，再转发点击事件
        private fun onRedDotClick(btnBeautyRedDot: RedDotView, listener: View.OnClickListener, view: View) {
            // reportShow runs on every click and always before the caller's listener sees the
            // event.
            btnBeautyRedDot.reportShow()
            listener.onClick(view)
        }

        // 转发入口的触摸事件
        private fun onTouchForward(touchListener: View.OnTouchListener, view: View, motionEvent: MotionEvent): Boolean {
            // The result is returned unchanged, so a listener that returns true consumes the
            // touch, and Android then never delivers the click to onRedDotClick.
            return touchListener.onTouch(view, motionEvent)
        }

        /**
         * The touch listener is set on a view that does not override performClick, which is the
         * case this lint check flags.
         */
        @SuppressLint("ClickableViewAccessibility")
        fun addStickerEntrance(view: View?, viewStickerLayer: View?, listener: View.OnClickListener, touchListener: View.OnTouchListener?, activity: Activity?, resId: Int, margin: Rect): View? {
            L.debug("EntranceHelper", "addStickerEntrance")

            // A null activity returns null before any view is touched, because the inflater below
            // needs it.
            if (activity == null) return null

            var viewEntrance: View? = null

            // A non-null viewStickerLayer takes priority, and view, resId and margin are then
            // ignored.
            if (viewStickerLayer == null) {
                val parent = view?.parent

                // Only a FrameLayout parent gets an inflated entrance; a null view or any other
                // parent type leaves viewEntrance null, so the caller receives null.
                if (parent is FrameLayout) {
                    // Inflating with a null root drops the layout root's own params, so the size
                    // comes only from layoutParams below.
                    val baseLayout = LayoutInflater.from(activity).inflate(resId, null)
                    // The layout behind resId has to contain rdv_beauty_new, which is bound with
                    // type 1 and the list [14, 15].
                    val redDot = baseLayout.findViewById<RedDotView>(ViewIds.rdv_beauty_new)
                    val redDotList = ArrayList<Int>()
                    redDotList.add(14)
                    redDotList.add(15)
                    redDot.bindRedDot(1, redDotList)
                    // The lambda's view shadows the parameter, so the listener receives baseLayout
                    // itself and not the anchor view.
                    baseLayout.setOnClickListener { view -> onRedDotClick(redDot, listener, view) }
                    if (touchListener != null) {
                        baseLayout.setOnTouchListener { view, motionEvent ->
                            onTouchForward(touchListener, view, motionEvent)
                        }
                    }

                    val layoutParams = FrameLayout.LayoutParams(
                        DisplayUtil.dpToPx(48f),
                        DisplayUtil.dpToPx(48f))
                    // With no horizontal gravity, FrameLayout places the child at the left edge,
                    // so leftMargin sets its horizontal offset.
                    layoutParams.gravity = Gravity.BOTTOM
                    layoutParams.leftMargin = margin.left
                    layoutParams.bottomMargin = margin.bottom
                    layoutParams.rightMargin = margin.right
                    layoutParams.topMargin = margin.top
                    baseLayout.visibility = View.VISIBLE
                    // The view is added as the last child, so it draws above the parent's earlier
                    // children.
                    parent.addView(baseLayout, layoutParams)
                    viewEntrance = baseLayout

                }
            } else {
                viewStickerLayer?.visibility = View.VISIBLE
                viewEntrance = viewStickerLayer
            }

            return viewEntrance
        }

        fun removeStickerEntrance(viewStickerLayer: View?) {
            L.debug("EntranceHelper", "removeStickerEntrance")

            // This only sets GONE; an entrance inflated by addStickerEntrance stays attached to
            // its parent unless that same view is passed here.
            viewStickerLayer?.visibility = View.GONE
        }
    }
}
