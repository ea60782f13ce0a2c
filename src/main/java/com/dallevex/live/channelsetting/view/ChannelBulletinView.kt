/*
 * Shows a closable banner card of channel announcements and recruit items on the channel setting
 * page. Its layout is inflated off the main thread. A report is scheduled for one second later and
 * is cancelled if inflation finishes first. Only after inflation are the child views looked up,
 * the presenter created, the listeners attached and the first fetch started. The presenter
 * delivers tags to showActiveEvents, which turns them into TextItems in bannerItems and hands a
 * copy to the TextBannerView; the banner then calls back createChildView, onItemShow and
 * onItemClick for each item, while host lifecycle calls are forwarded to the presenter.
 */
package com.dallevex.live.channelsetting.view

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.apm.report.LiveStatReporter
import app.apm.report.PreviewEvent
import app.text.model.TextItem
import channel.ChannelTypeHelper
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.common.widget.textbanner.TextBannerView
import com.duowan.live.one.util.DisplayUtil
import com.duowan.live.webview.api.IWebViewService
import com.dallevex.live.activecenter.api.IActiveCenterService
import com.dallevex.live.channelsetting.base.BaseChannelSettingContainer
import com.dallevex.live.channelsetting.presenter.IChannelBulletinContract
import com.dallevex.live.service.ServiceManager
import com.dallevex.mtp.utils.StringUtils2
import app.core.LiveConfigManager
import androidx.asynclayoutinflater.view.AsyncLayoutInflater
import io.reactivex.disposables.Disposable
import live.model.TagItem
import app.report4.ReportUtils2
import io.reactivex.android.schedulers.AndroidSchedulers
import util.SafeLists
import util.SafeMaps
import app.presenter2.WebUrls
import webconfig.WebConfigProperties
import java.util.concurrent.TimeUnit

/**
 * 公会公告/直播的通栏展示（cardview）
 * */
class ChannelBulletinView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), View.OnClickListener, TextBannerView.ICustomChildViewCallback, TextBannerView.ITextBannerItemListener, IChannelBulletinContract.IView {

    private val TAG = "ChannelBulletinView"

    private var mBulletinPresenter: IChannelBulletinContract.BulletinPresenter? = null

    private var mPanelView: View? = null
    private var mActiveTitle: TextBannerView? = null
    private var mActiveCloseView: View? = null
    private var mLayoutInflateCallBack: BaseChannelSettingContainer.LayoutInflateCallBack? = null
    /**
     * Read by showActiveEvents: while true, new items do not make the panel visible; it is set
     * only through setCardViewShow.
     */
    private var mPanelViewShow = false

    /**
     * Handle of the delayed load report; it is disposed and cleared once inflation completes, so
     * that report fires only if inflation takes longer than one second.
     */
    var mViewDisp: Disposable? = null
    /**
     * Accumulates items across showActiveEvents calls until clearBannerItems is called; the banner
     * always receives a copy of it.
     */
    private val bannerItems = mutableListOf<TextItem>()
    /**
     * Start time in milliseconds, shared by the delayed report and the inflation-finished report.
     */
    var initTime: Long = 0

    init {
        // apply runs before inflate is called, so the start time and the one-second report are set
        // up before inflation begins.
        AsyncLayoutInflater(context).apply {
            initTime = System.currentTimeMillis()
            scheduleViewLoadReport()
        }.inflate(R.layout.hyzs_container_channel_host_active, this,
                object : AsyncLayoutInflater.OnInflateFinishedListener {
                    override fun onInflateFinished(view: View, resource: Int, root: ViewGroup?) {
                        // Views are wired only when a root was supplied; otherwise nothing is
                        // added, no presenter is created and the delayed report is left to fire.
                        if (root != null) {
                            mViewDisp?.dispose()
                            mViewDisp = null

                            root.addView(view)
                            findViews()
                            // Order matters: findViews must fill mActiveTitle before addListeners
                            // registers the banner callbacks, and the presenter must exist before
                            // addListeners may trigger the first fetch.
                            initPresenter()
                            addListeners()
                            mLayoutInflateCallBack?.onLayoutInflated(this@ChannelBulletinView)
                            PreviewEvent.PreviewReporter.reportAsyncNotice(initTime, PreviewEvent.counter)
                        }
                    }
                })
    }

    private fun findViews() {
        // The card itself is the panel whose visibility and background are toggled.
        mPanelView = this
        mActiveTitle = findViewById(R.id.tbv_active_title)
        mActiveCloseView = findViewById(R.id.iv_active_close)
    }

    /**
     * Needed before a fresh set of tags, because showActiveEvents only adds to the list.
     */
    fun clearBannerItems() {
        SafeLists.clear(bannerItems)
    }

    fun setCardViewShow(show: Boolean) {
        mPanelViewShow = show
    }

    fun setLayoutInflateCallBack(callBack: BaseChannelSettingContainer.LayoutInflateCallBack?) {
        mLayoutInflateCallBack = callBack
    }

    //********************************Banner CallBack Start 1*************************************

    override fun createChildView(item: TextItem, parentView: View?): View {
        // The banner passes its item row as parentView; the cast throws if it is not a
        // LinearLayout.
        val parent = parentView as LinearLayout
        val textView = TextView(context)
        // Type 1 gets the announce label; every other type gets the recruit label.
        textView.setText(if (item.type == 1) R.string.hyzs_channel_setting_announce else R.string.hyzs_channel_setting_recruit)
        textView.setTextSize(12f)
        textView.setTextColor(resources.getColor(R.color.hyzs_white))
        val llParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        llParams.leftMargin = DisplayUtil.dpToPx(10f)

        val line = View(context)
        val lineLp = LinearLayout.LayoutParams(DisplayUtil.dpToPx(0.5f), DisplayUtil.dpToPx(12f))
        line.background = resources.getDrawable(R.color.hyzs_white_transparency_50_percent)
        lineLp.leftMargin = DisplayUtil.dpToPx(7f)
        lineLp.rightMargin = DisplayUtil.dpToPx(6f)
        // Both views are inserted at index 0, the line first and the label after it, so the row
        // reads label, divider, then the existing item content.
        parent.addView(line, 0, lineLp)

        parent.addView(textView, 0, llParams)
        //招募项展示更多按钮
        if (item.type == 0) {
            // Type 0 items also get a more button appended at the end of the row.
            addMoreButton(parent, item)
        }
        return parent
    }

    override fun onItemShow(item: TextItem?, position: Int) {
        item?.let {
            // Type 0 is reported as recruit and any other type as announce; the id falls back to 0
            // when the extra map holds no Int id.
            val dataType = if (it.type == 0) "recruit" else "announce"
            val id = parseIdFromMap(it.extra)
            LiveStatReporter.reportNoticeShow(LiveConfigManager.getInstance().seqNo, dataType, id.toLong())
        }
    }

    override fun onItemClick(item: TextItem?, position: Int) {
        val webService = ServiceManager.getInstance().getService(IWebViewService::class.java)
        item?.let {
            webService?.also { webService ->
                var url = getUrlFromMap(it.extra)
                // For the appeal page a category is appended from the last label type, e.g. the
                // url becomes url?category=game for a game label, otherwise url?category=ent.
                if (WebUrls.WEB_URL_ANCHOR_APPEAL.get() == url) {
                    var category = if (ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType())) "game" else "ent"
                    url += "?category=$category"
                }
                webService.openWebViewActivity(context, url, true)
            }
            //上报
            val dataType = if (it.type == 0) "recruit" else "announce"
            // The click is reported whether or not the web view service was found.
            val id = parseIdFromMap(it.extra)
            LiveStatReporter.reportNoticeClick(LiveConfigManager.getInstance().seqNo, dataType, id.toLong())

            ReportUtils2.reportEventWithValue("Click/Setting/Promotion", "点击/配置页/推广弹出框")
        }

    }

    //********************************Banner CallBack End 1*************************************

    override fun showActiveEvents(list: List<TagItem>) {
        // Current label id as a string, used to match each tag's value.
        val curLabelId = ChannelInfoConfig.getLastChannelLabelData().labelId.toString()

        // Tags are kept when their value is a single character or contains the label id as a
        // substring; e.g. with label id 12, values "3,12" and "*" pass while "3,14" is dropped.
        val filterTags = list.filter { tag ->
            tag.value.length == 1 || tag.value.contains(curLabelId)
        }

        filterTags.forEach { tag ->
            val textItem = TextItem().apply {
                text = SpannableStringBuilder(tag.tag)
                type = tag.tagId
                // The tag's extra becomes the url and its count becomes the id, read back later by
                // getUrlFromMap and parseIdFromMap.
                extra = HashMap<String, Any>().apply {
                    SafeMaps.put(this, "url", tag.extra)
                    SafeMaps.put(this, "id", tag.count)
                }
            }
            // A tag whose TextItem is already present is skipped, so repeated deliveries do not
            // add it twice.
            if (SafeLists.contains(bannerItems, textItem)) {
                return@forEach
            }
            // Type 1 items go to the front and others to the end, so tags [A type 0, B type 1, C
            // type 1] yield [C, B, A].
            if (tag.tagId == 1) {
                SafeLists.addAt(bannerItems, 0, textItem)
            } else {
                SafeLists.add(bannerItems, textItem)
            }
        }
        mActiveTitle?.let {
            // The limit is set to the full item count and the banner gets a copy, so later changes
            // to bannerItems reach it only on the next call.
            it.limitSize = bannerItems.size
            it.items = ArrayList(bannerItems)
        }
        // The panel is only ever made visible here, never hidden, and not while mPanelViewShow is
        // true.
        if (bannerItems.size > 0 && !mPanelViewShow) {
            mPanelView?.visibility = View.VISIBLE
        }
        //PV
        val channelLabelData = ChannelInfoConfig.getLastChannelLabelData()
        // The background follows whether the last label is a game label.
        if (ChannelTypeHelper.isGameIdLegacy(channelLabelData.labelType, channelLabelData.labelId.toLong())) {
            mPanelView?.setBackgroundResource(R.drawable.hyzs_shape_bg_channel_set_game)
        } else {
            mPanelView?.setBackgroundResource(R.drawable.hyzs_shape_bg_channel_set_live)
        }
        ReportUtils2.reportEventWithValues("PageView/Setting/Promotion", "PV/配置页/推广弹出框", channelLabelData.labelName)
    }

    /**
     * Returns defId when the map is null, has no id, or the id is not an Int.
     */
    private fun parseIdFromMap(map: Map<String, Any>?, defId: Int = 0): Int {
        var id = defId
        map?.let {
            val obj = SafeMaps.get(map, "id", null)
            if (obj is Int) {
                id = obj
            }
        }
        return id
    }

    /**
     * Returns an empty string when the map is null or has no url entry.
     */
    private fun getUrlFromMap(map: Map<String, Any>?): String {
        var url = ""
        map?.let {
            val value = SafeMaps.get(map, "url", null) as String?
            if (value != null) {
                url = value
            }
        }
        return url
    }

    override fun onClick(v: View) {
        // Closing hides the whole card; it reappears when showActiveEvents next finds items and
        // the flag allows it.
        if (v.id == R.id.iv_active_close) {
            mPanelView?.visibility = View.GONE
            ReportUtils2.reportEventWithValue("Click/activity/push/close", "点击/活动中心/活动推荐/关闭")
        }
    }

    /**
     * The button is appended after the existing row content, so it sits at the end of the row.
     */
    private fun addMoreButton(parent: LinearLayout, item: TextItem) {
        val moreButton = TextView(context).apply {
            setText(R.string.hyzs_channel_setting_recruit_more)
            setTextSize(12f)
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.hyzs_ic_active_more, 0)
            setTextColor(resources.getColor(R.color.hyzs_color_blue_7AA3D9))
        }

        val llParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        llParams.leftMargin = DisplayUtil.dpToPx(10f)
        parent.addView(moreButton, llParams)
        moreButton.setOnClickListener { view ->
            if (item.type == 1) {
                //显示公会公告
                val webService = ServiceManager.getInstance().getService(IWebViewService::class.java)
                webService?.openWebViewActivity(context, getUrlFromMap(item.extra), item.text.toString())
            } else {
                //显示活动中心
                val activeService = ServiceManager.getInstance().getService(IActiveCenterService::class.java)
                // Opens the activity center, passing WebConfigProperties.enableLgnJump, and
                // reports the click with the last label name.
                activeService?.openActivityCenter(context, WebConfigProperties.enableLgnJump.get())
                ReportUtils2.reportEventWithValues("Click/Setting/Activities", "点击/配置页/活动入口", ChannelInfoConfig.getLastLabelName())
            }
        }
    }

    fun initPresenter() {
        // Creates the presenter once; later calls keep the existing one.
        mBulletinPresenter ?: run {
            mBulletinPresenter = IChannelBulletinContract.BulletinPresenter(this)
        }
    }

    fun dispatchPresenterAction(curLabelId: Int) {
        mBulletinPresenter?.fetchActiveData(curLabelId)
    }

    private fun addListeners() {
        mActiveCloseView?.setOnClickListener(this)
        mActiveTitle?.setItemOnClickListener(this)
        mActiveTitle?.setCustomCallback(this)
        // A fetch is started only when a last label name exists, using the last label id.
        if (!StringUtils2.isEmpty(ChannelInfoConfig.getLastLabelName())) {
            //有标签名时才拉取数据
            dispatchPresenterAction(ChannelInfoConfig.getLastLabelId())
        }
    }

    /**
     * Drops the presenter and the inflate callback, so later lifecycle calls do nothing until
     * initPresenter runs again.
     */
    fun onDestroy() {
        L.info(TAG, "onDestroy")
        mBulletinPresenter?.dispose()
        mBulletinPresenter = null
        mLayoutInflateCallBack = null
    }

    fun onStart() {
        mBulletinPresenter?.onStart()
    }

    fun onResume() {
        // Each resume reloads announcements through the presenter.
        mBulletinPresenter?.loadAnnouncements()
    }

    fun onPause() {
        // Pause maps to the presenter's onStop, pairing with onStart.
        mBulletinPresenter?.onStop()
    }

    private fun scheduleViewLoadReport() {
        //one second later report
        val scheduleDirect = AndroidSchedulers.mainThread().scheduleDirect({
            L.info(TAG, "viewLoadReport")
            PreviewEvent.PreviewReporter.reportAsyncNotice(initTime, PreviewEvent.getState())
        }, 1, TimeUnit.SECONDS)
        mViewDisp = scheduleDirect
    }
}
