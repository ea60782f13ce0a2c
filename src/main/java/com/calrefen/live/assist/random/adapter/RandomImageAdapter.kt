/*
 * Shows a list of random cartoon figures. Each row has a rounded icon and a download indicator,
 * set from whether the figure's local file exists and from any loader the download manager holds
 * for that path. Tapping a row asks the adapter's ISmartVirtualCartoon.ICallback for field
 * control. On success, DownloadCallback2 either reports the item as ready or starts or reuses a
 * RandomFigureDownloader. Each loader gets a DownloadListener2 that updates the row while it still
 * shows the same path, trims the pending list on finish or cancel, and passes the finished item to
 * the ItemListener.
 */
package com.calrefen.live.assist.random.adapter

import android.text.TextUtils
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.ImageView
import com.duowan.live.R
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder
import com.duowan.live.common.widget.CircleProgressView
import com.dallevex.ciku.apm.function.Func
import com.dallevex.live.assist.api.SmartAssistApiConfig
import com.dallevex.live.assist.api.SmartFigureConfig
import com.dallevex.live.assist.impl.ISmartVirtualCartoon
import com.dallevex.live.downloader.AbstractLoader
import com.dallevex.live.downloader.DownloadLoaderManager
import com.dallevex.live.utils.DensityUtil
import app.cartoon.icon.CartoonIconCache
import app.cartoon2.CartoonItem
import app.figure.download.RandomFigureDownloader
import imageloader.ImageLoader2
import report.ReportConst
import java.io.File
import java.lang.ref.WeakReference
import java.util.HashMap

class RandomImageAdapter : BaseRecyclerAdapter<CartoonItem>() {

    private var itemListener: ItemListener? = null
    private var callback: ISmartVirtualCartoon.ICallback? = null
    /**
     * An entry is added when a new downloader is created, and one is removed from the front when
     * any download finishes or is cancelled, so the list's size tracks downloads still running;
     * hasPending reports whether it is non-empty.
     */
    private val pendingPaths: ArrayList<String> = ArrayList<String>()

    interface ItemListener {
        fun onDataReady(data: CartoonItem?)
    }

    class ViewHolder :
        ItemViewHolder<CartoonItem, RandomImageAdapter> {
        var ivRandomImage: ImageView? = null
        var ivDownloadIcon: ImageView? = null
        var downloadProgress: CircleProgressView? = null
        /**
         * Path of the figure file this holder last bound; download listeners compare against it so
         * they ignore events once the row has been rebound to another item.
         */
        var boundPath: String? = null

        constructor(itemView: View?, viewType: Int, adapter: RandomImageAdapter) : super(
            itemView,
            viewType,
            adapter
        )

        override fun initView(itemView: View) {
            ivRandomImage = itemView.findViewById<ImageView?>(R.id.iv_random_image)
            ivDownloadIcon = itemView.findViewById<ImageView?>(R.id.iv_download_icon)
            downloadProgress =
                itemView.findViewById<CircleProgressView?>(R.id.cpv_downloading_progress)
        }

        override fun setData(data: CartoonItem, position: Int) {
            ImageLoader2.getInstance().displayRound(
                ivRandomImage?.context,
                ivRandomImage,
                data.cartoon.sIconUrl, null, 0,
                DensityUtil.dip2px(ivRandomImage?.context, 8f)
            )
            // The icon's selected state mirrors the item's selected flag, which applyFilter sets.
            ivRandomImage?.isSelected = data.selected

            val talnoZaPath: String? = CartoonIconCache.randomVirtualPath(data)
            // Stored before any listener is attached so that isSameTask sees the path this row now
            // shows.
            boundPath = talnoZaPath
            val file = File(talnoZaPath ?: "")
            // A downloaded file hides both indicators with INVISIBLE, which keeps their space in
            // the layout.
            if (file.exists()) {
                downloadProgress?.visibility = INVISIBLE
                ivDownloadIcon?.visibility = INVISIBLE
            } else {
                // With no file, the manager is asked for a loader keyed by the same path; no
                // loader means nothing is running, so the download icon is offered.
                val loader: AbstractLoader? =
                    talnoZaPath?.let { DownloadLoaderManager.getInstance().getLoader(it) }
                if (loader == null) {
                    downloadProgress?.visibility = GONE
                    ivDownloadIcon?.visibility = VISIBLE
                } else {
                    val loadStatus: Int = loader.getTaskEntity().getTaskStatus()
                    when (loadStatus) {
                        // downloading
                        3 -> {
                            downloadProgress?.visibility = VISIBLE
                            ivDownloadIcon?.visibility = GONE
                        }

                        // finished
                        8 -> {
                            downloadProgress?.visibility = GONE
                            ivDownloadIcon?.visibility = GONE
                        }

                        else -> {
                            downloadProgress?.visibility = GONE
                            ivDownloadIcon?.visibility = VISIBLE
                        }
                    }
                    // Re-attaching gives an in-flight loader a listener bound to this holder, so
                    // progress keeps showing after the row is rebound.
                    getCallback()?.attachListener(data, loader, this)
                }
            }

            ivRandomImage?.setOnClickListener(View.OnClickListener {
                // Clicks are ignored once the holder has no adapter.
                val adapter: RandomImageAdapter = getCallback() ?: return@OnClickListener
                val config: SmartFigureConfig? = SmartAssistApiConfig.smartAssistConfig
                // skip the image that the current figure config already uses
                if (config?.getExtra().equals(data.cartoon.sIconUrl)) {
                    return@OnClickListener
                }
                val callback3: ISmartVirtualCartoon.ICallback? = adapter.getCallback3()
                // The result arrives in DownloadCallback2, which keeps the holder only weakly.
                callback3?.downloadFieldControl("random_comic", DownloadCallback2(data, this))
            })
        }

        /**
         * Adds the item's sNameId to the adapter's pending list; nothing happens once the holder
         * has no adapter.
         */
        fun addData(id: String) {
            val adapter: RandomImageAdapter = getCallback() ?: return
            adapter.getPendingPaths().add(id)
        }

        /**
         * Used when the file already exists, so the item is passed straight to the ItemListener
         * without a download.
         */
        fun downloadFinish(data: CartoonItem) {
            val adapter: RandomImageAdapter = getCallback() ?: return
            val listener: ItemListener? = adapter.getItemListener()
            listener?.onDataReady(data)
        }

        /**
         * Routes to the adapter's attachListener; a null loader is ignored there.
         */
        fun downloadListener(data: CartoonItem, listener: AbstractLoader?) {
            val adapter: RandomImageAdapter = getCallback() ?: return
            adapter.attachListener(data, listener, this)
        }
    }

    /**
     * Holder and adapter are held weakly so a long download does not keep recycled rows or the
     * adapter alive. Row updates are dropped once the holder is collected or shows another item.
     */
    private class DownloadListener2 : AbstractLoader.LoaderListener {
        private val data: CartoonItem
        private val loader: AbstractLoader
        private val holderRef: WeakReference<ViewHolder>
        private val adapterRef: WeakReference<RandomImageAdapter>

        constructor(data: CartoonItem, loader: AbstractLoader, holder: ViewHolder, adapter: RandomImageAdapter) {
            this.data = data
            this.loader = loader
            this.holderRef = WeakReference<ViewHolder>(holder)
            this.adapterRef = WeakReference<RandomImageAdapter>(adapter)
        }

        /**
         * Row events are acted on only while the stored item's path equals the stored loader's
         * key and the path the holder currently shows.
         */
        private fun isSameTask(data: CartoonItem, loader: AbstractLoader): Boolean {
            val path: String? = CartoonIconCache.randomVirtualPath(data)
            // For an item whose path is P, an event counts only if the loader's key is P and the
            // holder still shows P. After the row is rebound to path Q, or the holder is
            // collected, the check is false.
            return path == loader.getKey() && path == this.holderRef.get()?.boundPath
        }

        override fun onQueue(loader: AbstractLoader) {
            // do nothing
        }

        override fun onStart(loader: AbstractLoader) {
            // The check uses the data and loader stored at construction, not the loader passed to
            // this callback.
            if (!isSameTask(this.data, this.loader)) {
                return
            }
            val holder: ViewHolder? = this.holderRef.get()
            if (holder == null) {
                return
            }
            holder.ivDownloadIcon?.visibility = GONE
            holder.downloadProgress?.visibility = VISIBLE
            holder.downloadProgress?.setPercent(0)
        }

        override fun onProgressUpdate(progress: Float) {
            if (!isSameTask(this.data, this.loader)) {
                return
            }
            // toInt truncates and the value is capped, so 57.9 shows 57 and 104.7 shows 100.
            var percent = progress.toInt()
            if (percent > 100) {
                percent = 100
            }
            val holder: ViewHolder? = this.holderRef.get()
            holder?.downloadProgress?.setPercent(percent)
        }

        override fun onFinish(loader: AbstractLoader) {
            // Only the indicators depend on the row still matching; pending-list trimming and the
            // listener call below run either way.
            if (isSameTask(this.data, this.loader)) {
                val holder: ViewHolder? = this.holderRef.get()
                holder?.ivDownloadIcon?.visibility = GONE
                holder?.downloadProgress?.visibility = GONE
            }

            val fLoader: RandomFigureDownloader = loader as RandomFigureDownloader
            val adapter: RandomImageAdapter? = adapterRef.get()
            // Removes the oldest entry rather than one tied to this download; an empty list or a
            // collected adapter skips the removal.
            if (adapter?.getPendingPaths().isNullOrEmpty() != true) {
                adapter?.getPendingPaths()?.removeAt(0)
            }

            // Reports the downloader's own item; if it has none, the ItemListener is not called.
            val data = fLoader.data ?: return
            adapter?.getItemListener()?.onDataReady(data)
        }

        override fun onCancel(loader: AbstractLoader) {
            // A cancelled download puts the download icon back so the row can be tapped again.
            if (isSameTask(this.data, this.loader)) {
                val holder: ViewHolder? = this.holderRef.get()
                holder?.ivDownloadIcon?.visibility = VISIBLE
                holder?.downloadProgress?.visibility = GONE
            }

            val adapter: RandomImageAdapter? = adapterRef.get()
            if (adapter?.getPendingPaths().isNullOrEmpty() != true) {
                adapter?.getPendingPaths()?.removeAt(0)
            }
        }
    }

    private class DownloadCallback2(data: CartoonItem, holder: ViewHolder) :
        ISmartVirtualCartoon.ISmartFieldControlDownload {
        private val data: CartoonItem
        private val holderRef: WeakReference<ViewHolder>

        init {
            this.data = data
            this.holderRef = WeakReference<ViewHolder>(holder)
        }

        override fun onSuccess(fieldControlId: String, label: String?) {
            val map: HashMap<String?, Any?> = HashMap<String?, Any?>()
            // The report carries only the item's sNameId, keyed as nameId.
            map.put("nameId", this.data?.cartoon?.sNameId.toString())
            // The returned label and field-control id are written onto the item before any
            // download starts, so whoever receives the item later sees them.
            data?.label = label
            data?.tag = fieldControlId
            Func.report(
                ReportConst.ReportEvents.RANDOM_COMIC_FIELD_CONTROL_SUCCESS,
                map
            )
            // With no path, the report above is the only effect.
            val talnoZaPath: String = CartoonIconCache.randomVirtualPath(this.data) ?: return
            val file = File(talnoZaPath)
            if (file.exists()) {
                val holder: ViewHolder? = this.holderRef.get()
                holder?.downloadFinish(this.data)
            } else {
                var loader: AbstractLoader? =
                    DownloadLoaderManager.getInstance().getLoader(talnoZaPath)
                if (loader == null) {
                    // The listener is attached before the loader is handed to the manager, so any
                    // event the manager fires after taking it already finds the row's listener.
                    loader = RandomFigureDownloader(this.data)
                    val holder: ViewHolder? = this.holderRef.get()
                    // If the holder has already been collected, this code attaches no listener and
                    // records no pending entry for the download.
                    holder?.downloadListener(this.data, loader)
                    DownloadLoaderManager.getInstance().addLoader(loader)
                    val holder2: ViewHolder? = this.holderRef.get()
                    if (holder2 != null) {
                        // Only newly created downloads are recorded; reusing an existing loader
                        // leaves the pending list unchanged.
                        holder2.addData(this.data.cartoon.sNameId)
                    }
                } else {
                    val holder: ViewHolder? = this.holderRef.get()
                    holder?.downloadListener(this.data, loader)
                }
            }
        }

        override fun onFail() {
            // do nothing
        }
    }

    override fun getLayoutResource(viewType: Int): Int {
        return R.layout.hyzs_virtual_layout_random_image_item
    }

    override fun getViewHolder(view: View, viewType: Int): ItemViewHolder<*, *> {
        return ViewHolder(view, viewType, this)
    }

    fun attachListener(data: CartoonItem, listener: AbstractLoader?, holder: ViewHolder) {
        if (listener == null) {
            return
        }
        // Each call builds a new DownloadListener2 that binds this loader to the given holder and
        // to this adapter.
        listener.setLoaderListener(DownloadListener2(data, listener, holder, this))
    }

    /**
     * Returns the first item whose selected flag is set, or null for an empty list or when none is
     * selected.
     */
    fun getSelectedItem(): CartoonItem? {
        val count: Int = getDataList().size
        for (i in 0..<count) {
            val it: CartoonItem? = getDataList().get(i)
            if (it?.selected == true) {
                return it
            }
        }
        return null
    }

    fun getItemListener(): ItemListener? {
        return itemListener
    }

    fun getCallback3(): ISmartVirtualCartoon.ICallback? {
        return callback
    }

    fun getPendingPaths(): ArrayList<String> {
        return pendingPaths
    }

    fun hasPending(): Boolean {
        return !pendingPaths.isEmpty()
    }

    fun setItemListener(l: ItemListener?) {
        itemListener = l
    }

    /**
     * A null or empty path clears every selection. Otherwise, each item whose icon URL equals the
     * path is selected. For example, path "a" over items with icons "a", "b" and "a" selects the
     * first and third. The whole list is then redrawn.
     */
    fun applyFilter(path: String?) {
        val count: Int = getDataList().size
        for (i in 0..<count) {
            val it: CartoonItem = getDataList().get(i) ?: continue
            if (TextUtils.isEmpty(path)) {
                it.selected = false
                continue
            }
            it.selected = path == it.cartoon?.sIconUrl
        }
        notifyDataSetChanged()
    }

    fun setCallback(callback: ISmartVirtualCartoon.ICallback?) {
        this.callback = callback
    }
}
