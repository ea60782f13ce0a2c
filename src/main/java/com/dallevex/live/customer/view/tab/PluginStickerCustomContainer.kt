/*
 * Shows the custom sticker tab as a grid whose data comes from CustomStickerPresenter through
 * setStickers. Tapping the item with id 1 starts the presenter's add flow with the hosting
 * Activity. Tapping the item with id 2 resets its plugin position and passes it to the listener.
 * Deleting asks for confirmation and then hands the sticker to the presenter. The presenter is
 * created and loaded in init and destroyed on detach.
 */
package com.dallevex.live.customer.view.tab

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.duowan.live.common.framework.BaseViewContainer
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.live.bean.PluginInfo
import com.dallevex.live.conventional.view.tab.PluginStickerNormalContainer
import com.dallevex.live.customer.adapter.PluginStickerCustomAdapter
import com.dallevex.live.customer.presenter.CustomStickerPresenter
import com.dallevex.live.textwidget.adapter.ItemOffsetDecoration
import com.dallevex.live.textwidget.bean.StickerBean
import com.dallevex.live.ui.dialog.CommonDialog
import java.lang.ref.WeakReference
import app.sticker7.StickerUtils

/**
 * @Description: 自定义贴纸tab View
 */
@SuppressLint("ViewConstructor")
class PluginStickerCustomContainer(context: Context, listener: PluginStickerNormalContainer.IPluginStickerListener?) : BaseViewContainer<CustomStickerPresenter>(context), PluginStickerCustomAdapter.OnItemClickListener, StickerCustomContract.IView {

    private var adapter: PluginStickerCustomAdapter? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Declared before the init block, so it already exists when init calls onCreate and loadCustomStickers.
     */
    private var presenter = CustomStickerPresenter(this);

    init {
        // The layout must be inflated before setupRecyclerView, which looks up sticker_lists in
        // it.
        LayoutInflater.from(context).inflate(R.layout.hyzs_plugin_sticker_list_container, this, true)
        setupRecyclerView()
        presenter.onCreate()
        presenter.loadCustomStickers()
    }

    /**
     * Kotlin runs initializers in declaration order, so this is assigned after the init block.
     * Nothing in init reads it.
     */
    private val listenerRef: WeakReference<PluginStickerNormalContainer.IPluginStickerListener> = WeakReference(listener)

    private fun setupRecyclerView() {
        recyclerView = findViewById<RecyclerView>(R.id.sticker_lists)
        // column is 3 in landscape and 4 otherwise. Unlike the background tab, there is no compact
        // case.
        recyclerView?.layoutManager = GridLayoutManager(getContext(), column)
        recyclerView?.addItemDecoration(ItemOffsetDecoration(column, 0, DisplayUtil.dpToPx(8f)))
        adapter = PluginStickerCustomAdapter()
        recyclerView?.adapter = adapter
        adapter!!.setOnItemClickListener(this)
    }


    override fun createPresenter(): CustomStickerPresenter? {
        return null
    }

    override fun init() {

    }

    override fun onItemClick(data: StickerBean, position: Int) {
        // Ids other than 1 and 2 are ignored.
        when (data.id) {
            1 -> presenter.addStickerBg(findActivity(getContext()))
            2 -> {
                adapter?.notifyDataSetChanged()

                listenerRef.get()?.run {
                    val stickerWrapper: PluginInfo? = data.pluginStickerInfo
                    // Resets the plugin position to the origin before selection, so the sticker is
                    // placed from 0,0. This is skipped when the sticker has no plugin info.
                    stickerWrapper?.apply {
                        x = 0
                        y = 0
                    }
                    // Called only if the weakly held listener is still alive; otherwise the tap
                    // only refreshes the grid.
                    onStickerSelected(data, false)
                }
            }
        }
    }

    override fun onItemLongClick(item: StickerBean, position: Int) {
    }

    /**
     * Same walk as PluginStickerBgContainer.findActivity: it follows baseContext until an Activity
     * is found, or returns null.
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

    override fun onDetachedFromWindow() {
        presenter.onDestroy()
        super.onDetachedFromWindow()
    }

    val column: Int
        get() = if (StickerUtils.isLandscape(this.context)) 3 else 4

    override fun onItemDelete(item: StickerBean, position: Int) {
        CommonDialog.create(getContext())
                .setTitle(ArkValue.gContext.getString(R.string.hyzs_sticker_custom_sure_delete))
                .setConfirmClickListener {
                    // The delete is skipped when the view parts are missing.
                    if (adapter != null && recyclerView != null) {
                        presenter.deleteCustomSticker(item)
                    }
                    false
                }
                .show()
    }

    fun setStickers(stickerBeans: ArrayList<StickerBean>) {
        // Data is dropped when the adapter or RecyclerView is null, for example when the layout
        // has no sticker_lists view.
        if (adapter != null && recyclerView != null) {
            adapter?.setDatas(stickerBeans)
            adapter?.notifyDataSetChanged()
        }
    }
}
