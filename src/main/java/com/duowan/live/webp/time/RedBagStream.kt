/*
 * Builds one red-bag banner and runs it from entry to removal, starting when startImpl receives a
 * slot position. The banner is inflated and added to the parent RelativeLayout, then filled with
 * avatar, nicks, icon and a row of digit images. It slides in horizontally, holds on screen, then
 * fades out. After the fade ends, a delayed endRunnable detaches the view, clears mIsRunning and
 * calls onEnd. Context and parent are held through weak references, so the view is only built and
 * removed while they are still alive.
 */
package com.duowan.live.webp.time

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.LruCache
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.duowan.live.common.viphead.NobleAvatarView
import com.duowan.live.webp.GiftImageHelper
import com.dallevex.live.common.ui.FrameAnimationImageView
import com.dallevex.live.utils.DensityUtil
import com.dallevex.live.utils.StringUtils2
import com.dallevex.liveconfig.api.LiveProperties

import java.lang.ref.WeakReference

import image.ImageLoader

import util.SafeArrays

/**
 * Desc: Banner样式的礼物的进出场动画
 */
class RedBagStream() : StreamBase() {
    private var mViewHolder: RedBagViewHolder? = null
    private var mPos = 0
    private var mItem: RedBagItem? = null
    private var mContext: WeakReference<Context>? = null
    private var mAnimMoveIn: ObjectAnimator? = null
    private var mAnimEnd: Animation? = null
    private var mEndRunnable: java.lang.Runnable? = null
    private var mIsRunning = false
    private var isFromRight = false

    /**
     * Only this constructor sets the context, the parent and the item. With the no-argument
     * constructor, mItem stays null and the view has no context to inflate from.
     */
    constructor(context: Context, parentView: RelativeLayout, item: RedBagItem) : this() {
        mParentView = WeakReference(parentView)
        mContext = WeakReference(context)
        mItem = item
    }

    /**
     * Loaded once and reused. fillAfter keeps the banner in its faded state until removeView
     * clears it. When the fade ends and the context is a live Activity, endRunnable is posted 200
     * ms later; otherwise nothing is posted, so this path neither removes the view nor calls
     * onEnd.
     */
    private val endAnim: Animation?
        get() {
            mAnimEnd?.let { return it }
            mAnimEnd = AnimationUtils.loadAnimation(mContext?.get(), R.anim.hyzs_voice_time_gift_disapear)
            mAnimEnd?.fillAfter = true
            mAnimEnd?.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    if (mContext?.get() != null && mContext?.get() is Activity) {
                        val activity = mContext?.get() as Activity?
                        if (activity != null && !activity.isDestroyed) {
                            endRunnable?.run { ArkValue.gMainHandler.postDelayed(this, 200) }
                        }
                    }
                }
            })
            return mAnimEnd
        }

    /**
     * Created once and reused. It clears mIsRunning before onEnd, so isRunning already reports
     * false while onEnd runs.
     */
    private val endRunnable: java.lang.Runnable?
        get() {
            mEndRunnable?.let { return it }
            mEndRunnable = Runnable {
                removeView()
                mIsRunning = false
                onEnd()
            }
            return mEndRunnable
        }

    /**
     * Returns null when there is no context; otherwise one wrap-content ImageView, centred
     * vertically, for a single digit.
     */
    private fun getNumberView(context: Context?): ImageView? {
        if (context == null) return null
        val imageView = ImageView(context)
        val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        lp.gravity = Gravity.CENTER_VERTICAL
        imageView.layoutParams = lp
        return imageView
    }

    /**
     * The capacity is measured in bytes as maxMemory/200; for example, a 256 MB heap gives about
     * 1,342,177 bytes. sizeOf casts each value to BitmapDrawable and counts rowBytes*height.
     */
    private val numberCache = object : LruCache<Int, Drawable>((Runtime.getRuntime().maxMemory() / 200).toInt()) {
        override fun sizeOf(key: Int, value: Drawable): Int {
            val bitmap = (value as BitmapDrawable).bitmap
            return bitmap.rowBytes * bitmap.height
        }
    }

    /**
     * The cache is keyed by resource id. On a miss, the drawable is loaded from the context's
     * resources and stored.
     */
    private fun getNumberDrawable(resId: Int): Drawable? {
        var drawable = numberCache[resId]
        if (drawable == null) {
            drawable = mContext?.get()?.resources?.getDrawable(resId)
            numberCache.put(resId, drawable)
        }
        return drawable
    }

    /**
     * With an empty or null sender avatar, a default image is chosen by the main module name.
     * Otherwise the avatar URL is loaded.
     */
    private fun initView(vh: RedBagViewHolder) {
        if (TextUtils.isEmpty(mItem?.tSenderAvatar)) {
            if ("VoiceChatSdk" == LiveProperties.mainModuleName.get()) {
                mViewHolder?.navAvatar?.avatarImageView?.setImageResource(R.drawable.hyzs_pitaya_new_user_default_img)
            } else
                mViewHolder?.navAvatar?.avatarImageView?.setImageResource(R.drawable.hyzs_icon_presenter_avatar_default)
        } else {
            ImageLoader.loadAvatar(mViewHolder?.navAvatar?.avatarImageView, mItem?.tSenderAvatar)
        }
        //字体阴影
        vh.tvSenderNick?.setShadowLayer(2f, 2f, 2f, -0x666667)
        // Both nick views get the same shadow: radius 2 and offset (2, 2).
        vh.tvPlayerNick?.setShadowLayer(2f, 2f, 2f, -0x666667)
        //昵称以及文字
        vh.tvSenderNick?.text = StringUtils2.truncate(mItem?.tSenderNick, 9)
        // The player line joins action text, iHuyaBNum and suffix text. It is skipped when the
        // context has been collected.
        mContext?.get()?.let { context ->
            vh.tvPlayerNick?.text = context.getString(R.string.hyzs_red_bag_action) + mItem?.iHuyaBNum + context.getString(R.string.hyzs_red_bag_suffix)
        }
        vh.ivGiftIcon?.let {
            ImageLoader.loadImage(it, mItem?.iRedBagNoticeIcon, R.drawable.hyzs_default_avatar)
        }
        //礼物个数
        setNumberView(vh.llGiftCount, mItem?.iAwardUsrNum)
    }

    /**
     * 礼物数量 x1
     */
    private fun setNumberView(layout: LinearLayout?, amount: Int?) {
        // Digits are appended most significant first because the call recurses on amount/10 before
        // adding its own digit. For 125, the calls recurse to 12 and then to 1, which adds 1; then
        // 2 and 5 follow. An amount of 0 adds one digit. A digit whose drawable is null is
        // skipped, and earlier digits stay in place.
        if (amount == null) return
        val thousand = amount / 10
        thousand.takeIf { it > 0 }?.let { setNumberView(layout, it) }
        val drawable = getNumberDrawable(SafeArrays.getInt(GiftImageHelper.GIFT_COUNT_NUMBERS, amount % 10, 0))
                ?: return
        val imageView = getNumberView(layout?.context)
        imageView?.setImageDrawable(drawable)
        layout?.addView(imageView)
    }

    /**
     * True from startImpl until endRunnable has run.
     */
    override fun isRunning(): Boolean {
        return mIsRunning
    }

    fun setIsFromRight(isFromRight: Boolean) {
        this.isFromRight = isFromRight
    }

    /**
     * The view is inflated with no root, so it has no layout params until addView gives it
     * RelativeLayout ones. setGiftTimeLayoutParams casts those params, so it must come after
     * addView.
     */
    override fun startImpl(pos: Int) {
        mPos = pos
        mIsRunning = true
        //获取布局来源
        val view = LayoutInflater.from(mContext?.get()).inflate(R.layout.hyzs_gift_time_voice, null)
        val viewHolder = RedBagViewHolder(view as ViewGroup)
        viewHolder.ivBackground?.setImageResource(R.drawable.hyzs_voice_gift_stream_2)
        mViewHolder = viewHolder
        //添加到父布局
        (mParentView?.get() as? RelativeLayout)?.addView(mViewHolder?.layout)
        setGiftTimeLayoutParams(mViewHolder?.layout, mPos)
        initView(viewHolder)
        startMoveAnim()
    }

    /**
     * Entering from the right starts at 1000 dp and takes 600 ms. Otherwise it starts at -272 dp
     * and takes 400 ms. Both end at x = 8 dp; at density 2 that is 16 px.
     */
    private fun startMoveAnim() {
        //进场动画
        val x = if (isFromRight) DensityUtil.dip2px(mViewHolder?.layout?.context, 1000f).toFloat()
                else -DensityUtil.dip2px(mViewHolder?.layout?.context, 272f).toFloat()
        val time = if (isFromRight) {
            600
        } else {
            400
        }
        mAnimMoveIn = ObjectAnimator.ofFloat(mViewHolder?.layout, "x", x, DensityUtil.dip2px(mViewHolder?.layout?.context, 8f).toFloat())
        mAnimMoveIn?.duration = time.toLong()
        mAnimMoveIn?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // The banner holds for iRedBagNoticeSecond, converted from seconds to milliseconds,
                // or 1500 ms when mItem is null, before the fade starts.
                ArkValue.gMainHandler?.postDelayed(Runnable {
                    mViewHolder?.layout?.startAnimation(endAnim)
                }, mItem?.iRedBagNoticeSecond?.times(1000L) ?: 1500L)
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        mAnimMoveIn?.start()
    }

    /**
     * Only detaches the view. mIsRunning and onEnd are handled by endRunnable.
     */
    override fun clean() {
        removeView()
    }

    /**
     * Animations on the banner and on the gift group are cleared before the banner is detached
     * from the parent, if the parent is still referenced.
     */
    private fun removeView() {
        //清除动画
        mViewHolder?.layout?.clearAnimation()
        mViewHolder?.llGiftGroup?.clearAnimation()

        (mParentView.get() as? RelativeLayout)?.removeView(mViewHolder?.layout)
    }

    /**
     * The banner is full width, 60 dp high and aligned to the parent top. Position 0 sits at the
     * top; any other position sits 60 dp lower, directly under a position-0 banner. At density 3,
     * that offset is 180 px.
     */
    private fun setGiftTimeLayoutParams(layout: ViewGroup?, pos: Int) {
        val params = layout?.layoutParams as RelativeLayout.LayoutParams
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT
        params.height = DensityUtil.dip2px(ArkValue.gContext, 60f)
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        if (pos == 0) {
            params.topMargin = DensityUtil.dip2px(ArkValue.gContext, 0f)
        } else {
            params.topMargin = DensityUtil.dip2px(ArkValue.gContext, 60f)
        }
        layout?.layoutParams = params
    }

    /**
     * Looks up the child views once by id. Any id missing from the layout leaves its field null,
     * and the callers use safe calls on every field.
     */
    class RedBagViewHolder(layout: ViewGroup) {
        var layout: ViewGroup? = layout
        var ivBackground: ImageView? = layout.findViewById(R.id.iv_background)
        var tvSenderNick: TextView? = layout.findViewById(R.id.tv_sender_nick)
        var tvPlayerNick: TextView? = layout.findViewById(R.id.tv_receiver_nick)
        var ivGiftIcon: FrameAnimationImageView? = layout.findViewById(R.id.iv_gift_icon)
        var llGiftCount: LinearLayout? = layout.findViewById(R.id.ll_gift_count)
        var llGiftGroup: LinearLayout? = layout.findViewById(R.id.ll_gift_group)
        var navAvatar: NobleAvatarView? = layout.findViewById(R.id.nav_avatar)
    }
}
