/*
 * Hosts the creation tab: a publish area that opens asset selection, an activity banner filled
 * from a producer activity list request, and a pager of three containers whose third tab shows the
 * draft count. init() binds the views, sets the draft tab title and then calls initBanner().
 * initBanner() builds the banner adapter before getBannerData() sends the request, because the
 * response handler writes into that adapter. The id given to setActiveId is read only when the
 * response arrives, and it picks the banner page shown first. onPause and onResume stop and start
 * the banner only while it is visible.
 */
package com.duowan.live.anchor.uploadvideo.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import banner.BaseBannerAdapter
import com.duowan.HUYAVIDEO.GetProducerActivityListReq
import com.duowan.HUYAVIDEO.GetProducerActivityListRsp
import com.duowan.HUYAVIDEO.ProducerActivityInfo
import com.duowan.HUYAVIDEO.UserId
import com.duowan.HUYAVIDEO.VideoReqHeader
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.adapter.BaseVideoPagerAdapter
import com.duowan.live.anchor.uploadvideo.adapter.ISetVideoData
import com.duowan.live.anchor.uploadvideo.adapter.IVideoRequestCallback
import com.duowan.live.anchor.uploadvideo.adapter.VideoBannerAdapter
import com.duowan.live.anchor.uploadvideo.sdk.data.VideoDraftInfo
import com.duowan.live.video.wup.IVideoWup
import com.dallevex.banner.Banner
import com.dallevex.banner.listener.OnBannerListener
import com.dallevex.banner.listener.OnPageChangeListener
import com.dallevex.live.common.api.BaseApi
import com.dallevex.live.sdk.videoedit.api.IWebviewApi
import com.dallevex.mtp.hyns.NS
import com.rxjava.rxlife.RxLife
import app.video2.VideoProperties
import image.BitmapLoader
import app.feature.flags.VideoNavigator
import app.report4.ReportUtils2
import rxutil.EmptyObserver
import app.video.util.VideoDraftManager
import app.util5.VeReportUtil
import app.videodata.StateInfo
import java.util.Locale

class CreationContainer : BasePagerContainer, ISetVideoData {

    private var publishLayout: View? = null
    private var createVideoView: TextView? = null

    /**
     * Banner view; it stays GONE until a successful response with a non-empty activity list makes
     * it visible.
     */
    private var bannerView: Banner<*, BaseBannerAdapter<*, *>>? = null
    private var bannerAdapter: VideoBannerAdapter? = null

    /**
     * Activity id to show first in the banner; it is 0 until setActiveId is called, and it is
     * compared with each item's iId when the banner response arrives.
     */
    private var activeId = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Copies the current user's login fields into the request header and asks for scene 1
     * activities off the main thread. The reply is handled on the main thread, and RxLife binds
     * the subscription to this view's lifecycle.
     */
    private fun getBannerData() {
        val videoReqHeader = VideoReqHeader()
        val api = BaseApi.getUserId()
        val userId = UserId().apply {
            lUid = api.lUid
            sGuid = api.sGuid
            sToken = api.sToken
            sHuYaUA = api.sHuYaUA
            sCookie = api.sCookie
            iTokenType = api.iTokenType
        }
        videoReqHeader.userId = userId

        val getProducerActivityListReq = GetProducerActivityListReq()
        getProducerActivityListReq.reqHeader = videoReqHeader
        getProducerActivityListReq.iScene = 1

        NS.get(IVideoWup::class.java)
            .getProducerActivityList(getProducerActivityListReq)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .`as`(RxLife.`as`(this))
            .subscribe(object : EmptyObserver<GetProducerActivityListRsp>() {
                override fun onNext(response: GetProducerActivityListRsp) {
                    L.debug("getProducerActivityListReq", "onNext:$response" + "mActiveId:" + activeId)
                    // A missing response header is treated like a failure and hides the banner.
                    if (response.respHeader == null) {
                        setBannerVisible(false)
                        return
                    }
                    if (response.respHeader.code == 0) {
                        response.vProducerActivityList?.let {
                            // Falls back to the first item when no activity matches activeId; for
                            // example, ids [5, 9, 12] with activeId 9 give index 1, while activeId
                            // 7 keeps index 0.
                            var index = 0
                            for ((idx, value) in it.withIndex()) {
                                if (value.iId == activeId) {
                                    index = idx
                                    break
                                }
                            }
                            // The data is set before any position lookup, since getRealPosition
                            // and getData read the adapter's current list.
                            bannerAdapter?.setDatas(response.vProducerActivityList)
                            var position = bannerAdapter?.getRealPosition(index + 1) ?: 0
                            val activityInfo =
                                bannerAdapter?.getData(position) as ProducerActivityInfo?
                            setBannerVisible(!response.vProducerActivityList.isNullOrEmpty())
                            bannerView?.let { banner ->
                                banner.setCurrentItem(position + 1, false)
                            }
                            //上报曝光
                            activityInfo?.let {
                                // Post-increment: pos keeps the old value for the log, while
                                // position grows by one for the report. A position of 2 is logged
                                // as 2 and reported as 3, matching the position + 1 used by the
                                // click and page-select reports.
                                val pos = position++
                                L.info(
                                    "reportPvActivityBannerMyVideo",
                                    "reportPvActivityBannerMyVideo index $pos,$it"
                                )
                                VeReportUtil.reportActivityBannerShow(it.sTitle, it.iId.toString(), position)
                            }
                            return
                        }
                    }
                    // Reached for any non-zero code or a null activity list.
                    setBannerVisible(false)
                }

                // Toggles only the banner; the rest of the container keeps its visibility.
                private fun setBannerVisible(isShow: Boolean) {
                    bannerView?.setVisibility(if (isShow) VISIBLE else GONE)
                }

                // Request errors hide the banner after the base observer has handled the error.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    L.error("getProducerActivityListReq", "getProducerActivityListReq:$e")
                    setBannerVisible(false)
                }
            })
    }

    /**
     * Reports the tab title without any bracketed suffix, so a draft tab titled "草稿(3)" is
     * reported as "草稿"; titles without "(" pass through unchanged.
     */
    override fun onPageChanged(index: Int) {
        val title = mPagerAdapter?.getPageTitle(index)
        if (title != null) {
            VeReportUtil.reportTagClick(if (title.contains("(")) title.subSequence(0, title.indexOf("(")).toString() else title.toString())
        }
    }

    override fun getLayout(): Int {
        return R.layout.creation_container
    }

    override fun getPagerAdapter(): BaseVideoPagerAdapter {
        return CreationPagerAdapter(context)
    }

    /**
     * Runs the base setup before looking up views, then sets the draft tab title and builds the
     * banner. initBanner needs bannerView already found, or its null-safe setup calls are skipped.
     */
    override fun init() {
        super.init()
        publishLayout = findViewById(R.id.rl_publish)
        createVideoView = findViewById(R.id.iv_create_video)
        bannerView = findViewById(R.id.banner_view_pager)
        // Tapping the publish area opens asset selection, starts the edit timer and reports the
        // custom-creation click.
        publishLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                VideoNavigator.goAddAsset(context)
                VeReportUtil.startEditTimer()
                ReportUtils2.reportEventWithValue(
                    "sy/click/video/source/create",
                    "手游/点击/视频/视频素材/点击自定义创建"
                )
            }
        })
        // Only updates the tab title here; false leaves the selected tab unchanged.
        updateDraftTitle(false)
        initBanner()

        // The publish background image is loaded from the app assets at runtime rather than from a
        // layout resource.
        val background = BitmapDrawable(
            ArkValue.gContext.getResources(), BitmapLoader.loadAssetBitmap(
                ArkValue.gContext,
                "video_edit_sdk/res/creation_add_bg.png"
            )
        )
        findViewById<View>(R.id.v_publish_background)
            .setBackground(background)
    }

    /**
     * Builds the adapter with an empty list, configures the banner and hides it, then fetches
     * data. getBannerData is called last so the response finds bannerAdapter already set.
     */
    fun initBanner() {
        bannerAdapter = VideoBannerAdapter(mutableListOf()).apply {
            // A click opens the activity URL in a web view when the IWebviewApi service is
            // available, and reports the one-based position.
            setOnBannerListener(object : OnBannerListener<ProducerActivityInfo?> {
                override fun onBannerClick(data: ProducerActivityInfo?, position: Int) {
                    data?.let {
                        val activityUrlToBrowser: IWebviewApi? =
                            BaseApi.getApi(IWebviewApi::class.java)
                        activityUrlToBrowser?.openWebViewActivity(context, it.sUrl, "", true, true, false, false)
                        VeReportUtil.reportActivityBannerClick(it.sTitle, it.iId.toString(), position + 1)
                    }
                }
            })
        }
        bannerView?.apply {
            setAdapter(bannerAdapter)
            setGalleryEffect(6, 10, 1f)
            applySettings()
            // Hidden until a response with at least one activity shows it.
            setVisibility(GONE)
            addOnPageChangeListener(object : OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                override fun onPageSelected(position: Int) {
                    // Maps the pager position through getRealPosition with the same +1 offset used
                    // when the first item was set. A negative result is logged together with the
                    // real count instead of being reported.
                    var index = bannerAdapter?.getRealPosition(position + 1) ?: 0
                    if (index >= 0) {
                        val activityInfo =
                            bannerAdapter?.getData(index) as ProducerActivityInfo?
                        activityInfo?.let {
                            VeReportUtil.reportActivityBannerShow(it.sTitle, it.iId.toString(), index + 1)
                        }
                    } else {
                        L.error(
                            "CreationContainer",
                            "banner onPageSelected position %d,index %d,realCount %d",
                            position,
                            index,
                            bannerAdapter?.getRealCount()
                        )
                    }
                }
                override fun onPageScrollStateChanged(state: Int) {}
            })
        }
        bannerView?.bindLifecycle(this)
        getBannerData()
    }

    /**
     * Counts the saved drafts for VideoProperties.recordTime and sets the draft tab title: 3
     * drafts give "草稿(3)", while none or a null list give "草稿". Locale.CHINA fixes the digit
     * format.
     */
    fun updateDraftTitle(selectTab: Boolean) {
        val draftList: List<VideoDraftInfo>? =
            VideoDraftManager.getDraftList(VideoProperties.recordTime)
        val title: String
        title = if (draftList != null && draftList.size > 0) {
            "草稿" + String.format(Locale.CHINA, "(%d)", draftList.size)
        } else {
            "草稿"
        }
        if (mPagerAdapter is CreationPagerAdapter) {
            (mPagerAdapter as CreationPagerAdapter).updateDraftTitle(title)
        }
        // Index 2 is the VideoDraftContainer, the third container added in initContainers.
        if (selectTab) {
            selectPage(2)
        }
    }

    /**
     * Pager adapter for the three creation tabs; it also serves as the request callback of the
     * LanleViaContainer tab.
     */
    class CreationPagerAdapter(
        mContext: Context
    ) : BaseVideoPagerAdapter(mContext), IVideoRequestCallback {

        /**
         * Titles come from each container, with an empty string for positions past the list.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            return if (containers.size > position) {
                containers[position].getTitleName()
            } else {
                ""
            }
        }

        override fun initContainers(
            context: Context,
            mViewList: ArrayList<BaseVideoContainer<*>>
        ) {
            // The order fixes the tab indices: 0 live, 1 LanleViaContainer, 2 drafts, and
            // selectPage(2) relies on it. Each container is resumed as it is created.
            mViewList.add(
                VideoLiveContainer(context).also { it.onResume() }
            )
            mViewList.add(
                LanleViaContainer(context).also {
                    it.setCallback(this)
                    it.onResume()
                }
            )
            mViewList.add(
                VideoDraftContainer(context).also { it.onResume() }
            )
            // Called only after all three containers are in mViewList.
            requestContainersData()
        }

        /**
         * Successful non-empty data goes to the first container that implements ISetVideoData, and
         * the return inside forEach leaves onRequestResult itself. Failed or empty results send
         * StateInfo(false, requestType) through ArkUtils. Data with no implementing container
         * sends nothing.
         */
        override fun onRequestResult(hasResult: Boolean, requestType: Int) {
            if (hasResult) {
                if (!videoDataList.isNullOrEmpty()) {
                    containers.forEach { c ->
                        if (c is ISetVideoData) {
                            c.setVideos(videoDataList, true)
                            return
                        }
                    }
                    return
                }
            }
            ArkUtils.send(StateInfo(false, requestType))
        }

        /**
         * Positions past the container list are ignored; otherwise the container loads its own
         * data.
         */
        override fun createContainer(position: Int) {
            if (containers.size <= position) {
                return
            }
            containers[position].onLoadData()
        }

        /**
         * Only the first VideoDraftContainer gets the title; notifyDataSetChanged then lets the
         * pager re-read titles through getPageTitle.
         */
        fun updateDraftTitle(title: String) {
            for (c in containers) {
                if (c is VideoDraftContainer) {
                    c.onTitleChanged(title)
                    break // 终止遍历
                }
            }
            notifyDataSetChanged()
        }

    }

    /**
     * The banner is stopped only when visible; a hidden banner was never started.
     */
    override fun onPause() {
        super.onPause()
        if (bannerView?.getVisibility() == VISIBLE) {
            bannerView?.stop()
        }
    }

    /**
     * Restarts the banner only when a response has made it visible.
     */
    override fun onResume() {
        super.onResume()
        if (bannerView?.getVisibility() == VISIBLE) {
            bannerView?.start()
        }
    }

    /**
     * The value is read when the next banner response arrives, so it must be set before then to
     * choose the first page.
     */
    fun setActiveId(activeId: Int) {
        this.activeId = activeId
    }
}
