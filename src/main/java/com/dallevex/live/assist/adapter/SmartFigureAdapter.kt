/*
 * Binds a list of cartoon figure items into a recycler, showing each icon, its selected state and
 * whether its figure file is cached, downloading or not yet fetched. Tapping an unselected item
 * asks cartoonCallback to fetch field control data. SmartFigureDownloadCallback then reports that
 * download and either announces a cached figure or finds or starts a CartoonFigureDownloader.
 * FigureLoaderListener follows that loader, updates the holder's icon and progress views, and
 * tells smartVirtualAdapter once the figure is downloaded. Each holder records boundPath, so
 * callbacks from a loader meant for a recycled row leave that row's views alone.
 */
package com.dallevex.live.assist.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import cartoon.PresenterResourceSet
import cartoon.PresenterResourceSet.PresenterResourceItem
import app.cartoon.icon.CartoonIconCache
import app.figure.download.CartoonFigureDownloader
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder
import com.duowan.live.common.widget.CircleProgressView
import com.dallevex.ciku.apm.function.Func
import com.dallevex.live.assist.api.SmartAssistApiConfig
import com.dallevex.live.assist.impl.ISmartVirtualCartoon
import com.dallevex.live.downloader.AbstractLoader
import com.dallevex.live.downloader.DownloadLoaderManager
import com.dallevex.live.utils.DensityUtil
import report.ReportEventGroup
import imageloader.ImageLoader2
import java.io.File
import java.lang.ref.WeakReference

class SmartFigureAdapter : BaseRecyclerAdapter<PresenterResourceItem?>() {
    /**
     * Receives onFigureDownloaded from FigureLoaderListener after a loader finishes, and from
     * holders whose figure file already exists.
     */
    var smartVirtualAdapter: ISmartVirtualAdapter? = null

    /**
     * Item clicks use this to start the field control download; while it is null, clicks do
     * nothing.
     */
    var cartoonCallback : ISmartVirtualCartoon.ICallback? = null


    override fun getLayoutResource(viewType: Int): Int {
        return R.layout.hyzs_item_smart_virtual
    }

    override fun getViewHolder(itemView: View, viewType: Int): ItemViewHolder<*, *> {
        return SmartFigureAdapter.ViewHolder(itemView, viewType, this)
    }


    /**
     * Gives the loader a listener bound to this item and holder; a null loader is ignored.
     */
    private fun attachLoaderListener(data: PresenterResourceItem, loader: AbstractLoader?, holder: SmartFigureAdapter.ViewHolder) {
        if(loader == null) {
            return
        }
        loader.setLoaderListener(FigureLoaderListener(data, loader, holder, smartVirtualAdapter))
    }

    //更新选中的
    fun updateSelectedItem(id : String?) {
        // An empty or null id clears the enabled flag on every item. Otherwise only items whose
        // conf iId string equals id are enabled; for example, id "12" enables the item with iId
        // 12.
        val list = dataList
        list.forEach {
            if (TextUtils.isEmpty(id)) {
                it?.isEnabled = false
            } else {
                it?.isEnabled =
                    (id == it?.conf?.iId.toString())
            }
        }
        // Rebinds all rows so that setSelected reflects the new flags.
        notifyDataSetChanged()
    }


    class ViewHolder(view: View?, viewType: Int, adapter: SmartFigureAdapter) :
        ItemViewHolder<PresenterResourceItem?, SmartFigureAdapter>(view, viewType, adapter) {
        var ivRandomImage: ImageView? = null
        var ivDownloadIcon: ImageView? = null
        var downloadProgress: CircleProgressView? = null
        /**
         * Path of the figure file this holder last bound; listeners compare against it to tell
         * whether the row still shows their item.
         */
        var boundPath: String? = null






        override fun initView(item: View) {
            ivRandomImage = item.findViewById(R.id.iv_random_image)
            ivDownloadIcon = item.findViewById(R.id.iv_download_icon)
            downloadProgress = item.findViewById(R.id.cpv_downloading_progress)
        }

        override fun setData(data: PresenterResourceItem?, position: Int) {
            if (data == null) return
            ImageLoader2.getInstance().displayRound(
                ivRandomImage?.context, ivRandomImage,
                data.conf?.sIconUrl, null, 0, DensityUtil.dp2px(ivRandomImage?.context, 8f)
            )

            // The selected look follows isEnabled, which updateSelectedItem sets.
            ivRandomImage?.setSelected(data.isEnabled)
            val filePath = CartoonIconCache.cartoonFigurePath(data)
            boundPath = filePath
            val f = File(filePath)
            // A cached file hides both download views; otherwise a registered loader, if any,
            // decides the state.
            if(f.exists()) {
                ivDownloadIcon?.visibility = View.INVISIBLE
                downloadProgress?.visibility = View.INVISIBLE
            }else {
                val itemTask = DownloadLoaderManager.getInstance().getLoader(filePath as String?)
                // No loader exists yet, so the download icon is shown.
                if (itemTask == null) {
                    downloadProgress?.visibility = View.GONE
                    ivDownloadIcon?.visibility = View.VISIBLE
                } else {
                    val taskEntity = itemTask.taskEntity
                    // Status 3 shows the progress ring, status 8 hides both views, and any other
                    // status shows the download icon.
                    when (taskEntity.taskStatus) {
                        3 -> {
                            downloadProgress?.visibility = View.VISIBLE
                            ivDownloadIcon?.visibility = View.GONE
                        }

                        8 -> {
                            downloadProgress?.visibility = View.GONE
                            ivDownloadIcon?.visibility = View.GONE
                        }
                        else -> {
                            downloadProgress?.visibility = View.GONE
                            ivDownloadIcon?.visibility = View.VISIBLE
                        }
                    }
                    // label keeps the cache path on the item. The listener is attached again with
                    // this holder, so progress reaches the row that now shows the item.
                    data.label = filePath
                    this@ViewHolder.callback?.attachLoaderListener(
                        data,
                        itemTask,
                        this@ViewHolder
                    )
                }
            }

            ivRandomImage?.setContentDescription(data.conf?.sName)
            ivRandomImage?.setOnClickListener { v ->
                val adapter = callback ?: return@setOnClickListener
                val smartAssistConfig = SmartAssistApiConfig.smartAssistConfig
                val selectId: String? = smartAssistConfig?.selectId
                //已经是选中状态
                if (selectId.equals("cartoon_figure" + data.conf?.iId?.toString())) {
                    L.info("SmartFigureAdapter", "not handler this click")
                    return@setOnClickListener
                }
                //如果本地不存在再拉下
                adapter.cartoonCallback?.downloadFieldControl(
                    data.conf?.iId?.toString(),
                    SmartFigureDownloadCallback(data, this)
                )
            }
        }

        /**
         * Called from SmartFigureDownloadCallback to hook a loader to this row through the
         * adapter.
         */
        fun downloadListener(data: PresenterResourceItem, loader: AbstractLoader?) {
            callback?.attachLoaderListener(data, loader, this)
        }

        /**
         * Reports a figure whose file already exists straight to smartVirtualAdapter.
         */
        fun downloadFinish(data: PresenterResourceItem) {
            callback?.smartVirtualAdapter?.onFigureDownloaded(data)
        }
    }

    /**
     * Holds the holder and the adapter weakly, so a pending download does not keep them alive.
     * Views are updated only while the loader's key equals this figure's cache path and the holder
     * still shows that path.
     */
    private class FigureLoaderListener(data: PresenterResourceItem, itemTask: AbstractLoader, holder: SmartFigureAdapter.ViewHolder,adapter: ISmartVirtualAdapter? ) : AbstractLoader.LoaderListener {
        /**
         * The loader this listener was made for. The callbacks check this field, not their loader
         * argument, except that onFinish reads the bean from the argument.
         */
        val loader: AbstractLoader = itemTask
        val data: PresenterResourceItem = data


        private val holderRef: WeakReference<SmartFigureAdapter.ViewHolder>?
        private val adapterRef: WeakReference<ISmartVirtualAdapter>?

        init {
            this.holderRef = WeakReference(holder)
            this.adapterRef = WeakReference(adapter)
        }


        /**
         * True only when the loader key and the holder's boundPath both equal this item's cache
         * path; a collected holder makes it false.
         */
        private fun isSameTask(data: PresenterResourceItem, loader: AbstractLoader?): Boolean {
            val filePath = CartoonIconCache.cartoonFigurePath(data)
            return filePath == loader?.key && filePath == holderRef?.get()?.boundPath
        }

        override fun onQueue(loader: AbstractLoader?) {

        }

        override fun onStart(loader: AbstractLoader?) {
            if (isSameTask(data, this.loader)) {
                val holder = holderRef?.get()

                holder?.ivDownloadIcon?.visibility = View.GONE
                holder?.downloadProgress?.visibility = View.VISIBLE
                holder?.downloadProgress?.setPercent(0)
            }
        }

        override fun onProgressUpdate(progress: Float) {
            if (isSameTask(data, loader)) {
                val holder = holderRef?.get()
                // Float progress is truncated, so 42.9 shows as 42.
                holder?.downloadProgress?.setPercent(progress.toInt())
            }
        }

        override fun onFinish(loader: AbstractLoader?) {
            if (isSameTask(data, this.loader)) {
                val holder = holderRef?.get()
                holder?.ivDownloadIcon?.visibility = View.GONE
                holder?.downloadProgress?.visibility = View.GONE
            }
            // This check skips boundPath, so the download is still reported after the row was
            // recycled, as long as the holder is alive. The finished item is read from the loader
            // passed in, as a CartoonFigureDownloader.
            if (CartoonIconCache.cartoonFigurePath(data) == this.loader.key) {
                val holder = holderRef?.get()
                if (holder != null) {
                    val bean = (loader as CartoonFigureDownloader).bean
                    if(bean != null) {
                        val adapter = adapterRef?.get()
                        adapter?.onFigureDownloaded(bean)
                    }
                }
            }
        }

        override fun onCancel(loader: AbstractLoader?) {
            if (isSameTask(data, this.loader)) {
                val holder = holderRef?.get()
                holder?.ivDownloadIcon?.visibility = View.VISIBLE
                holder?.downloadProgress?.visibility = View.GONE
            }
        }
    }

    /**
     * 场控下载成功后上报，并下载对应形象
     */
    internal class SmartFigureDownloadCallback(data: PresenterResourceItem, holder: SmartFigureAdapter.ViewHolder) :
        ISmartVirtualCartoon.ISmartFieldControlDownload {
        private val data: PresenterResourceItem
        private val holderRef: WeakReference<SmartFigureAdapter.ViewHolder>?

        init {
            this.data = data
            holderRef = WeakReference(holder)
        }

        /**
         * Sets path and category on the item, then reports the download event with the item's iId
         * as nameId.
         */
        override fun onSuccess(fieldControlId: String, path: String?) {
            val map: MutableMap<String, Any?> = HashMap()
            data.path = path
            data.category = fieldControlId
            map["nameId"] = data.conf?.iId.toString()
            Func.report(ReportEventGroup.CartoonReportEvent.FIELD_CONTROL_DOWNLOADED, map)
            val filePath = CartoonIconCache.cartoonFigurePath(data)
            val f = File(filePath)
            // A cached figure is announced at once. Otherwise an existing loader for the path is
            // reused, or a new CartoonFigureDownloader is created.
            if(f.exists()) {
                holderRef?.get()?.downloadFinish(data)
            }else {
                var downloader = DownloadLoaderManager.getInstance().getLoader(filePath)
                if(downloader == null) {
                    downloader = CartoonFigureDownloader(data)
                    // Attaching before addLoader means the listener is already in place when the
                    // manager receives the loader.
                    holderRef?.get()?.downloadListener(data,downloader)
                    DownloadLoaderManager.getInstance().addLoader(downloader)

                }else {
                    holderRef?.get()?.downloadListener(data,downloader)
                }
            }


        }

        /**
         * On failure the item and its views stay as they were.
         */
        override fun onFail() {}
    }

    /**
     * A single-method interface, so a lambda can be assigned to smartVirtualAdapter.
     */
    fun interface ISmartVirtualAdapter {
        fun onFigureDownloaded(data :PresenterResourceSet.PresenterResourceItem?)
    }

    companion object {
    }
}
