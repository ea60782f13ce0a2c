/*
 * Shows one IntegralInfo as a notice strip with title, prize text, icon, arrow and an action
 * button, and can claim that entry's task prize through IntegralWup. The constructor stores the
 * info and component list, then calls bindInfo, which sets visibility from the enabled and
 * selected flags, picks the button image by specialFlag, starts the expand animation when needed
 * and schedules autoReceivePrize on the main handler. animateTip drives the strip width through
 * setTipWidth by property name, and its expand listener ends in setExpanded. Taps reach onClick,
 * which either opens the interact page with componentList or calls receivePrize.
 */
package com.dallevex.live.anchor.integral.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

import com.duowan.ActTask.ReceivePrizeReq
import com.duowan.ActTask.ReceivePrizeResp
import com.duowan.auk.ArkValue
import com.duowan.auk.ui.utils.UIUtils
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.framework.BaseViewContainer
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.one.util.DisplayUtil
import com.duowan.live.one.util.ToastUtil
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.anchor.integral.data.IntegralInfo
import com.dallevex.live.anchor.integral.wup.IntegralWup
import com.dallevex.live.interact.IInteractService
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.service.ServiceManager
import com.dallevex.live.utils.image.ImageLoaderListener
import com.dallevex.mtp.hyns.NS
import com.rxjava.rxlife.RxLife

import io.reactivex.android.schedulers.AndroidSchedulers

import schedulers.RxSchedulers

import rxutil.EmptyObserver

import imageloader.ImageLoader

import java.util.ArrayList

/**
 * Notice strip for one IntegralInfo. For "HYLChannelIxteRen" entries it can claim the task
 * prize by itself, or when the button is tapped.
 */
class FlipperMessageContainer : BaseViewContainer<BasePresenter>, View.OnClickListener {
    /**
     * Returns the same object that setExpanded and autoReceivePrize change, so callers see those
     * flag updates.
     */
    fun getData(): IntegralInfo? {
        return info
    }

    private var noticeBackground: RelativeLayout? = null
    private var titleText: TextView? = null
    private var prizeText: TextView? = null
    private var nameIcon: ImageView? = null
    private var arrow: TextView? = null
    private var button: ImageView? = null
    private var logTag = "FlipperMessageContainer"
    /**
     * Last width applied by setTipWidth, in pixels; it starts at 258 dp, but animateTip moves it
     * between 0, 40 and 210 dp.
     */
    private var tipWidth = 0
    private var info: IntegralInfo? = null
    /**
     * Handed to the interact page on tap; while it is null, taps on the icon, arrow or background
     * do nothing.
     */
    private var componentList: ArrayList<BaseComponentInfo>? = null

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyle: Int,
        info: IntegralInfo?,
        componentList: ArrayList<BaseComponentInfo>?
    ) : super(context, attrs, defStyle) {
        tipWidth = DisplayUtil.dpToPx(258f)
        this.componentList = componentList
        this.info = info
        // Binding here starts any expand animation and the delayed auto-claim as soon as the
        // container is built.
        bindInfo(this.info)
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        info: IntegralInfo?,
        componentList: ArrayList<BaseComponentInfo>?
    ) : this(context, attrs, 0, info, componentList)

    constructor(
        context: Context?,
        info: IntegralInfo?,
        componentList: ArrayList<BaseComponentInfo>?
    ) : this(context, null, info, componentList)

    override fun createPresenter(): BasePresenter? {
        return null
    }

    override fun init() {
        // Inflates into this container; the four click targets below all go to onClick, which
        // tells them apart by view id.
        UIUtils.inflate(context, R.layout.hyzs_live_task_notice, this, true)
        noticeBackground = findViewById(R.id.iv_notice_background)
        titleText = findViewById(R.id.iv_msg_title_text)
        prizeText = findViewById(R.id.iv_msg_prize_text)
        nameIcon = findViewById(R.id.iv_msg_name_icon)
        arrow = findViewById(R.id.iv_arrow)
        button = findViewById(R.id.iv_button)
        noticeBackground?.setOnClickListener(this)
        arrow?.setOnClickListener(this)
        nameIcon?.setOnClickListener(this)
        button?.setOnClickListener(this)
    }

    private fun autoReceivePrize(info: IntegralInfo?) {
        if (info == null) {
            return
        }
        if ("HYLChannelIxteRen" == info.specialFlag) {
            // Clearing clientReceive after the claim stops another delayed check on the same info
            // object from sending a second request.
            if (info.taskStatus == 1 && info.prizeStatus == 0 && info.clientReceive == 1) { //自动领取
                receivePrize()
                info.clientReceive = 0
            }
        }
    }

    /**
     * 设置展开折叠状态
     */
    fun setExpanded(expand: Boolean) {
        // Both branches clear selected; expanding also sets enabled, so a later bindInfo sees
        // enabled without selected and keeps the strip shown without replaying the animation.
        if (expand) {
            noticeBackground?.visibility = View.VISIBLE
            info?.selected = false
            info?.enabled = true
        } else {
            noticeBackground?.visibility = View.GONE
            info?.selected = false
            info?.enabled = false
        }
    }

    /**
     * 绑定数据
     */
    fun bindInfo(info: IntegralInfo?) {
        if (info == null) {
            return
        }
        // Shown when exactly one of enabled and selected is true: enabled alone is the settled
        // expanded state, and selected alone is about to animate open below; both true or both
        // false hide these parts.
        if (!info.enabled && info.selected || info.enabled && !info.selected) {
            noticeBackground?.visibility = View.VISIBLE
            prizeText?.visibility = View.VISIBLE
            titleText?.visibility = View.VISIBLE
            arrow?.visibility = View.VISIBLE
        } else {
            noticeBackground?.visibility = View.GONE
            prizeText?.visibility = View.GONE
            titleText?.visibility = View.GONE
            arrow?.visibility = View.GONE
        }
        if ("HYLChannelHUYI" == info.specialFlag) { //显示卡片按钮，隐藏箭头
            button?.setImageResource(R.drawable.hyzs_huyi_card_button)
            button?.visibility = View.VISIBLE
            arrow?.visibility = View.GONE
        }
        // For this flag, the prize button replaces the arrow only while the task is done and the
        // prize is unclaimed; otherwise the arrow keeps the visibility chosen above.
        if ("HYLChannelIxteRen" == info.specialFlag) {
            if (info.taskStatus == 1 && info.prizeStatus == 0) { //未领取
                button?.setImageResource(R.drawable.hyzs_task_prize_button)
                button?.visibility = View.VISIBLE
                arrow?.visibility = View.GONE
            }
        }
        if (info.selected && !info.enabled) { //折叠->展开
            // The listener runs when the width animation ends, and setExpanded then sets the flags
            // to the stable expanded state.
            animateTip(true, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    setExpanded(true)
                }
            })
        }
        // the delayed check always uses the container's own info
        val currentInfo = this.info
        if (currentInfo != null) {
            val duration = currentInfo.duration
            val reTryInfo = this.info
            // The auto-claim runs 3000 ms before the duration ends, so a duration of 10000 gives a
            // 7000 ms delay; shorter durations wait the whole duration, so 2000 waits 2000 ms.
            // Each bindInfo call posts another runnable.
            if (duration > 3000L) {
                ArkValue.gMainHandler.postDelayed({ autoReceivePrize(reTryInfo) }, duration - 3000L)
            } else {
                ArkValue.gMainHandler.postDelayed({ autoReceivePrize(reTryInfo) }, duration.toLong())
            }
        }
    }

    /**
     * 用户领取奖励
     */
    private fun receivePrize() { //使用当前登录账号
        val req = ReceivePrizeReq()
        req.userId = UserApi.getUserId()
        // A missing actId or taskId is sent as 0.
        req.actId = info?.actId?.toInt() ?: 0
        req.taskId = info?.taskId?.toInt() ?: 0
        // The request runs on the io scheduler, its result comes back on the main thread, and
        // RxLife ties the subscription to this container as a LifecycleOwner.
        NS.get(IntegralWup::class.java).receivePrize(req).subscribeOn(RxSchedulers.io()).observeOn(AndroidSchedulers.mainThread()).`as`(RxLife.`as`<ReceivePrizeResp>(this as LifecycleOwner)).subscribe(object : EmptyObserver<ReceivePrizeResp>() {
            override fun onNext(response: ReceivePrizeResp) {
                L.info(logTag, "msg:" + response.msg + "prizeLisr: " + response.prizeList)
                // Only status 200 counts as claimed; the button then shows the selected image and
                // stops taking clicks, so the same tap cannot send another request.
                if (response.status == 200) {
                    button?.setImageResource(R.drawable.hyzs_task_prize_button_selected)
                    button?.setClickable(false)
                    ToastUtil.showToastShort("领取成功")
                } else {
                    ToastUtil.showToastShort("领取失败")
                }
            }

            // A network error gives the same failure toast as a non-200 status, after the base
            // observer's handling.
            override fun onError(e: Throwable) {
                super.onError(e)
                L.error(logTag, "userReceivePrize %s", e)
                ToastUtil.showToastShort("领取失败")
            }
        })
    }

    override fun onClick(v: View?) {
        // The icon, arrow and background open the interact page for this flag only when
        // componentList is set.
        if ((v != null && v.id == R.id.iv_msg_name_icon) || (v != null && v.id == R.id.iv_arrow) || (v != null && v.id == R.id.iv_notice_background)) {
            if (componentList != null) {
                ServiceManager.getInstance().getService(IInteractService::class.java)?.showInteractViewPage(componentList, info?.specialFlag, context as FragmentActivity)
            }
        } else if (v != null && v.id == R.id.iv_button) {
            // The card button passes componentList as it is, without the null check used above.
            if ("HYLChannelHUYI" == info?.specialFlag) {
                ServiceManager.getInstance().getService(IInteractService::class.java)?.showInteractViewPage(componentList, info?.specialFlag, context as FragmentActivity)
            } else if ("HYLChannelIxteRen" == info?.specialFlag) {
                if (info?.taskStatus == 1 && info?.prizeStatus == 0) { //未领取
                    receivePrize()
                }
            }
        }
    }

    /**
     * 提示框伸展缩放动画
     *
     * @param visible  true:伸展  false:缩放
     * @param listener 动画结束监听
     */
    fun animateTip(visible: Boolean, listener: AnimatorListenerAdapter) {
        val tipInfo = info
        // Returns early only when info exists and is not selected; bindInfo calls this only after
        // checking that selected is true.
        if (tipInfo != null && !tipInfo.selected) {
            return
        }
        if (visible) {
            noticeBackground?.visibility = View.VISIBLE
            val prizeAlpha = ObjectAnimator.ofFloat(prizeText, View.ALPHA, *floatArrayOf(0f, 1f))
            prizeAlpha.duration = 700
            prizeAlpha.start()
            val titleAlpha = ObjectAnimator.ofFloat(titleText, View.ALPHA, *floatArrayOf(0f, 1f))
            titleAlpha.duration = 700
            titleAlpha.start()
            // ObjectAnimator finds setTipWidth through the property name tipWidth, so renaming
            // that method stops the width animation; the width grows from 0 to 210 dp over 700 ms
            // while both texts fade in.
            val tipWidth = ObjectAnimator.ofInt(this, "tipWidth", *intArrayOf(DisplayUtil.dpToPx(0f), DisplayUtil.dpToPx(210f)))
            tipWidth.addListener(listener)
            tipWidth.duration = 700
            tipWidth.interpolator = AccelerateInterpolator()
            tipWidth.start()
        } else {
            // Collapsing keeps the background visible and shrinks it to 40 dp instead of hiding
            // it, while both texts fade out.
            noticeBackground?.visibility = View.VISIBLE
            val prizeAlpha = ObjectAnimator.ofFloat(prizeText, View.ALPHA, *floatArrayOf(1f, 0f))
            prizeAlpha.duration = 700
            prizeAlpha.start()
            val titleAlpha = ObjectAnimator.ofFloat(titleText, View.ALPHA, *floatArrayOf(1f, 0f))
            titleAlpha.duration = 700
            titleAlpha.start()
            val tipWidth = ObjectAnimator.ofInt(this, "tipWidth", *intArrayOf(DisplayUtil.dpToPx(210f), DisplayUtil.dpToPx(40f)))
            tipWidth.addListener(listener)
            tipWidth.duration = 700
            tipWidth.interpolator = AccelerateInterpolator()
            tipWidth.start()
        }
    }

    /**
     * 设置背景
     * 加载图片
     */
    fun setMsgBackground(url: String?) {
        ImageLoader.loadBitmap(context, url, object : ImageLoaderListener<Bitmap?> {
            override fun onLoadSuccess(bitmap: Bitmap?) {
                // Alpha 230 out of 255 leaves the loaded background slightly see-through; on
                // failure the existing background stays.
                val drawable = BitmapDrawable(bitmap)
                drawable.alpha = 230
                noticeBackground?.background = drawable
            }

            override fun onFail() {}
        })
    }

    /**
     * 设置图标
     * 加载图片
     */
    fun setNameIcon(url: String?) {
        ImageLoader.displayImage(nameIcon, url)
    }

    fun setPrize(prize: CharSequence) {
        prizeText?.text = prize
        // An empty prize hides the text view so that it takes no room.
        if (prize != "") {
            prizeText?.visibility = View.VISIBLE
        } else {
            prizeText?.visibility = View.GONE
        }
    }

    /**
     * Called on each frame by animateTip's animators; it writes the width into the background's
     * layout params and sets them again so the view lays out anew. Nothing changes while the
     * background has not been found.
     */
    fun setTipWidth(width: Int) {
        tipWidth = width
        if (noticeBackground != null) {
            val layoutParams: ViewGroup.LayoutParams? = noticeBackground?.layoutParams
            if (layoutParams != null) {
                layoutParams.width = width
                noticeBackground?.layoutParams = layoutParams
            }
        }
    }

    fun setTitle(title: String) {
        val paint: Paint? = titleText?.paint
        // Bold is faked through the paint so that the current typeface is kept; an empty title
        // hides the view.
        paint?.isFakeBoldText = true
        titleText?.text = title
        if (title != "") {
            titleText?.visibility = View.VISIBLE
        } else {
            titleText?.visibility = View.GONE
        }
    }
}
