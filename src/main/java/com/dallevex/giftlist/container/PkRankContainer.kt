/*
 * Shows the logged-in user's PK battle level in a banner that opens a configured panel when
 * clicked. init() starts a polling loop. getSuperFansRankPanel() requests level info in the
 * background and reposts itself on mHandler after a configured number of seconds. Each response
 * with level info loads its small icon by URL, and the icon then triggers showLevelRank().
 * showLevelRank() rebuilds the banner items and makes the view visible. onDetachedFromWindow()
 * removes the pending refresh, which stops the loop.
 */
package com.dallevex.giftlist.container

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.text.model.TextItem
import com.duowan.HUYA.GetPkBattleLevelInfoReq
import com.duowan.HUYA.GetPkBattleLevelInfoRsp
import com.duowan.HUYA.PkBattleLevelInfo
import com.duowan.auk.ui.utils.UIUtils
import com.duowan.auk.util.L
import com.duowan.live.common.framework.BasePresenter
import com.duowan.live.common.framework.BaseViewContainer
import com.duowan.live.common.widget.textbanner.CustomTextBannerView
import com.dallevex.component.login.api.LoginApi
import com.dallevex.giftlist.GiftRankProperties
import com.dallevex.giftlist.wup.GiftListWupApi
import com.dallevex.live.talnoto.api.IReactService
import com.dallevex.live.service.ServiceManager
import com.dallevex.live.utils.InputGuard
import com.dallevex.live.utils.image.ImageLoaderListener
import com.dallevex.mtp.hyns.NS
import com.dallevex.mtp.utils.DensityUtil
import imageloader.ImageLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import rxutil.EmptyObserver
import schedulers.RxSchedulers
import span.DrawableSpan

@SuppressLint("LiveAvoidJavaCollection")
class PkRankContainer : BaseViewContainer<BasePresenter> {

    private var bannerView: CustomTextBannerView? = null
    private var rankList: MutableList<TextItem>? = null

    /**
     * The single self-reposting refresh Runnable, created on the first request and removed when
     * the view is detached.
     */
    private var refreshTask: Runnable? = null

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override fun createPresenter(): BasePresenter? {
        return null
    }

    /**
     * 获取PK等级信息
     */
    private fun getSuperFansRankPanel() {
        var pkBattleReq = GetPkBattleLevelInfoReq()
        // The request is keyed by the logged-in user's uid.
        pkBattleReq.lPid = LoginApi.getUid()
        // The network call runs on a background scheduler and delivers its results on the main
        // thread, where the views are updated.
        NS.get(GiftListWupApi::class.java)
            .getPkBattleLevelInfo(pkBattleReq)
            .subscribeOn(RxSchedulers.background())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : EmptyObserver<GetPkBattleLevelInfoRsp>() {
                override fun onNext(rsp: GetPkBattleLevelInfoRsp) {
                    // A response without tBattleLevelInfo changes nothing.
                    rsp.tBattleLevelInfo?.let {
                        loadLevelIcon(it)
                    }
                }

                // Errors are only logged; the next refresh is still scheduled below, because
                // scheduling does not wait for the response.
                override fun onError(e: Throwable) {
                    L.info("PkRankContainer", Log.getStackTraceString(e))
                }
            })
        // Removing before posting keeps at most one refresh pending. The delay is in seconds: a
        // value of 30 gives 30000 ms.
        refreshTask?.let {
            mHandler.removeCallbacks(it)
            mHandler.postDelayed(it, GiftRankProperties.pkRankUpdateTime.get() * 1000L)
        } ?: run {
            // On the first call, a Runnable that re-enters this method is created, which forms the
            // periodic loop.
            val runnable = Runnable { getSuperFansRankPanel() }
            refreshTask = runnable

            mHandler.postDelayed(runnable, GiftRankProperties.pkRankUpdateTime.get() * 1000L)
        }
    }

    /**
     * 显示等级icon
     */
    private fun appendLevelIcon(
        builder: SpannableStringBuilder,
        url: Bitmap?,
        start: Int,
        end: Int,
        w: Int,
        h: Int
    ) {
        // A null bitmap leaves the text without an image span.
        if (url == null) {
            return
        }
        val drawable = BitmapDrawable(resources, url)
        drawable.setBounds(0, 0, DensityUtil.dp2px(context, w), DensityUtil.dp2px(context, h))
        val span = DrawableSpan(drawable, 0)

        builder.setSpan(span, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /**
     * 加载等级icon
     */
    fun loadLevelIcon(info: PkBattleLevelInfo) {
        // A null or empty icon URL skips the display entirely, so the banner keeps its previous
        // content.
        if (!info.sRankLevelSmallIcon.isNullOrEmpty()) {
            val listener = object : ImageLoaderListener<Any?> {
                override fun onLoadSuccess(resource: Any?) {
                    // Only Bitmap results are shown; load failures and other resource types are
                    // ignored.
                    if (resource is Bitmap) {
                        showLevelRank(info, resource)
                    }
                }

                override fun onFail() {
                }
            }
            ImageLoader.loadImage(context, info.sRankLevelSmallIcon, listener)
        }
    }

    override fun init() {
        UIUtils.inflate(context, com.duowan.live.R.layout.hyzs_pk_rank_container, this, true)
        bannerView = findViewById(com.duowan.live.R.id.tv_banner)
        // Marquee scrolling is turned off for the banner.
        bannerView?.setMarqueeEnable(false)
        bannerView?.setItemOnClickListener(object : CustomTextBannerView.ITextBannerItemListener {
            override fun onItemShow(item: TextItem, position: Int) {}
            override fun onItemClick(item: TextItem, position: Int) {

                if (InputGuard.canClick()) {

                    val reactService = ServiceManager.getInstance().getService(IReactService::class.java)
                    // The target of the click is read from hateRankTitleVariant each time the
                    // banner is clicked.
                    var url = GiftRankProperties.hateRankTitleVariant.get()
                    // Assumes the view sits in a FragmentActivity; the cast throws otherwise.
                    reactService.openTalnoTo(
                        url, (context as FragmentActivity).supportFragmentManager,null, HashMap<String, String>()
                    )
                }
            }

            override fun onItemSelected(position: Int) {}
        })
        rankList = ArrayList()
        // Starts the first fetch, which also schedules all later refreshes.
        getSuperFansRankPanel()
    }

    /**
     * 显示等级信息
     */
    fun showLevelRank(info: PkBattleLevelInfo, icon: Bitmap?) {
        val levelName = info.sRankLevelName
        // "ry" acts as a placeholder that the 24x20 dp icon covers over range 0..2.
        val styleBuilder = SpannableStringBuilder("ry $levelName")
        appendLevelIcon(styleBuilder, icon, 0, 2, 24, 20)
        // The list is cleared and refilled so each response replaces the earlier items.
        rankList?.clear()
        val item2 = TextItem()
        item2.text = styleBuilder
        rankList?.add(item2)
        // The season-rank item is added only for ranks 1 to 99. For example, rank 5 gives two
        // items, while rank 0 or 100 gives only the level item.
        if (info.iSeasonRank in 1..99) {
            val item = TextItem()
            item.text = SpannableStringBuilder("段位赛 第${info.iSeasonRank}名")
            rankList?.add(item)
        }
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
        rankList?.let {
            // The banner limit follows the item count, either 1 or 2.
            bannerView?.setLimitSize(it.size)
            bannerView?.setItems(ArrayList<TextItem>(it))
        }
    }

    override fun onDetachedFromWindow() {
        // Removing the pending Runnable stops the polling loop.
        refreshTask?.let {
            mHandler.removeCallbacks(it)
        }
        super.onDetachedFromWindow()
    }

    companion object
}
