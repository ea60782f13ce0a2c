/*
 * Shows one tab's stickers in a grid and turns a tap into either applying the sticker or
 * downloading it. The constructor builds a StickerPresenter bound to the tab, registers it, then
 * inflates the grid, whose column count depends on tab type and orientation. The adapter routes
 * item clicks and download checks back here, and they are handed to the presenter or the shared
 * DownloadLoaderManager. The selection listener is held through a WeakReference shared with the
 * presenter, and the presenter is unregistered when the view leaves the window.
 */
package com.dallevex.live.conventional.view.tab

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import throttle.ClickThrottle
import com.duowan.live.R
import com.duowan.live.common.framework.BaseViewContainer
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.live.conventional.view.tab.StickerNormalContract.StickerPresenter
import com.dallevex.live.downloader.DownloadLoaderManager
import com.dallevex.live.textwidget.adapter.ItemOffsetDecoration
import com.dallevex.live.textwidget.adapter.PluginStickerTabAdapter
import com.dallevex.live.textwidget.bean.StickerBean
import com.dallevex.live.textwidget.bean.TabStickerInfo
import resource.download.StickerLoader
import app.sticker7.StickerUtils
import java.lang.ref.WeakReference

/**
 * 展示一个标签下贴纸列表的container
 */
@SuppressLint("ViewConstructor")
class PluginStickerNormalContainer : BaseViewContainer<StickerNormalContract.StickerPresenter>,
        PluginStickerTabAdapter.OnItemClickListener,
        StickerNormalContract.IView {

    /**
     * Assigned in initViews and read by getColumnCount, so getColumnCount must not run before
     * initViews.
     */
    private lateinit var viewContext: Context
    private lateinit var presenter: StickerPresenter
    private var adapter: PluginStickerTabAdapter? = null

    /**
     * 是否需要多选编辑状态
     */
    private var needsCheck = false

    private var listenerRef: WeakReference<IPluginStickerListener>? = null

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    @JvmOverloads
    constructor(context: Context, tabInfo: TabStickerInfo?, needsCheck: Boolean, listener: IPluginStickerListener) : super(context) {
        // listenerRef is still null at this point; the presenter gets the real reference through
        // setListener below, after listenerRef is assigned.
        presenter = StickerPresenter(this, listenerRef)
        // tabInfo must not be null; its pasterType becomes the presenter's tabType, which drives
        // the column count and the gift-count handling.
        presenter.bind(tabInfo!!, tabInfo.pasterType)
        this.needsCheck = needsCheck
        this.listenerRef = WeakReference(listener)
        // Registers the presenter with ArkUtils so its signal slot receives events;
        // onDetachedFromWindow unregisters it.
        presenter.onCreate()
        presenter.setListener(listenerRef)
        initViews(context)
    }

    private fun initViews(context: Context) {
        viewContext = context
        LayoutInflater.from(this.context).inflate(R.layout.hyzs_plugin_sticker_list_container, this, true)
        val tabRecycler = this.findViewById<RecyclerView>(R.id.sticker_lists)!!
        adapter = PluginStickerTabAdapter(this.context, listenerRef?.get()).apply {
            // The presenter's tabType must be non-null here; the item decoration below uses the
            // same span count so its offsets line up with the columns.
            tabRecycler.layoutManager = GridLayoutManager(viewContext, getColumnCount(presenter.tabType!!))
            tabRecycler.addItemDecoration(ItemOffsetDecoration(getColumnCount(presenter.tabType!!), 0, DisplayUtil.dpToPx(8F)))
            setTabStickerInfo(presenter.tabInfo)
            setOnItemClickListener(this@PluginStickerNormalContainer)
            // needsCheck switches the adapter into its multi-select editing state.
            setEditable(needsCheck)
            tabRecycler.adapter = this
        }
    }

    /**
     * The presenter in use is the one built in the constructor, not one returned from here.
     */
    override fun createPresenter(): StickerNormalContract.StickerPresenter? {
        return null
    }

    override fun init() {
    }

    fun getColumnCount(tabType: String): Int {
        val isLandscape = StickerUtils.isLandscape(viewContext)
        // For example, tab "2" gives 4 columns in portrait and 3 in landscape, tabs "0", "1", "3",
        // "4" and "5" give 3 or 2, and any other type gives 2.
        val spanCount = when (tabType) {
            "0" -> if (isLandscape) 2 else 3
            "1" -> if (isLandscape) 2 else 3
            "2" -> if (isLandscape) 3 else 4
            "3" -> if (isLandscape) 2 else 3
            "4" -> if (isLandscape) 2 else 3
            "5" -> if (isLandscape) 2 else 3
            else -> 2
        }
        return spanCount
    }

    override fun onItemDownload(stickerBean: StickerBean): Boolean {
        // Passes back the presenter's gift-count result unchanged.
        return presenter.tryHandleGiftCount(stickerBean)
    }

    /**
     * 刷新
     */
    fun refresh() {
        adapter?.notifyDataSetChanged()
    }


    override fun onItemClick(stickerBean: StickerBean, position: Int, holder: PluginStickerTabAdapter.StickerViewHolder) {
        // Drops taps that ClickThrottle reports as too fast, using 100 as its threshold.
        if (ClickThrottle.isFastClick(100)) {
            return
        }
        if (StickerUtils.isStickerCached(stickerBean)) {
            presenter.useSticker(stickerBean)
        } else {
            // If a loader for the same filePath is already registered, this holder is only
            // attached to it, so a second tap does not start a duplicate download.
            val oldLoader = DownloadLoaderManager.getInstance().getLoader(stickerBean.filePath)
            if (oldLoader == null) {
                val stickerLoader = StickerLoader(stickerBean)
                adapter?.bindLoaderListener(stickerBean, stickerLoader, holder)
                // The adapter listener is bound before the new loader is handed to the manager.
                DownloadLoaderManager.getInstance().addLoader(stickerLoader)
            } else {
                adapter?.bindLoaderListener(stickerBean, oldLoader, holder)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Unregisters the presenter from ArkUtils before the view finishes detaching.
        presenter.onDestroy()
        super.onDetachedFromWindow()
    }

    /**
     * Listener notified when a sticker is selected
     */
    interface IPluginStickerListener {
        /**
         * Select the sticker
         */
        fun onStickerSelected(pStickerInfo: StickerBean, isChecked: Boolean)
    }
}
