/*
 * Shows the background sticker tab as a grid filled by StickerBgPresenter, which calls back
 * setData. A tapped item is handled by its type: type 1 broadcasts a StickerWrapper, type 2 opens
 * the image picker, type 3 or a cached sticker is selected, and any other sticker is downloaded
 * while the adapter watches progress. Deleting a background removes its folder, sends a
 * TextChangeEvent that StickerBgManager uses to clear an applied background, and rebuilds the
 * list. A DirPath event also rebuilds the list. The instance registers with ArkUtils in its
 * constructor and unregisters on detach.
 */
package com.dallevex.live.customer.view.tab

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dorvinor.DorviNorReporter
import com.duowan.auk.ArkUtils
import com.duowan.auk.ArkValue
import com.duowan.auk.signal.IASlot
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.framework.BaseViewContainer
import com.duowan.live.one.util.DisplayUtil
import com.duowan.live.one.util.ToastHelper
import com.dallevex.live.conventional.view.tab.PluginStickerNormalContainer
import com.dallevex.live.customer.adapter.PluginStickerTabBgAdapter
import com.dallevex.live.downloader.DownloadLoaderManager
import com.dallevex.live.textwidget.adapter.ItemOffsetDecoration
import com.dallevex.live.textwidget.bean.StickerBean
import com.dallevex.live.textwidget.bean.TabStickerInfo
import com.dallevex.live.ui.dialog.CommonDialog
import com.dallevex.mtp.utils.FileUtil
import config.GiftCountState
import resource.download.StickerLoader
import java.io.File
import java.lang.ref.WeakReference
import app.sticker.stats.DirPath
import app.sticker.stats.StickerWrapper
import app.sticker.stats.TextChangeEvent
import app.sticker7.StickerPrefs
import app.sticker7.StickerUtils

/**
 * @Description: 背景贴纸tab View 容器
 */
@SuppressLint("ViewConstructor")
class PluginStickerBgContainer(context: Context, private val mTabStickerInfo: TabStickerInfo, private val compact: Boolean, listener: PluginStickerNormalContainer.IPluginStickerListener) : BaseViewContainer<StickerBgContract.StickerBgPresenter>(context), PluginStickerTabBgAdapter.OnItemClickListener, StickerBgContract.IView {


    private var context: Context? = null
    private var adapter: PluginStickerTabBgAdapter? = null
    private var landscape: Boolean = false
    private var configuration: Configuration? = null
    /**
     * Created in the field initializer, which runs before init, so setupView can already call
     * loadStickers. createPresenter returns null and is not the source of this presenter.
     */
    private var presenter = StickerBgContract.StickerBgPresenter(WeakReference(this), mTabStickerInfo)
    private val listenerRef: WeakReference<PluginStickerNormalContainer.IPluginStickerListener> = WeakReference(listener)

    init {
        presenter.onCreate()
        setupView(context)
    }

    private fun loadStickers() {
        presenter.loadStickers()
    }

    private fun setupView(context: Context) {
        this.context = context
        LayoutInflater.from(getContext()).inflate(R.layout.hyzs_plugin_sticker_list_container, this, true)
        val recyclerView: RecyclerView = findViewById<RecyclerView>(R.id.sticker_lists)!!
        // The adapter must exist before loadStickers, because the presenter immediately calls
        // setData, which dereferences it.
        adapter = PluginStickerTabBgAdapter(this.context, listenerRef.get(), landscape)
        // column is 3 in landscape when not compact, otherwise 4. Example: landscape with compact
        // true gives 4.
        recyclerView.layoutManager = GridLayoutManager(this.context, column)
        recyclerView.addItemDecoration(ItemOffsetDecoration(column, 0, DisplayUtil.dpToPx(8f)))
        loadStickers()
        adapter!!.setOnItemClickListener(this)
        recyclerView.adapter = adapter
        configuration = this.context!!.resources.configuration
        // Both configuration and landscape are set only after the adapter has been built.
        landscape = configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE
        ArkUtils.register(this)
    }


    override fun createPresenter(): StickerBgContract.StickerBgPresenter? {
        return null
    }


    override fun onItemClick(stickerBean: StickerBean, position: Int, holder: PluginStickerTabBgAdapter.BgViewHolder) {
        if (stickerBean.type == 1) {
            ArkUtils.send(StickerWrapper(stickerBean))
            // Clears the background cache for the current orientation. configuration is set in
            // setupView, so it is non-null here.
            StickerPrefs.saveLivingBgCache(configuration!!.orientation == Configuration.ORIENTATION_LANDSCAPE, "")
        } else if (stickerBean.type == 2) {
            if (presenter != null) {
                val activity = findActivity(context)
                presenter.pickStickerImage(activity)
            }
        } else if (stickerBean.type == 3) {
            presenter.selectSticker(stickerBean)
            StickerPrefs.saveLivingBgCache(configuration!!.orientation == Configuration.ORIENTATION_LANDSCAPE, stickerBean.filePath)
        } else if (StickerUtils.isStickerCached(stickerBean)) {
            presenter.selectSticker(stickerBean)
            StickerPrefs.saveLivingBgCache(configuration!!.orientation == Configuration.ORIENTATION_LANDSCAPE, stickerBean.filePath)
        } else {
            // Reuses a loader already registered for this path, so tapping again during a download
            // only re-attaches the observer.
            val downloadLoader = DownloadLoaderManager.getInstance().getLoader(stickerBean.filePath)
            if (downloadLoader == null) {
                val loader = StickerLoader(stickerBean)
                if (adapter != null) adapter!!.observeDownload(stickerBean, loader, holder)
                DownloadLoaderManager.getInstance().addLoader(loader)
            } else {
                if (adapter != null) adapter!!.observeDownload(stickerBean, downloadLoader, holder)
            }
        }
        // Runs for every branch, including a download that has only just started, so the grid is
        // always redrawn.
        adapter!!.notifyDataSetChanged()
    }

    override fun onItemDelete(stickerBean: StickerBean, position: Int, holder: PluginStickerTabBgAdapter.BgViewHolder) {
        CommonDialog.create(this.getContext())
                .setTitle(ArkValue.gContext.getString(R.string.hyzs_sticker_bg_sure_delete))
                .setConfirmClickListener {
                    // Removes the trailing separator plus livingBg.png so that the containing
                    // folder is deleted. For example, .../x/livingBg.png becomes .../x. A path
                    // without that suffix is deleted as is.
                    val path = stickerBean.filePath.replace("${File.separatorChar}livingBg.png", "")

                    FileUtil.deleteFile(path)
                    DorviNorReporter.reportCustomBackground(false)
                    ArkUtils.send(TextChangeEvent(stickerBean.filePath))

                    // Rebuilds the list from disk so the deleted entry disappears.
                    loadStickers()
                    L.info("PluginStickerBgContainer", "delete bg path:$path")
                    false
                }
                .show()
    }


    @IASlot(executorID = 1)
    fun addStickerBg(event: DirPath) {
        loadStickers()
    }

    override fun init() {

    }

    val column: Int
        get() = if (StickerUtils.isLandscape(this.context) && !compact) 3 else 4

    override fun onDetachedFromWindow() {
        ArkUtils.unregister(this)
        // The presenter's lifecycle ends here; it was started with onCreate in init.
        presenter.onDestroy()
        super.onDetachedFromWindow()
    }

    override fun setData(list: java.util.ArrayList<StickerBean>?) {
        // A null list leaves the current grid unchanged.
        list?.run {
            adapter!!.setData(this)
        }
    }

    override fun onMaxCountReached() {
        ToastHelper.showResToastShort(R.string.hyzs_sticker_bg_approach_max)
    }

    companion object {

        /**
         * Read once when the companion is first initialized. StickerBgPresenter.pickStickerImage
         * reads GiftCountState again on every call.
         */
        val STICKER_BG_MAX_COUNT = GiftCountState.stcikerBgMax.get()


        /**
         * Walks baseContext links until it reaches an Activity. It returns null when the chain
         * ends in a context that is not a ContextWrapper, or when context is null.
         */
        fun findActivity(context: Context?): Activity? {
            var ctx = context
            while (ctx is ContextWrapper) {
                if (ctx is Activity) {
                    return ctx
                }
                ctx = ctx.baseContext
            }
            return null
        }


    }
}
