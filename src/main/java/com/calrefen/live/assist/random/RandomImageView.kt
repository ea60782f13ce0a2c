/*
 * Shows a grid of random cartoon images, lets the user ask for a new one and hands the chosen
 * image to the callback. Attaching to a window moves its own lifecycle to created and inflates the
 * grid once; detaching moves it to destroyed. A tap on the update text asks the presenter for
 * data, which comes back through onDataLoaded to fill the adapter and onDataReady to pick an
 * image. Picking records the tag and item, saves the selection in RandomImageStore, downloads the
 * icon, saves it to a file, and then calls onViewReady. select() restores the grid from the stored
 * list, or reloads through the presenter when there is none.
 */
package com.calrefen.live.assist.random

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cartoon.icon.BitmapUtil
import app.cartoon.icon.CartoonIconCache
import app.cartoon2.CartoonItem
import app.recycler.GridSpacingDecoration as GridSpaceItemDecoration
import app.randomimage.RandomImageStore
import report.ReportEventGroup
import com.duowan.auk.util.L
import com.duowan.live.R
import com.calrefen.live.assist.random.adapter.RandomImageAdapter
import com.calrefen.live.assist.random.presenter.IRandomImageContract
import com.dallevex.ciku.apm.function.Func
import com.dallevex.component.login.api.LoginApi
import com.dallevex.live.assist.impl.ISmartVirtualCartoon
import com.dallevex.live.assist.view.BaseCartoonView
import com.dallevex.live.base.ui.bindView
import com.dallevex.live.utils.image.ImageLoaderListener
import com.dallevex.mtp.utils.DensityUtil
import com.dallevex.mtp.utils.ThreadUtils
import java.io.File
import java.lang.ref.WeakReference

/**
 * 随机形象
 * 数据拉 接口，会缓存上次选中
 */
class RandomImageView(context: Context, callback: ISmartVirtualCartoon.ICallback?, type: String?) : BaseCartoonView(context, callback, type),
    LifecycleOwner, IRandomImageContract.DataListCallback, RandomImageAdapter.ItemListener {

    companion object {
        /**
         * A companion val is set once, when the companion is first used, so the uid in this path
         * is the one at that moment and does not change on a later login.
         */
        val imageDirPath = "random_image${File.separator}random_image${File.separator}${LoginApi.getLastLoginUid()}"
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    /**
     * Starts in INITIALIZED; onAttachedToWindow and onDetachedFromWindow post the ON_CREATE and
     * ON_DESTROY events to it.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)

    var presenter = IRandomImageContract.RandomImagePresenter(this, WeakReference(this))

    var adapter = RandomImageAdapter()
    var mSelsetData: CartoonItem? = null
    /**
     * Guards setupViews so that attaching again neither inflates the layout a second time nor adds
     * a second spacing decoration.
     */
    private var viewsSetUp = false

    override val name: String?
        get() = "随机形象"

    override val type: String?
        get() = "random_image"

    var mFieldControlId = ""
    override val fieldControlId: String?
        get() = mFieldControlId

    /**
     * Here type is the overridden property, so an item with sNameId "abc" gives "random_imageabc"
     * and no selection gives "random_imagenull".
     */
    override val selectId: String?
        get() = type + mSelsetData?.cartoon?.sNameId

    private val rvRandomImage by bindView<RecyclerView>(R.id.rv_random_image)
    private val tvUpdateImage by bindView<TextView>(R.id.tv_update_image)

    private fun setupViews(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.hyzs_virtual_layout_random_image_list, this, true)
        // The same span is passed to the spacing decoration so that gaps line up with the columns:
        // 3 in landscape, 4 in portrait.
        val span = if (isLandscape) {
            3
        } else {
            4
        }
        rvRandomImage.layoutManager = GridLayoutManager(context, span)
        rvRandomImage?.addItemDecoration(
            GridSpaceItemDecoration(
                span,
                DensityUtil.dip2px(
                    context,
                    12f
                ),
                true
            )
        )
        rvRandomImage.adapter = adapter
        tvUpdateImage.setOnClickListener {
            // Taps are ignored while the adapter reports a pending item; otherwise the current
            // selection goes to the presenter.
            if (!adapter.hasPending()) {
                presenter.loadData(adapter.getSelectedItem())
            }
        }
        adapter.setCallback(callback)
        adapter.setItemListener(this)
    }

    override fun onDataLoaded(data: ArrayList<CartoonItem>, isFirstLoad: Boolean) {
        adapter.setDatas(data)
    }

    fun dismissLoading() {

    }

    override fun onDataReady(data: CartoonItem?) {
        if (data == null) return
        val filePath = CartoonIconCache.randomVirtualPath(data)
        // Loading, saving the selection and reporting happen only when a local path exists, but
        // the filter below still runs whenever the item has an icon URL.
        if (filePath != null) {
            mFieldControlId = data.tag
            loadCartoonImage(
                context,
                data,
                filePath,
                data.cartoon?.sIconUrl
            )
            // This stored selection is what select() passes to the presenter when no image list is
            // cached.
            RandomImageStore.saveSelectedImage(data)
            Func.report(ReportEventGroup.CartoonReportEvent.FIGURE_SELECTED, HashMap<String, Any?>().apply {
                put("nameId", "${data.cartoon?.sNameId}")
            })
        }
        data.cartoon?.sIconUrl?.let {
            adapter.applyFilter(it)
        }
        L.info("RandomImageView", "handlerDownFinsh file_path:$filePath")
    }

    /**
     * mSelsetData is set before the download starts, so selectId reflects this item even if the
     * icon load fails.
     */
    fun loadCartoonImage(context: Context, item: CartoonItem?, animPath: String, iconUrl: String?) {
        mSelsetData = item
        image.ImageLoader.loadBitmap(context, iconUrl, object : ImageLoaderListener<Bitmap> {
            override fun onFail() {
                dismissLoading()
            }

            override fun onLoadSuccess(any: Bitmap?) {
                val bitmap = any as Bitmap?
                post {
                    if (callback == null) {
                        L.error("RandomImageView", "onLoadSuccess: mCb == null ")
                        return@post
                    }
                    // With no icon URL the file name is empty, and that empty name is still passed
                    // to the save and to onViewReady.
                    val fileName = iconUrl?.let { iconUrl ->
                            CartoonIconCache.smartAssistRandomImagePath(iconUrl, type!!) + ".jpg"
                    } ?: ""
                    BitmapUtil.saveBitmapToPath(bitmap, Bitmap.CompressFormat.PNG, fileName)
                    // Both paths go out together: animPath from randomVirtualPath and fileName of
                    // the icon just saved.
                    callback.onViewReady(
                        this@RandomImageView,
                        item?.cartoon?.sNameId,
                        type,
                        animPath,
                        item?.label,
                        fileName,
                        iconUrl
                    )
                }
            }
        })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // LifecycleRegistry must be driven on the main thread, so the event is scheduled there
        // while the view setup below runs at once.
        ThreadUtils.runOnMainThread {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        }
        if (!viewsSetUp) {
            viewsSetUp = true
            setupViews(context)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        L.debug("RandomImageView", "onDetachedFromWindow: ")
        ThreadUtils.runOnMainThread(object : Runnable {
            override fun run() {
                // Any exception from moving to ON_DESTROY is logged with its stack trace instead
                // of being thrown.
                try {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                } catch (e: Exception) {
                    L.error(javaClass.name, "errorStack: %s, error class: %s", Log.getStackTraceString(e), javaClass.name)
                }
            }
        })
    }

    override fun select(filePath: String?) {
        L.info("RandomImageView", "select_path:$filePath")
        // 全量列表选中
        RandomImageStore.getImageList()?.let {
            adapter.setDatas(it)
            adapter.applyFilter(filePath)
        } ?: run {
            presenter.loadData(RandomImageStore.getSelectedImage())
        }
    }
}
