/*
 * Builds a circular floating action menu from DynamicFloatingData entries and hangs it on an
 * anchor view, then chooses its arc from the anchor's position on screen. refreshMenu runs at
 * construction and again from setMenuData; it either rebinds existing items or rebuilds the whole
 * menu, and it also records the sweep and start offset. updateMenuPosition uses those values to
 * choose start and end angles before it opens or closes the menu. Item clicks reach OnItemClick
 * only through the data stored in each item's tag.
 */
package com.dallevex.live.game.tools.view.menu

import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.one.util.DisplayUtil
import com.duowan.live.one.util.ScreenUtils as ScreenUtil
import com.dallevex.live.livefloating.floating.FloatingActionMenu
import com.dallevex.live.livefloating.floating.SubActionButton
import com.dallevex.live.utils.InputGuard
import com.dallevex.mtp.utils.FP
import app.floating.data.DynamicFloatingData
import app.permission9.PermissionHelper2
import util.SafeArrays
import util.SafeLists
import image.ImageLoader
import math.MathUtils2

class ToolViewMenu(
    private var anchorView: View?,
    private var mDatas: List<DynamicFloatingData>,
    private val itemWidth: Int,
    private val itemHeight: Int,
) : View.OnClickListener {
    private var sweepAngle = 0
    private var radiusOffset = 0
    private var startAngleOffset = 0
    private var floatingMenu: FloatingActionMenu? = null
    /**
     * With 48 degrees per step, three items sweep 96 degrees.
     */
    private val angleStep = 12 * 4
    /**
     * Small angle subtracted so the arc starts a little before its nominal boundary.
     */
    private val angleMargin = 6

    private var itemClickListener: OnItemClick? = null

    interface OnItemClick {
        fun onItemClick(item: View?, data: DynamicFloatingData?)
    }
    init {
        refreshMenu()
    }
    /**
     * Guarded by the instance lock because both the constructor and setMenuData call it and it
     * replaces floatingMenu.
     */
    @Synchronized
    fun refreshMenu() {
        //检查悬浮窗权限，没有权限不允许继续。
        if (!PermissionHelper2.createOptions().getOverlayPermission().isGranted()) {
            L.error(TAG, "没有悬浮窗权限...")
            return
        }
        // Existing items are reused only when their count equals the new data count; any other
        // count triggers a full rebuild.
        val items = floatingMenu?.getSubActionItems()
        if (items != null && items.size == mDatas.size) {
            //更新Image
            var index = 0
            for (datum in mDatas) {
                // SafeLists.get with a null default means a missing item is skipped, not thrown
                // on.
                val itemView = SafeLists.get(items, index++, null)?.view
                val imageView = itemView?.findViewById<ImageView>(R.id.icon_id)
                if (imageView != null) {
                    // The tag is what onClick later reads, so it must be refreshed together with
                    // the icon.
                    itemView?.setTag(R.id.tag_id, datum)
                    ImageLoader.load(imageView, datum.getCurrentIconUrl())
                }
            }
        } else {
            //创建
            val menu: FloatingActionMenu.Builder = FloatingActionMenu.Builder(
                ArkValue.gContext, true
            )
            menu.setRadius(DisplayUtil.dpToPx(82f))
            val itemBuilder =
                SubActionButton.Builder(ArkValue.gContext)
            val padding = DisplayUtil.dpToPx(8f)
            for (datum in mDatas) {
                // Each item is a MenuImageView with a black overlay at alpha 0x33, so a pressed
                // item darkens slightly.
                val imageView: ImageView = MenuImageView(ArkValue.gContext, 0x33000000)
                imageView.id = R.id.icon_id
                imageView.setBackgroundResource(R.drawable.hyzs_shape_tool_view_bg)
                imageView.setPadding(padding, padding, padding, padding)
                ImageLoader.load(imageView, datum.getCurrentIconUrl())
                val itemView = itemBuilder.setContentView(imageView).build()
                itemView.setTag(R.id.tag_id, datum)
                itemView.setOnClickListener(this)
                menu.addSubActionView(itemView, itemWidth, itemHeight)
            }
            // An empty list still gets a one-step sweep (48); otherwise the sweep is 48 times
            // (count − 1), so four items give 144.
            if (mDatas.isEmpty()) {
                sweepAngle = angleStep
                radiusOffset = 20
            } else {
                sweepAngle = angleStep * (mDatas.size - 1)
                radiusOffset = 20 * (mDatas.size - 1)
            }
            // A single item gives a sweep of 0, which is raised to 1 so the start and end angles
            // differ.
            if (sweepAngle == 0) {
                sweepAngle = 1
            }
            // Four or more items start 6 degrees early (−6); fewer items start 42 degrees later.
            startAngleOffset =
                if (mDatas.size >= 4) -angleMargin else (angleStep - angleMargin)
            // With no anchor the angles are updated but no menu is built, so any earlier menu
            // stays in place.
            if (anchorView == null) {
                return
            }
            menu.attachTo(anchorView!!)
            // The old menu is detached only after the new builder is attached, and just before the
            // replacement is built.
            if (floatingMenu != null) {
                floatingMenu!!.detach()
            }
            floatingMenu = menu.build()
            // Pressing the main action view while the menu is open toggles it closed; returning
            // false lets the touch go on to the view's own handling.
            floatingMenu?.getActionView()
                ?.setOnTouchListener { _, event ->
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        if (floatingMenu != null && floatingMenu!!.isOpen()) {
                            floatingMenu!!.toggle()
                        }
                    }
                    false
                }
        }
    }

    fun release() {
        if (anchorView != null) {
            anchorView = null
        }
        if (floatingMenu != null) {
            floatingMenu!!.detach()
        }
    }

    /**
     * Does nothing when no menu has been built, and only logs when there is no data.
     */
    fun toggleMenu() {
        if (!mDatas.isNullOrEmpty()) {
            if (floatingMenu != null) {
                floatingMenu!!.toggle()
            }
        } else {
            L.info(TAG, "toggle->mDatas is NullOrEmpty")
        }
    }


    /**
     * Picks start and end angles from the space around the anchor's centre compared with the menu
     * radius plus half an item. offsetY is the space above, spaceY the space below, and offsetX
     * the space to the left. offsetRatio is that radius less 20dp and serves as a second, looser
     * threshold.
     */
    fun updateMenuPosition(anchorView: View?, isToggle: Boolean) {
        if (anchorView == null || anchorView.visibility != View.VISIBLE || floatingMenu == null) {
            return
        }
        if (mDatas.isNullOrEmpty()) {
            L.info(TAG, "mDatas is NullOrEmpty")
            return
        }

        val location = IntArray(2)
        anchorView.getLocationOnScreen(location)
        val loc = Point(SafeArrays.get(location, 0, 0), SafeArrays.get(location, 1, 0))
        val size = ScreenUtil.getScreenSize()
        val heightOffset = floatingMenu!!.getItemSize() / 2
        val radius = floatingMenu!!.getRadius() + heightOffset //半径
        val offsetY = loc.y + anchorView.measuredHeight / 2  //Y坐标+按钮半穿
        val spaceY = size.y - loc.y - anchorView.measuredHeight / 2 //屏幕Y-Y坐标-按钮半穿
        val offsetX = loc.x + anchorView.measuredWidth / 2 //X坐标+按钮半穿
        val offsetRatio = radius - DisplayUtil.dpToPx(20f)
        var endDegree: Int
        var startDegree: Int
        // With room above and below and three items, start = 270 + 42 = 312 and end = 312 + 96 =
        // 408.
        if (offsetY >= radius) { //上方空间足够
            if (spaceY >= radius) { //底部空间也足够
                startDegree = 270 + startAngleOffset
                endDegree = startDegree + sweepAngle
            } else { //底部空间不够
                // With little room below, up to three items keep the normal arc when spaceY
                // reaches offsetRatio or when there are fewer than three items; otherwise the arc
                // starts at 264.
                if (mDatas.size <= 3) {
                    if (spaceY >= offsetRatio || mDatas.size < 3) {
                        startDegree = 270 + startAngleOffset
                        endDegree = startDegree + sweepAngle
                    } else {
                        startDegree = 270 - angleMargin
                        endDegree = startDegree + sweepAngle
                    }
                } else {
                    // Four or more items get an end angle fixed at 408 or 360 by the space below,
                    // with the start measured back from it when there is room on the left.
                    endDegree =  if (spaceY >= offsetRatio) 270 + angleStep * 3 - angleMargin else 270 + angleStep * 2 - angleMargin
                    if (offsetX >= offsetRatio) {
                        startDegree = endDegree - sweepAngle
                    } else {
                        // Near the left edge the start is instead taken from the arc cosine of
                        // offsetX over the radius, which is clamped to at least 1 to avoid
                        // dividing by zero.
                        startDegree = 180 + Math.toDegrees(Math.acos(offsetX / MathUtils2.atLeast(radius, 1).toDouble())).toInt()
                    }
                }
            }
        } else {
            // Without a full radius above, the arc starts at 312 and runs downward.
            if (offsetY >= offsetRatio) { //不足半径,找底部空余
                startDegree = 270 + angleStep - angleMargin
                endDegree = if (mDatas.size > 4 && offsetX < offsetRatio) {
                    180 - Math.toDegrees(Math.acos(offsetX / MathUtils2.atLeast(radius, 1).toDouble())).toInt()
                } else {
                    startDegree + sweepAngle
                }
            } else { //偏头部位置，看一下能否旋 转
                // Close to the top, more than three items near the left edge get an arc that ends
                // at an angle derived from offsetX; other cases open from 0 through the sweep.
                if (mDatas.size > 3 && offsetX < radius) {
                    if (mDatas.size > 4 || offsetX < offsetRatio) {
                        startDegree = -10
                        endDegree =
                            180 - Math.toDegrees(Math.acos(offsetX / MathUtils2.atLeast(radius, 1).toDouble())).toInt()
                    } else {
                        startDegree = 0
                        endDegree = sweepAngle
                    }
                } else { //右侧能够直接展开位置
                    startDegree = 0
                    endDegree = sweepAngle

                }
            }
        }
        // Angles are applied before any toggle so that an opening menu uses the new arc.
        floatingMenu!!.setAngles(startDegree, endDegree)
        // Toggling hides an open menu without animation and otherwise opens it.
        if (isToggle) {
            val isOpen = floatingMenu!!.isOpen()
            if (isOpen) {
                floatingMenu!!.hide(false)
            } else {
                floatingMenu!!.toggle()
            }
        }
    }


    val isMenuOpen: Boolean
        get() = floatingMenu != null && floatingMenu!!.isOpen()

    fun setMenuOffset(offset: Int) {
        if (floatingMenu != null) {
            floatingMenu!!.setOffset(offset)
        }
    }

    fun closeMenu() {
        if (isMenuOpen) {
            L.info(TAG, "close")
            floatingMenu?.close(false)
        }
    }

    /**
     * Ignored until a menu exists and when the new list is empty, so the first data set is always
     * the one passed to the constructor.
     */
    fun setMenuData(datas: List<DynamicFloatingData>) {
        if (floatingMenu != null && !FP.isCollectionEmpty(datas)) {
            mDatas = datas
            refreshMenu()
        }
    }

    override fun onClick(v: View?) {
        // Clicks are dropped when there is no listener, when InputGuard refuses them, or when no
        // menu exists.
        if (itemClickListener == null || !InputGuard.isAllowed() || floatingMenu == null) {
            return
        }
        val data = v?.getTag(R.id.tag_id)
        if (data !is DynamicFloatingData) {
            return
        }
        itemClickListener?.onItemClick(v, data)
    }

    fun setOnItemClickListener(listener: OnItemClick?) {
        itemClickListener = listener
    }
    companion object{
        private const val TAG = "ToolViewMenu"
    }
}
