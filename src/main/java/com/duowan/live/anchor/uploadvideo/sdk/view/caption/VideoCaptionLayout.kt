/*
 * Shows a paged grid of caption materials (four columns) for one material category and passes the
 * user's pick on to caption or animation listeners. setupPages registers this layout as the
 * helper's page callback and asks it to load tabs for mEPresenterVideoMaterial. onTabsReceived
 * keeps only the first tab, puts a placeholder model with id -1 at the front of each of its pages,
 * and passes those pages to updateSubInfos. Without tabs, or after a failure, it shows the empty
 * view instead. Each page's CaptionSubAdapter sends clicks back to applyCaptionSelection, which
 * chooses a type code from the model and the current tab. clearSelection and setSelectedState edit
 * isSelected flags and redraw the cached adapter at index 0.
 */
package com.duowan.live.anchor.uploadvideo.sdk.view.caption

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.util5.VeReportUtil
import app.videopage.VideoMaterialPageHelper
import com.duowan.HUYA.PresenterVideoMaterial2
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.anchor.uploadvideo.repository.model.VideoModel
import com.duowan.live.anchor.uploadvideo.sdk.data.CaptionFont
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.BaseMoreLayout
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.BaseMorePageAdapter
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.IPageNsCallback
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageSubInfo
import com.duowan.live.anchor.uploadvideo.sdk.view.pagelist.info.PageTabInfo
import com.dallevex.astuetz.PagerSlidingTabStrip

class VideoCaptionLayout(context: Context) : BaseMoreLayout<VideoModel>(context), ICaptionListener,
    IPageNsCallback<VideoModel> {
    val TAG = "VideoCaptionLayout"
    /**
     * Material category to request. When it is null, setupPages loads nothing and getType falls
     * back to EPresenterVideoMaterial_ALL.
     */
    var mEPresenterVideoMaterial: PresenterVideoMaterial2? = null
    var mCaptionListener: VideoCaptionPageAdapter.CaptionListener? = null
    var mcaptionAnimListener: VideoCaptionPageAdapter.CaptionAnimListener? = null
    var mPageTabPop: Int = 0
    /**
     * Written only by onCaptionUpdated, together with mCaptionFancyFontConfigPath.
     */
    var mCaptionBoxConfigPath: String? = null
    var mCaptionFancyFontConfigPath: String? = null

    init {
        // Also passed as the column count to CaptionSubAdapter in createPageAdapter.
        mItemCount = 4
        mNsHelper = VideoMaterialPageHelper()
    }

    /**
     * Only the first tab is changed. One shared clearModel instance is put at index 0 of every
     * page in that tab, so it is always the first cell. Its videoSourceType copies the material
     * value, or 0 when no material is set.
     */
    private fun insertPlaceholderModel(mripVideoTabInfos: ArrayList<PageTabInfo<VideoModel>>) {
        if (mripVideoTabInfos.size > 0) {

            val clearModel = VideoModel().apply {
                id = -1
                videoSourceType = mEPresenterVideoMaterial?.value() ?: 0
            }

            // [tab [page [model]]]
            val videoTabInfoList = mripVideoTabInfos[0].list
            videoTabInfoList?.forEach { videoModelVideoListInfo ->
                (videoModelVideoListInfo.list)?.add(0, clearModel)
            }
        }
    }

    /**
     * Builds one VideoCaptionAdapter per page. A click reaches applyCaptionSelection only if the
     * listener given to the constructor is a VideoCaptionLayout; for any other listener the page
     * is just redrawn.
     */
    class CaptionSubAdapter(listener: BaseMorePageAdapter.IMoreListener, columnCount: Int)
        : BaseMorePageAdapter<VideoModel>(listener, columnCount) {

        override fun createAdapter(
            info: PageSubInfo<VideoModel>,
            position: Int
        ): RecyclerView.Adapter<*> {
            val videoPagerAdapter = VideoCaptionAdapter()
            val dataList = info.list
            videoPagerAdapter.setGroupEnabled(info.hasMore)
            videoPagerAdapter.datas = dataList
            videoPagerAdapter.setStickerListener(
                object : VideoCaptionAdapter.OnClickStickerListener {
                    override fun onStickerClick(
                        position: Int,
                        model: VideoModel,
                        sticker: String?
                    ) {
                        val listener = listenerRef.get()
                        val pageTitle = getPageTitle(position)

                        // text animation items are single-selected by id
                        model?.let { m ->
                            if (m.videoSourceType == 8) {
                                // Single selection by id: clicking id 12 selects only the items
                                // with id 12. The placeholder has id -1, so the id > 0 check means
                                // it can never be selected here.
                                dataList?.forEach { it.isSelected = it.id > 0 && it.id == m.id }
                            }
                        }

                        if (listener is VideoCaptionLayout) {
                            // The selection flags are updated before dispatch. The page is redrawn
                            // after dispatch whether or not the listener matched.
                            listener.applyCaptionSelection(position, model, sticker, pageTitle as String?)
                        }
                        videoPagerAdapter.notifyDataSetChanged()
                    }
                })
            return videoPagerAdapter
        }
    }

    override fun onTabsReceived(
        mVideoTabInfos: ArrayList<PageTabInfo<VideoModel>>?,
        type: String?
    ) {
        // A null or empty tab list goes to the empty view. Any tabs after index 0 are ignored.
        if (mVideoTabInfos != null && mVideoTabInfos.size > 0) {
            //  [page [model]]
            hideEmptyView()
            insertPlaceholderModel(mVideoTabInfos)
            updateSubInfos(
                mVideoTabInfos[0].list,
                mVideoTabInfos[0].id,
                mVideoTabInfos[0].title
            )
        } else {
            showEmptyView()
        }
    }

    override fun onRequestFailed() {
        showEmptyView()
    }

    /**
     * The page callback must be set before loadPkgTabs, so that the loaded tabs reach
     * onTabsReceived and onRequestFailed on this layout.
     */
    override fun setupPages() {
        super.setupPages()
        mNsHelper?.setPageCallback(this)
        mEPresenterVideoMaterial?.let {
            mNsHelper?.loadPkgTabs(it, null, false, null)
        }
    }

    override fun getLayoutResId() = R.layout.layout_video_caption

    override fun getType(): PresenterVideoMaterial2 = mEPresenterVideoMaterial
        ?: PresenterVideoMaterial2.EPresenterVideoMaterial_ALL

    /**
     * The listener argument is not used; this layout is always the adapter's listener, which the
     * click routing in CaptionSubAdapter relies on.
     */
    override fun createPageAdapter(listener: BaseMoreLayout<*>): BaseMorePageAdapter<VideoModel> {
        return CaptionSubAdapter(this, mItemCount).apply {
            setItemSpacing(12f)
        }
    }

    override fun createTabClickListener(): PagerSlidingTabStrip.OnTabClickListener? = null

    //清空选中
    fun clearSelection() {
        // Clears every page's models but redraws only the cached adapter at index 0.
        mSubList?.let { subList ->
            if (subList.isNotEmpty()) {
                for (info in subList) {
                    info.list?.forEach { it.isSelected = false }
                }
                mPageAdatper?.getCachedAdapter(0)?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Checks the tab id first and then the tab name for the marker substring; a match in either
     * returns true. isLoopTab and isExitTab work the same way with their own markers.
     */
    fun isEnterTab(): Boolean {
        mTabId?.let {
            if (it.contains("入场")) {
                return true
            }
        }
        mTabName?.let {
            if (it.contains("入场")) {
                return true
            }
        }
        return false
    }

    fun isLoopTab(): Boolean {
        mTabId?.let {
            if (it.contains("循环")) {
                return true
            }
        }
        mTabName?.let {
            if (it.contains("循环")) {
                return true
            }
        }
        return false
    }

    fun isExitTab(): Boolean {
        mTabId?.let {
            if (it.contains("出场")) {
                return true
            }
        }
        mTabName?.let {
            if (it.contains("出场")) {
                return true
            }
        }
        return false
    }

    /**
     * Type 8 is checked first, so an animation model never reaches the caption branch. Inside it,
     * the enter check runs before exit and exit before loop, so a tab matching more than one
     * marker uses the first. A null sticker sends nothing and reports nothing. For other models,
     * type 6 stays 6 and every other value becomes 5; for example, the placeholder with no
     * material has type 0 and is sent as 5.
     */
    fun applyCaptionSelection(position: Int, model: VideoModel?, sticker: String?, pageTitle: String?) {
        model?.apply {
            when {
                // 8: text animation material; 81/82/83 are the enter/exit/loop animation types
                videoSourceType == 8 -> {
                    L.info(TAG, "是文字动画啊")
                    when {
                        isEnterTab() -> sticker?.apply {
                            mcaptionAnimListener?.onAnimSelected(
                                    81,
                                    this
                            )
                            VeReportUtil.reportAnimationIconClick(mTabName, position)
                        }
                        isExitTab() -> sticker?.apply {
                            mcaptionAnimListener?.onAnimSelected(
                                    82,
                                    this
                            )
                            VeReportUtil.reportAnimationIconClick(mTabName, position)
                        }
                        isLoopTab() -> sticker?.apply {
                            mcaptionAnimListener?.onAnimSelected(
                                    83,
                                    this
                            )
                            VeReportUtil.reportAnimationIconClick(mTabName, position)
                        }
                        else -> L.info(TAG, "动画的tab配错了或者都不匹配，暂时不支持")
                    }
                }
                sticker != null -> {
                    val type = if (videoSourceType == 6) 6 else 5
                    mCaptionListener?.onCaptionSelected(
                            type,
                            sticker
                    )
                    L.debug(TAG, "changeCaptionFontBean type $type path $sticker")
                }
            }
        }
    }

    /**
     * A non-empty item sets isSelected on models whose filePath equals it, but leaves other
     * models' flags as they were. A null or empty item clears every flag. Only the cached adapter
     * at index 0 is redrawn.
     */
    fun setSelectedState(item: String?) {
        mSubList?.let { subList ->
            if (subList.isNotEmpty()) {
                for (info in subList) {
                    info.list?.forEach {
                        if (!item.isNullOrEmpty()) {
                            if (item == it.filePath) {
                                it.isSelected = true
                            }
                        } else {
                            it.isSelected = false
                        }
                    }
                }
                mPageAdatper?.getCachedAdapter(0)?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Of all the caption parameters, only the two config paths are kept.
     */
    override fun onCaptionUpdated(
        id: Int,
        size: Int,
        color: Int,
        fontName: String?,
        path: String?,
        selectTextColor: String?,
        selectEdgingColor: String?,
        info: CaptionFont?,
        fancyFontConfigPath: String?,
        captionBoxConfigPath: String?
    ) {
        this.mCaptionBoxConfigPath = captionBoxConfigPath
        this.mCaptionFancyFontConfigPath = fancyFontConfigPath
    }

}
