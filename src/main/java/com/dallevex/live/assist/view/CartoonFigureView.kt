/*
 * Shows a grid of cartoon figures from a resource set and hands the chosen figure to a callback
 * once its icon is ready. The grid is rebuilt on every attach to the window, and the initial
 * selection comes from the smart assist config. A downloaded figure flows through
 * onFigureDownloaded into loadCartoonImage, then to the callback's onViewReady on the view's
 * thread. The view also acts as its own LifecycleOwner, moving to created on attach and destroyed
 * on detach.
 */
package com.dallevex.live.assist.view

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cartoon.PresenterResourceSet
import cartoon.PresenterResourceSet.PresenterResourceItem
import app.cartoon.icon.BitmapUtil
import app.cartoon.icon.CartoonIconCache
import com.duowan.auk.util.L
import com.duowan.live.R
import com.dallevex.ciku.apm.function.Func
import com.dallevex.live.assist.adapter.SmartFigureAdapter
import com.dallevex.live.assist.api.SmartAssistApiConfig
import com.dallevex.live.assist.impl.ISmartVirtualCartoon
import com.dallevex.live.assist.presenter.ICartoonFigureContract
import com.dallevex.live.base.ui.bindView
import com.dallevex.live.utils.image.ImageLoaderListener
import com.dallevex.mtp.utils.DensityUtil
import com.dallevex.mtp.utils.ThreadUtils
import app.recycler.GridSpacingDecoration as GridSpaceItemDecoration
import imageloader.ImageLoader2
import report.ReportEventGroup
import java.io.File

class CartoonFigureView(context: Context, callback: ISmartVirtualCartoon.ICallback?, type: String?) :
        BaseCartoonView(context, callback, type), LifecycleOwner, ICartoonFigureContract.IView, SmartFigureAdapter.ISmartVirtualAdapter {
    /**
     * Must be assigned before the view is attached, because initRecyclerView reads mDatas.items
     * and an unset lateinit throws there.
     */
    lateinit var mDatas: PresenterResourceSet
    /**
     * Set by loadCartoonImage; selectId is built from its id.
     */
    var mSelectData: PresenterResourceItem? = null
    /**
     * Takes the category of the last downloaded figure and is exposed through fieldControlId.
     */
    var mFieldControlId = ""
    private val lifecycleRegistry = LifecycleRegistry(this)

    private var adapter = SmartFigureAdapter()
    /**
     * initRecyclerView runs on every attach, so this flag keeps the layout from being inflated
     * into the view a second time.
     */
    private var layoutInflated = false

    private val rvRandomImage: RecyclerView by bindView(R.id.rv_random_image)
    private val tvUpdateImage: TextView by bindView(R.id.tv_update_image)


    private fun initRecyclerView(context: Context) {
        if (!layoutInflated) {
            LayoutInflater.from(context)
                    .inflate(R.layout.hyzs_virtual_layout_random_image_list, this, true)
            layoutInflated = true
        }
        // The grid uses three columns in landscape and four in portrait; item spacing is 12dp
        // converted to pixels.
        val spanCount = if (isLandscape()) 3 else 4
        rvRandomImage.layoutManager = GridLayoutManager(context, spanCount)
        // Old decorations are cleared first so that repeated attaches do not stack spacing on top
        // of spacing.
        while (rvRandomImage.itemDecorationCount > 0) {
            rvRandomImage.removeItemDecorationAt(0)
        }
        rvRandomImage.addItemDecoration(GridSpaceItemDecoration(spanCount, DensityUtil.dip2px(context, 12.0f), true))
        rvRandomImage.adapter = adapter
        tvUpdateImage.visibility = View.GONE
        adapter.setDatas(mDatas.items)
        adapter.cartoonCallback = callback
        // When a config exists, its extra value is passed to select() to preselect an item in the
        // adapter.
        val smartAssistConfig = SmartAssistApiConfig.smartAssistConfig
        if (smartAssistConfig != null) {
            select(smartAssistConfig.extra)
        }
        adapter.smartVirtualAdapter = this
        adapter.notifyDataSetChanged()
    }

    //region add and update callback
    override fun onFigureDownloaded(data: PresenterResourceItem?) {
        if (data == null) return
        val filePath = CartoonIconCache.cartoonFigurePath(data)
        val path = File(filePath)
        // If no cached file exists at the figure path, the method returns early, so neither
        // loading, reporting nor selection happens.
        if (!path.exists()) {
            return
        }
        L.info(TAG, "file_path:$filePath  url: ${data.conf?.sFileUrl}")

        if (filePath != null) {
            mFieldControlId = data.category
            loadCartoonImage(context, data, filePath, data.conf?.sIconUrl)
            val param = HashMap<String, Any>()
            param["nameId"] = "${data.conf?.iId}"
            Func.report(ReportEventGroup.CartoonReportEvent.FIGURE_SELECTED, param)
        }
        // The highlight is keyed by the item id as a string, the same kind of key that select()
        // forwards.
        adapter.updateSelectedItem(data.conf?.iId?.toString())
    }


    fun dismissLoading() {
    }

    //endregion
    override val fieldControlId: String?
        get() = mFieldControlId

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    fun loadCartoonImage(context: Context?, item: PresenterResourceItem?, path: String, iconUrl: String?) {
      // The selection is recorded before the icon loads, so selectId reflects this item even if
      // loading fails.
      mSelectData = item
        L.info(TAG, "mCb.addVirtual")
        image.ImageLoader.loadBitmap(context, iconUrl, object : ImageLoaderListener<Bitmap> {
          override fun onFail() {
            dismissLoading()
          }

          override fun onLoadSuccess(o: Bitmap?) {
            val bitmap = o as Bitmap
            // Saving the icon and calling back are posted to the view's message queue rather than
            // run inside the loader's callback.
            post {
              val callback = callback
              if (callback == null) {
                L.error(TAG, "onLoadSuccess: mCb == null ")
                return@post
              }
              // With no icon URL the path is empty; otherwise it is the cache path for that URL
              // and type with ".jpg" appended.
              val iconFilePath = if (iconUrl == null) "" else CartoonIconCache.smartAssistCartoonIconPath(iconUrl, type) + ".jpg"
              BitmapUtil.saveBitmapToPath(bitmap, Bitmap.CompressFormat.PNG, iconFilePath)
              // The callback receives this view, the figure name, type, local figure path, item
              // path, saved icon path and id.
              callback.onViewReady(this@CartoonFigureView, item?.conf?.sName, type, path, item?.path, iconFilePath, "${item?.conf?.iId}")
            }
          }
        })
    }

    override val name: String
        get() = ""


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The lifecycle is moved to created on the main thread before the grid is rebuilt.
        ThreadUtils.runOnMainThread { lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE) }
        initRecyclerView(context)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        L.debug(TAG, "onDetachedFromWindow: ")

        // The destroy event is sent on the main thread, and any exception it raises is logged
        // rather than rethrown.
        ThreadUtils.runOnMainThread(object : Runnable {
            override fun run() {
                try {
                    lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                } catch (e: Exception) {
                    L.error(
                            javaClass.name,
                            "errorStack: %s, error class: %s",
                            Log.getStackTraceString(e),
                            javaClass.name
                    )
                }
            }
        })
    }

    override val type: String
        get() = "cartoon_figure"

    /**
     * The type is joined directly to the selected id, for example "cartoon_figure12" for id 12, or
     * "cartoon_figurenull" when nothing is selected.
     */
    override val selectId: String
        get() = "$type${mSelectData?.conf?.iId}"

    override fun select(path: String?) {
        L.info(TAG, "select_path:$path")
        adapter.updateSelectedItem(path)
    }

    companion object {
        const val TAG = "CartoonFigureView"
    }
}
