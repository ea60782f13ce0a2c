/*
 * Shows a list of score rows, each with a title, an icon and a number, and can animate a number
 * counting up to its new value. Callers change rows through insertItem and updateItem, both of
 * which lock the adapter's data list and then notify the RecyclerView. On rebind,
 * ItemHolder.setData either sets the final number and up arrow at once, or runs a count-up with a
 * frame animation laid over the row. When that animation ends, the showAmin flag is cleared, so
 * rebinding the same row later shows the final value instead of replaying the count.
 */
package com.dallevex.livingend.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.live.decor.ScoreInfo
import app.live.decor.ScoreInfoFactory
import app.liveend.frames.UpAnimFrames
import com.duowan.live.R
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.live.common.ui.FrameAnimationImageView
import com.dallevex.mtp.utils.ThreadUtils
import java.util.concurrent.atomic.AtomicInteger

class ScoreAdapter : BaseRecyclerAdapter<ScoreInfo>() {
    override fun getLayoutResource(viewType: Int): Int {
        return ItemHolder.getLayoutResource()
    }

    override fun getViewHolder(layoutView: View, viewType: Int): ItemViewHolder<*, *> {
        // Every holder gets the same Typeface object, because loadTypeface caches it in mTypeface.
        return ItemHolder(layoutView,viewType,this,loadTypeface(layoutView))
    }

    // guards changes to the data list
    private val lock = AtomicInteger()
    /**
     * An index that is negative or past the end appends the item instead. For example, with 3
     * items and index 5, the item goes to position 3, and position 3 is notified.
     */
    fun insertItem(data: ScoreInfo, index: Int) {
        synchronized(lock) {
            val list = dataList
            if (index >= 0 && index < list.size) {
                list.add(index, data)
                notifyItemInserted(index)
            }else{
                list.add(data)
                notifyItemInserted(list.size-1)
            }
        }
    }

    private var mTypeface: Typeface? = null
    /**
     * The first call loads the font from the app assets. Later calls return the cached instance
     * whatever view is passed in.
     */
    fun loadTypeface(view: View): Typeface {
        return mTypeface ?: Typeface.createFromAsset(view.context.assets, "font/DINAlternateBold.ttf").also {
            mTypeface = it
        }
    }

    class ItemHolder(itemView:View,viewType:Int,adapter: ScoreAdapter,val tf: Typeface): ItemViewHolder<ScoreInfo,ScoreAdapter>(itemView, viewType, adapter) {
        private var mTvTitle: TextView?=null
        private var mTvNum: TextView?=null
        private var mIvIcon: ImageView?=null
        private fun getNumStr(id: Int, num: Long): String {
            return ScoreInfoFactory.formatNumber(id, num)
        }
        /**
         * Always sets or clears the right-hand drawable, because recycled views may still hold the
         * arrow from an earlier row.
         */
        private fun setNumText(tv:TextView, info: ScoreInfo){
            tv.text = getNumStr(info.id, info.num)
            if (info.showUp){
                tv.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.hyzs_ic_turnover_up,
                    0
                )
            }else{
                tv.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
            }
        }
        override fun initView(contentView: View) {
            mTvTitle = findView(contentView, R.id.tv_title) as TextView?
            mIvIcon = findView(contentView, R.id.iv_icon) as ImageView?
            mTvNum = findView(contentView, R.id.tv_num) as TextView?
            mTvNum?.typeface= tf
        }

        companion object {
            fun getLayoutResource(): Int {
                return R.layout.hyzs_item_end_scores
            }
        }

        /**
         * A null item leaves the holder unchanged, so a recycled view keeps its earlier contents.
         */
        override fun setData(info: ScoreInfo?, position: Int) {
            if (info == null) {
                return
            }
            mTvTitle?.setText(info.title)
            mTvTitle?.let {
                it.setText(info.title)
                // Both branches set the right drawable, so a reused view never keeps a stale
                // arrow.
                if (info.showNext){
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        R.drawable.hyzs_ic_livingend_arrow,
                        0
                    )
                }else{
                    it.setCompoundDrawablesWithIntrinsicBounds(
                        0,
                        0,
                        0,
                        0
                    )
                }

            }
            mIvIcon?.setImageResource(info.iconResource)
            mTvNum?.let {
                // The animation path counts the text up from 0 to info.num. AnimEnd then writes
                // the final text and up icon and clears showAmin. The row's root view must be a
                // ConstraintLayout, or the cast throws.
                if (info.showAmin){
                    startImproveAnimation(it.context,info.num,ValueAnimator.AnimatorUpdateListener { animator ->
                        val value: Long = animator.animatedValue as Long
                        it.setText(getNumStr(info.id, value))
                    },
                        AnimEnd(
                            info,
                            this,
                            it
                        ),this.itemView as ConstraintLayout)
                }else{
                    setNumText(it, info)
                }

            }

        }


        /**
         * Holds the info and holder so the final state can be applied once the count-up finishes.
         */
        private class AnimEnd(private val info: ScoreInfo,
                              private val holder: ItemHolder,
                              private val tvNum: TextView
        ): AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator) {
                info.showAmin = false
                holder.setNumText(tvNum,info)
            }
        }

        /**
         * Adds a 100 by 90 dp FrameAnimationImageView to the row, then builds a 1000 ms
         * ValueAnimator from 0 to amount. Both animations start together in the block passed to
         * ThreadUtils.postDelayed with a delay of 500.
         */
        private fun startImproveAnimation(context: Context,
                                          amount: Long,
                                          animatorUpdateListener: ValueAnimator.AnimatorUpdateListener,
                                          adapter: AnimatorListenerAdapter,
                                            layout: ConstraintLayout){
            val anim  = FrameAnimationImageView(context)
            anim.setFps(25.0)
            anim.setAnimationAssetName(UpAnimFrames.paths)
            anim.scaleType = ImageView.ScaleType.FIT_XY
            anim.setInDensity(480)
            val lp = ConstraintLayout.LayoutParams(DisplayUtil.dpToPx(100f),DisplayUtil.dpToPx(90f))
            // A constraint of 0 is ConstraintLayout's parent id, so the overlay is centred
            // horizontally and pinned to the top of the row.
            lp.startToStart = 0
            lp.endToEnd = 0
            lp.topToTop = 0
            layout.addView(anim,lp)

            val improveAnimator = ValueAnimator.ofObject(
                LongEvaluator(), 0L,
                amount
            )
            improveAnimator.addUpdateListener(animatorUpdateListener)
            improveAnimator.duration = 1000
            // This end listener removes the overlay, so every started animation must end, or the
            // view stays in the layout.
            improveAnimator.addListener(ImproveEndListener(adapter, anim, layout))
            ThreadUtils.postDelayed({
                improveAnimator.start()
                anim.startAnimation()
            }, 500)
        }

        /**
         * ValueAnimator has no built-in Long evaluator, so this one interpolates linearly and
         * casts the result to Long.
         */
        private  class LongEvaluator : TypeEvaluator<Any?> {
            override fun evaluate(fraction: Float, startValue: Any?, endValue: Any?): Any {
                return interpolate(
                    fraction,
                    (startValue as Number).toLong(),
                    (endValue as Number).toLong()
                )
            }

            /**
             * For example, fraction 0.5 from 0 to 200 gives 0 + 0.5 × 200 = 100.
             */
            private fun interpolate(fraction: Float, startValue: Long, endValue: Long): Long {
                val startDouble = startValue
                return (startDouble + fraction * (endValue - startDouble)).toLong()
            }

        }

        private class ImproveEndListener(private val adapter: AnimatorListenerAdapter,
                                         val view: FrameAnimationImageView,
                                         private val layout: ConstraintLayout
        ): AnimatorListenerAdapter(){
            override fun onAnimationEnd(animation: Animator) {
                // Runs the caller's end handler before the overlay is stopped and removed.
                adapter.onAnimationEnd(animation)
                view.stopAnimation()
                layout.removeView(view)
            }
        }

    }
    /**
     * Only the first item with a matching id is changed. If no id matches, nothing happens.
     */
    fun updateItem(id: Int,num:Long,up:Boolean,animation:Boolean, notifyChange:Boolean) {
        synchronized(lock) {
            val list = dataList
            for ((pos, item) in list.withIndex()){
                if (item.id == id){
                    item.num = num
                    item.showUp = up
                    // Setting this to true makes the next bind of the row run the count-up
                    // animation.
                    item.showAmin = animation
                    // When notifyChange is false, the item is changed in place but is not redrawn
                    // until something rebinds the row.
                    if (notifyChange) {
                        notifyItemChanged(pos)
                    }
                    break
                }
            }
        }
    }
}
