/*
 * Shows the anchor header of a live room: avatar with noble level, a rotating banner of view,
 * noble and popularity counts, fan count, a level badge, and a flipper with a notice popup driven
 * by recommendation status pushes. init inflates the layout, wires listeners, builds the banner
 * items and then asks the presenter for anchor info and level progress. The presenter answers
 * through the IAnchorInfoView setters, which store each count and rewrite the matching banner
 * item. Status pushes start or stop the flipper and show NoticeWindow, which a posted runnable
 * dismisses after DISMISS_DELAY unless a button or onDestroy cancels it first.
 */
package com.duowan.live.live.living.anchorinfo

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ViewFlipper
import android.animation.ObjectAnimator

import com.duowan.HUYA.HuYiLiveRcmdStatusChangeNotify
import com.duowan.HUYA.PresenterLevelProgressRsp
import com.duowan.auk.ArkValue
import com.duowan.auk.ui.utils.UIUtils
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.framework.BaseViewContainer
import com.duowan.live.common.viphead.NobleAvatarView
import com.duowan.live.common.widget.textbanner.ComnTextBannerView
import com.duowan.live.live.living.anchorinfo.api.IAnchorInfoCallback
import com.duowan.live.live.living.anchorinfo.manager.BaseAnchorInfoPresenter
import com.duowan.live.live.living.anchorinfo.presenter.AnchorInfoPresenter
import com.duowan.live.live.living.anchorinfo.presenter.IAnchorInfoView
import com.duowan.live.one.util.NetworkUtil2
import com.duowan.live.one.util.ToastHelper
import com.dallevex.component.user.api.UserApi
import com.dallevex.live.talnoto.api.IReactService
import com.dallevex.live.talnoto.common.base.TalnoToStore
import com.dallevex.live.service.ServiceManager
import com.dallevex.live.ui.dialog.NoticeWindow
import com.dallevex.live.userinfo.api.report.HUYIEntranceReportManager
import com.duowan.live.live.living.anchorinfo.event.AnchorInfoCallback.PresenterLevelEvent
import app.constants2.PropertyKeys
import anchor.info.AnchorInfoSettings
import app.text.model.TextItem
import level.LevelIcons
import imageloader.ImageLoader
import throttle.ClickThrottle

import java.util.Locale

/**
 * A container bound to AnchorInfoPresenter that is both the click listener for its own child views
 * and the view interface the presenter drives.
 */
class AnchorInfoContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseViewContainer<AnchorInfoPresenter>(
    context, attrs, defStyleAttr
), View.OnClickListener, IAnchorInfoView {

    companion object {
        private const val TAG = "AnchorInfoLandContainer"
        /**
         * Milliseconds a shown notice window stays up before the posted runnable dismisses it.
         */
        private const val DISMISS_DELAY = 10000L

        /**
         * These type values are also indexes into bannerItems, because fillBannerItems adds the
         * items in the order 0, 1, 2. updateBannerItem relies on this to find an item by its type.
         */
        private const val BANNER_TYPE_PEOPLE = 0
        private const val BANNER_TYPE_NOBLE = 1
        private const val BANNER_TYPE_GUEST = 2
    }

    private lateinit var avatarView: NobleAvatarView
    private lateinit var bannerView: ComnTextBannerView
    private lateinit var fansText: TextView

    private lateinit var anchorInfoLayout: LinearLayout
    private lateinit var levelImage: ImageView
    private lateinit var levelText: TextView

    private lateinit var headViewFlipper: ViewFlipper
    private lateinit var huyiFlipperLayout: LinearLayout
    private lateinit var huyiBgImage: ImageView
    private lateinit var alphaInAnimator: ObjectAnimator
    private lateinit var alphaOutAnimator: ObjectAnimator

    /**
     * Set to 0 by a type-1 push and to 1 by a type-2 or type-4 push, then passed along with every
     * popup click report.
     */
    private var liveStatus = 0
    /**
     * Latest counts, starting at 0. Setters still store these before the banner exists, and
     * fillBannerItems reads them, so values that arrive early are not lost.
     */
    private var popularity = 0L
    private var viewsNum = 0L
    private var vipNum = 0L

    /**
     * Null until setupBanner runs; updateBannerItem ignores updates while it is null.
     */
    private var bannerItems: ArrayList<TextItem>? = null
    /**
     * Index of the banner item shown right now, written by onItemShown and read when the info row
     * is clicked.
     */
    private var currentIndex = 0

    private var anchorInfoCallback: IAnchorInfoCallback? = null

    private var noticeWindow: NoticeWindow? = null
    private var noticeWindowRunnable: Runnable? = null

    /**
     * Builds the window lazily and only when a fragment manager exists; otherwise it returns null
     * and callers skip showing. Each button reports the choice with the current liveStatus,
     * cancels the pending auto-dismiss and drops the cached window, so the next push builds a new
     * one.
     */
    private val _noticeWindow: NoticeWindow?
        get() {
            if (null == noticeWindow) {
                noticeWindow = supportFragmentManager?.let {
                    NoticeWindow.getInstance(it).apply {
                        setClickCallBack(object : NoticeWindow.ICallBack {
                            override fun onPositiveClick() {
                                HUYIEntranceReportManager.reportClickHuyiRecommendPopup(
                                    liveStatus, "know")
                                cancelNoticeWindowRun()
                                noticeWindow = null
                            }

                            override fun onCancelClick(isCloseClick: Boolean) {
                                // A close click only reports. The other cancel path is the
                                // negative button, which for type-2 notices is the details button,
                                // so it also opens data history.
                                if (isCloseClick) {
                                    HUYIEntranceReportManager.reportClickHuyiRecommendPopup(
                                        liveStatus, "close")
                                } else {
                                    HUYIEntranceReportManager.reportClickHuyiRecommendPopup(
                                        liveStatus, "view")
                                    openDataHistory()
                                }
                                cancelNoticeWindowRun()
                                noticeWindow = null
                            }
                        })
                    }
                }
            }
            return noticeWindow
        }

    /**
     * Reuses one runnable across shows, so removeCallbacks before postDelayed cancels an earlier
     * timer instead of stacking a second one. cancelNoticeWindowRun nulls it, and the next read
     * creates a fresh one.
     */
    private val _noticeWindowRunnable: Runnable
        get() {
            if (null == noticeWindowRunnable) {
                noticeWindowRunnable = Runnable { dismissNoticeWindow() }
            }
            return noticeWindowRunnable!!
        }


    private fun refreshPresenterData() {
        mBasePresenter?.queryAnchorInfo()
        mBasePresenter?.queryLevelProgress()
    }

    /**
     * Clears the field before dismissing so the getter builds a new window next time.
     * dismissAllowingStateLoss lets this run even after the fragment state has been saved.
     */
    private fun dismissNoticeWindow() {
        val dialog = noticeWindow
        if (dialog != null) {
            L.info(TAG, "onNoticeWindowDismiss")
            noticeWindow = null
            dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Throttled to one open per 1000 ms. When online it opens the ext keyed by
     * PropertyKeys.secondaryKey with jumpToPage=dataHistory, unless that ext is already running as
     * a float. It does nothing if the react service is missing, and shows a network toast when
     * offline.
     */
    private fun openDataHistory() {
        if (ClickThrottle.isFastClick(1000)) {
            return
        }
        if (NetworkUtil2.isNetworkAvailable(ArkValue.gContext)) {
            val extId = PropertyKeys.secondaryKey
            val reactService = ServiceManager.getInstance().getService(IReactService::class.java)
            val params = HashMap<String, String>()
            params["jumpToPage"] = "dataHistory"
            reactService?.apply {
                if (!TalnoToStore.getInstance().isRunningFloatExt(extId)) {
                    openTalnoTo(extId, supportFragmentManager, null, params)
                }
            }
        } else {
            ArkToast.show("网络异常，请检查网络连接")
        }
    }

    /**
     * Removes the pending auto-dismiss and forgets the runnable. Calling it again is harmless.
     */
    private fun cancelNoticeWindowRun() {
        noticeWindowRunnable?.let { removeCallbacks(it) }
        noticeWindowRunnable = null
    }

    /**
     * Counts at or above countLimit return limitText; from 10000 up they return tens of thousands
     * with one truncated decimal. For example, 12345 gives xw=12, which yields "1.2万"; 19999 gives
     * "1.9万" because the decimal is truncated, not rounded; 10000 gives "1万" with no ".0"; 9999
     * stays "9999".
     */
    private fun formatCount(count: Long, countLimit: Int, limitText: String): String {
        return if (count >= countLimit) {
            limitText
        } else if (count >= 10000) {
            val xw = count / 1000
            val wTemp = xw / 10 //万
            val qwTemp = xw % 10 //千
            String.format(Locale.CHINA, "%d%s万", wTemp, if (qwTemp > 0) ".$qwTemp" else "")
        } else {
            count.toString()
        }
    }

    /**
     * The type is used as the list index. Types out of range, or updates that arrive before setup,
     * are ignored. The item is replaced in the banner view too, so the shown text refreshes.
     */
    private fun updateBannerItem(type: Int, count: Long) {
        bannerItems?.apply {
            if (type >= 0 && type < this.size) {
                this[type].text = formatBannerText(type, count)
                bannerView.replaceItem(this[type], type)
            }
        }
    }

    /**
     * The guest type is capped at 100,000,000 ("1亿+") and the other types at 100,000 ("10万+"). The
     * guest type uses the popularity string, noble uses the vip string, and any other type uses
     * the views string.
     */
    private fun formatBannerText(type: Int, count: Long): String {
        val countText = when (type) {
            BANNER_TYPE_GUEST -> {
                formatCount(count, 1_0000_0000, "1亿+")
            }
            BANNER_TYPE_NOBLE -> {
                formatCount(count, 10_0000, "10万+")
            }
            else -> {
                formatCount(count, 10_0000, "10万+")
            }
        }
        val resId = when (type) {
            BANNER_TYPE_GUEST -> R.string.hyzs_living_popularity_value
            BANNER_TYPE_NOBLE -> R.string.hyzs_living_vip_value
            else -> R.string.hyzs_living_views_value
        }
        return context.getString(resId, countText)
    }

    /**
     * Returns early, leaving the badge as it was, if the event, level base or grow info is null.
     * The local icon is chosen from the level, the light-up flag, and whether the award buff
     * remain day is not -1. A non-empty remote icon URL is loaded instead, with the local resource
     * passed along.
     */
    override fun onLevelNotice(nsEvent: PresenterLevelEvent?) {
        val presenterLevel = nsEvent?.presenterLevel ?: return
        val levelBase = presenterLevel.tLevelBase ?: return
        val growInfo = presenterLevel.tGrowInfo ?: return
        val level = levelBase.iLevel
        val iConRes = LevelIcons.getLevelIconRes(
            level,
            presenterLevel.iLightUp == 1,
            growInfo.iAwardBuffReaminDay != -1)
        val level_icon = levelBase.sCurrLevelIcon
        levelText.text = "$level"
        if (level_icon == null || level_icon == "") {
            levelImage.setImageResource(iConRes)
        } else {
            ImageLoader.loadImage(context, levelImage, level_icon, iConRes)
        }
    }

    /**
     * Unlike onLevelNotice, a missing level base or grow info hides both badge views, and a
     * complete response makes them visible again. The icon selection after that is the same.
     */
    override fun onLevelProgress(rsp: PresenterLevelProgressRsp?) {
        val levelBase = rsp?.tLevelBase
        val growInfo = rsp?.tGrowInfo
        if (levelBase == null || growInfo == null) {
            levelImage.visibility = View.GONE
            levelText.visibility = View.GONE
            return
        } else {
            levelImage.visibility = View.VISIBLE
            levelText.visibility = View.VISIBLE
        }
        val level = levelBase.iLevel
        val iConRes = LevelIcons.getLevelIconRes(
            level,
            rsp.iLightUp == 1,
            growInfo.iAwardBuffReaminDay != -1)
        val level_icon = levelBase.sCurrLevelIcon
        levelText.text = "$level"
        if (level_icon == null || level_icon.isEmpty()) {
            levelImage.setImageResource(iConRes)
        } else {
            ImageLoader.loadImage(context, levelImage, level_icon, iConRes)
        }
    }

    /**
     * Skipped in edit mode so layout previews never touch services. Views must be found before
     * setupBanner and refreshPresenterData, because banner setup and presenter callbacks write
     * into them.
     */
    override fun init() {
        if (isInEditMode) {
            return
        }

        UIUtils.inflate(context, R.layout.hyzs_pub_anchor_info, this, true)

        avatarView = findViewById(R.id.nav_avatar)
        avatarView.setOnClickListener(this)

        bannerView = findViewById(R.id.tv_banner)
        fansText = findViewById(R.id.tv_fans)

        anchorInfoLayout = findViewById(R.id.ll_anchor_info)
        anchorInfoLayout.setOnClickListener(this)
        levelImage = findViewById(R.id.iv_anchor_level)
        levelImage.setOnClickListener(this)
        levelText = findViewById(R.id.tv_anchor_level)
        levelText.setOnClickListener(this)

        headViewFlipper = findViewById(R.id.vf_anchor_head)
        // The flip interval comes from a config property.
        headViewFlipper.flipInterval = PropertyKeys.huYiFlipIntervalProperty.get()

        huyiFlipperLayout = findViewById(R.id.ll_huyi_flipper)
        huyiFlipperLayout.setOnClickListener(this)
        huyiBgImage = findViewById(R.id.iv_huyi_background)
        // The background starts fully transparent. It fades in over 200 ms and out over 100 ms.
        huyiBgImage.alpha = 0f
        alphaInAnimator = ObjectAnimator.ofFloat(huyiBgImage, "alpha", 0f, 1f).apply {
            duration = 200
        }
        alphaOutAnimator = ObjectAnimator.ofFloat(huyiBgImage, "alpha", 1f, 0f).apply {
            duration = 100
        }
        // The fade-in starts only when the flipper is moving to child 1. It is cancelled when the
        // flip animation ends, so the fade never outlasts the flip.
        headViewFlipper.inAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                if (headViewFlipper.displayedChild == 1) {
                    alphaInAnimator.start()
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                alphaInAnimator.cancel()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        // Mirror of the listener above: the fade-out starts only when the flipper is returning to
        // child 0, and it stops when the out-animation ends.
        headViewFlipper.outAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                if (headViewFlipper.displayedChild == 0) {
                    alphaOutAnimator.start()
                }
            }

            override fun onAnimationEnd(animation: Animation) {
                alphaOutAnimator.cancel()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })

        UserApi.updatePortrait(avatarView.getAvatarImageView(), R.drawable.hyzs_default_photo_circle)

        setupBanner()

        // Queries are sent only after every view and the banner exist, so the results have
        // somewhere to land.
        refreshPresenterData()
    }

    /**
     * Type 1 starts flipping and shows a notice with one "known" button. Type 2 resets to child 0,
     * stops flipping and shows a notice with two buttons. Type 4 resets and stops without a popup.
     * Type 3 only shows a toast. Other types are ignored. liveStatus is set at once, but the view
     * work runs later through post.
     */
    override fun onRcmdStatusChange(notify: HuYiLiveRcmdStatusChangeNotify) {
        when (notify.iType) {
            1 -> {
                liveStatus = 0
                post {
                    headViewFlipper.startFlipping()
                    L.info(TAG, "onFetchHuYiLiveRcmdStatusChange _TYPE_BEGIN")
                    HUYIEntranceReportManager.reportShowHuyiDataEntrance()

                    _noticeWindow?.let {
                        it.setTitleText(notify.sTitle)
                        it.setMessageText(notify.sText)
                        it.setNegativeButtonText("")
                        it.setPositiveButtonText(resources.getString(R.string.hyzs_i_known))
                        supportFragmentManager?.let { fm ->
                            it.show(fm, TAG)
                            it.setIsLandButtonLayout(false)
                            HUYIEntranceReportManager.reportShowHuyiRecommendPopup(0)
                            // Removing the runnable and posting it again restarts the 10 s window
                            // when a second notice arrives.
                            _noticeWindowRunnable.apply {
                                removeCallbacks(this)
                                postDelayed(this, DISMISS_DELAY)
                            }
                        }
                    }
                }
            }
            2 -> {
                liveStatus = 1
                post {
                    headViewFlipper.displayedChild = 0
                    headViewFlipper.stopFlipping()
                    L.info(TAG, "onFetchHuYiLiveRcmdStatusChange _TYPE_END")

                    _noticeWindow?.let {
                        // Dismisses any notice currently shown before the same instance is set up
                        // again as the end notice.
                        it.dismissAllowingStateLoss()
                        it.setTitleText(notify.sTitle)
                        it.setMessageText(notify.sText)
                        it.setPositiveButtonText(resources.getString(R.string.hyzs_i_known))
                        it.setNegativeButtonText(resources.getString(R.string.hyzs_common_look_for_details))
                        it.setIsLandButtonLayout(true)
                        supportFragmentManager?.let { fm ->
                            it.show(fm, TAG)
                            HUYIEntranceReportManager.reportShowHuyiRecommendPopup(1)
                            _noticeWindowRunnable.apply {
                                removeCallbacks(this)
                                postDelayed(this, DISMISS_DELAY)
                            }
                        }
                    }
                }
            }
            4 -> {
                liveStatus = 1
                post {
                    headViewFlipper.displayedChild = 0
                    headViewFlipper.stopFlipping()
                }
                // Unlike types 1 and 2, this log runs right away, before the posted reset.
                L.info(TAG, "onFetchHuYiLiveRcmdStatusChange _END_EMPTY")
            }
            3 -> {
                ToastHelper.showToast(notify.sText, true)
                HUYIEntranceReportManager.reportShowHuyiRecommendToast(1, notify.sText)
                L.info(TAG, "onFetchHuYiLiveRcmdStatusChange _TYPE_THRESHOLD")
            }
        }
    }

    /**
     * Throttled to one open per 1000 ms. It opens the ext id from anchorInfoExtidProperty when
     * both that id and the react service exist, unless the ext is already floating. Otherwise it
     * falls back to AnchorInfoDialogFragment. Offline, it only shows a toast.
     */
    override fun openHuYiExt() {
        if (ClickThrottle.isFastClick(1000)) {
            return
        }
        if (NetworkUtil2.isNetworkAvailable(ArkValue.gContext)) {
            val configExtId = PropertyKeys.anchorInfoExtidProperty.get()
            val reactService = ServiceManager.getInstance().getService(IReactService::class.java)
            if (configExtId != null && reactService != null) {
                if (!TalnoToStore.getInstance().isRunningFloatExt(configExtId)) {
                    reactService.openTalnoTo(configExtId, supportFragmentManager)
                }
            } else {
                AnchorInfoDialogFragment.getInstance(supportFragmentManager).show(supportFragmentManager)
            }
        } else {
            ArkToast.show("网络异常，请检查网络连接")
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.nav_avatar -> {
                openHuYiExt()
            }
            R.id.ll_huyi_flipper -> {
                HUYIEntranceReportManager.reportClickHuyiDataEntrance()
                openDataHistory()
            }
            // A click anywhere on the info row forwards the type of the banner item shown now,
            // looked up through currentIndex and throttled to 500 ms. It is ignored before the
            // banner exists or when the index is out of range.
            R.id.ll_anchor_info, R.id.iv_anchor_level, R.id.tv_anchor_level -> {
                if (ClickThrottle.isFastClick(500)) {
                    return
                }
                val index = currentIndex
                L.debug(TAG, "onClick ll_anchor_info $index ")
                bannerItems?.let {
                    if (index >= 0 && index < it.size) {
                        anchorInfoCallback?.onAnchorClick(it[index].type)
                    }
                }
            }
        }
    }

    /**
     * Forwards to the presenter, then clears the show-more-anchor-info flag if it is set. It then
     * requests contribution data for the current user id; a null presenter skips the request.
     */
    override fun onStartLiveSuccess() {
        mBasePresenter?.onStartLiveSuccess()
        if (AnchorInfoSettings.isShowMoreAnchorInfo()) {
            AnchorInfoSettings.setShowMoreAnchorInfo(false)
        }
        (mBasePresenter as BaseAnchorInfoPresenter<*>?)?.requestContribution(
            UserApi.getUserId())
    }

    /**
     * Returns no presenter in edit mode, which matches the early return in init.
     */
    override fun createPresenter(): AnchorInfoPresenter? {
        if (isInEditMode) {
            return null
        }
        return AnchorInfoPresenter(this)
    }

    override fun setAnchorInfoCallback(callback: IAnchorInfoCallback?) {
        anchorInfoCallback = callback
    }

    override fun setFans(fansNum: Int) {
        fansText.text = context.getString(R.string.hyzs_living_fans_value, fansNum.toString())
    }

    override fun setNobleLevel(level: Int) {
        avatarView.setNobleLevel(level)
    }

    /**
     * Locks on this container instance. Only this setter is synchronized.
     */
    @Synchronized
    override fun setPopularity(popularity: Int) {
        this.popularity = popularity.toLong()
        updateBannerItem(BANNER_TYPE_GUEST, this.popularity)
    }

    /**
     * The argument is stored as viewsNum and shown in the PEOPLE item.
     */
    override fun setViewsNum(vipNum: Int) {
        viewsNum = vipNum.toLong()
        updateBannerItem(BANNER_TYPE_PEOPLE, viewsNum)
    }

    override fun setVipNum(vipNum: Int) {
        this.vipNum = vipNum.toLong()
        updateBannerItem(BANNER_TYPE_NOBLE, this.vipNum)
    }

    /**
     * Clears the callback and cancels the pending dismiss before dismissing the window, so no
     * timer fires on a destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        L.info(TAG, "onDestroy")
        anchorInfoCallback = null
        cancelNoticeWindowRun()
        dismissNoticeWindow()
    }

    override fun onDetachedFromWindow() {
        L.info(TAG, "onDetachedFromWindow")
        super.onDetachedFromWindow()
    }

    /**
     * Marquee scrolling is turned off. Item clicks forward the item type, throttled to 500 ms.
     * Every item may be shown, and each shown position is recorded in currentIndex for row clicks.
     */
    private fun setupBanner() {
        bannerView.setMarqueeEnable(false)
        bannerView.setItemOnClickListener(object : ComnTextBannerView.ITextBannerItemListener {
            override fun onItemClicked(item: TextItem, position: Int) {
                if (ClickThrottle.isFastClick(500)) {
                    return
                }
                L.debug(TAG, "onItemClick $item , $position")
                anchorInfoCallback?.onAnchorClick(item.type)
            }

            override fun canShowItem(item: TextItem, position: Int): Boolean {
                return true
            }

            override fun onItemShown(position: Int) {
                currentIndex = position
            }
        })
        fillBannerItems()
    }

    /**
     * Builds the three items in type order, so each item's index equals its type. The texts use
     * the stored counts, and the banner is limited to exactly those three items.
     */
    private fun fillBannerItems() {
        val bulletinItems = ArrayList<TextItem>()
        val peopleItem = TextItem()
        peopleItem.text = formatBannerText(BANNER_TYPE_PEOPLE, viewsNum)
        peopleItem.type = BANNER_TYPE_PEOPLE
        bulletinItems.add(peopleItem)

        val nobleItem = TextItem()
        nobleItem.text = formatBannerText(BANNER_TYPE_NOBLE, vipNum)
        nobleItem.type = BANNER_TYPE_NOBLE
        bulletinItems.add(nobleItem)

        val guessItem = TextItem()
        guessItem.text = formatBannerText(BANNER_TYPE_GUEST, popularity)
        guessItem.type = BANNER_TYPE_GUEST
        bulletinItems.add(guessItem)

        //更新Banner内容
        bannerView.setLimitSize(bulletinItems.size)
        bannerView.setItems(bulletinItems)
        bannerItems = bulletinItems
    }
}
