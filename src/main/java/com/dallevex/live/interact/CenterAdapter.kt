/*
 * Adapter for the center grid, rendering two row kinds: type 3 rows are full-width section titles,
 * and every other type is an entry with icon, title, red dot and an optional state label. The
 * adapter serves as its own LifecycleOwner so each entry can observe its component's StateData
 * LiveData. The registry starts RESUMED, and destroyLifecycle moves it to DESTROYED, letting
 * LiveData drop observers bound to it. Observer additions and removals go through
 * RegistryLifecycle, which holds the registry weakly and forwards them on the main thread.
 * onAttachedToRecyclerView gives title rows the full grid span.
 */
package com.dallevex.live.interact

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder
import com.dallevex.ciku.reddot.RedDotView
import com.dallevex.live.common.base.feature.AppFeature
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import com.dallevex.live.interact.game.api.bean.StateData
import com.dallevex.live.interact.game.api.bean.TitleComponentInfo
import com.dallevex.mtp.utils.StringUtils2
import com.dallevex.mtp.utils.ThreadUtils
import java.lang.ref.WeakReference
import image.ImageLoader

class CenterAdapter : BaseRecyclerAdapter<BaseComponentInfo?>(),
    LifecycleOwner {

    /**
     * Strong reference that keeps the registry alive as long as the adapter lives, since the
     * wrapper returned by getLifecycle holds it only weakly.
     */
    @JvmField
    val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(this)

    @JvmField
    val lifecycle = RegistryLifecycle(lifecycleRegistry)

    init {
        // Starting RESUMED makes observers active as soon as they are registered, so they get the
        // current StateData value right away.
        lifecycleRegistry.setCurrentState(androidx.lifecycle.Lifecycle.State.RESUMED)
    }

    override fun getItemViewType(position: Int): Int {
        val bean = util.SafeLists.get(mDataSource, position, null)
        // A missing entry (null from SafeLists.get) falls back to type 3, so it gets the title
        // layout and a full row.
        return bean?.getType() ?: 3
    }

    override fun getLayoutResource(viewType: Int): Int {
        if (viewType == 3) {
            return TitleHolder.titleLayoutId
        }
        return ItemHolder.itemLayoutId
    }

    override fun getLifecycle(): androidx.lifecycle.Lifecycle {
        return lifecycle
    }

    override fun getViewHolder(
        itemView: View?,
        viewType: Int
    ): ItemViewHolder<*, *> {
        // Must agree with getLayoutResource: type 3 gets the title holder and its layout, and
        // anything else gets the item holder.
        return if (viewType == 3) {
            TitleHolder(itemView, viewType, this)
        } else {
            ItemHolder(itemView, viewType, this)
        }
    }

    fun destroyLifecycle() {
        lifecycleRegistry.setCurrentState(androidx.lifecycle.Lifecycle.State.DESTROYED)
    }

    class ItemHolder(itemView: View?, viewType: Int, adapter: CenterAdapter) :
        ItemViewHolder<BaseComponentInfo?, CenterAdapter>(
            itemView, viewType, adapter
        ) {
        private var mTvTitle: TextView? = null

        private var mIvIcon: ImageView? = null

        private var mPoint: RedDotView? = null
        private var mTvState: TextView? = null //状态text
        /**
         * The LiveData and observer currently bound by this holder. They are kept so a rebind can
         * detach them before observing the next component's state.
         */
        private var mObservedState: LiveData<StateData>? = null
        private var mStateObserver: Observer<StateData?>? = null
        override fun initView(itemView: View?) {
            if (itemView == null) {
                return
            }
            mTvTitle = findView(itemView, R.id.tv_interaction_title)
            mIvIcon = findView(itemView, R.id.iv_interaction_icon)

            // 小红点
            mPoint = findView(itemView, R.id.view_interaction_point)
            mTvState = findView(itemView, R.id.tv_state)
        }

        override fun setData(bean: BaseComponentInfo?, position: Int) {
            // Nothing is bound without the icon view, because the context for image loading is
            // taken from it.
            if (mIvIcon == null) {
                return
            }

            val context = mIvIcon!!.context
            if (bean == null || context == null) {
                return
            }
            if (bean is ComponentInfo) {
                val componentInfo = bean
                ImageLoader.loadImage(
                    context, mIvIcon,
                    componentInfo.sIconUrl, R.drawable.hyzs_starshow_component_default_icon
                )
                mTvTitle?.text = componentInfo.sTitle

                mPoint?.setRedDotId(componentInfo.iRedId)

                //sytavex 组件不可用时文案和icon显示灰色
                if (StringUtils2.equals(
                        componentInfo.sUrl,
                        "sytavex"
                    )
                ) {
                    val sytaVexEnabled = AppFeature.sytaVexEnabled
                    if (!sytaVexEnabled) {
                        mTvTitle?.setTextColor(-2140772762)
                        mIvIcon?.alpha = 0.5f
                    } else {
                        mTvTitle?.setTextColor(-10066330)
                        mIvIcon?.alpha = 1f
                    }
                } else {
                    mTvTitle?.setTextColor(-10066330)
                    mIvIcon?.alpha = 1f
                }

                // 默认隐藏状态标签
                mTvState?.visibility = View.GONE
                val lifecycleOwner = callback

                val stateData = componentInfo.stateData
                // A recycled holder may still observe a previous component's LiveData. Removing
                // that observer first stops old state from updating this row.
                mStateObserver?.let { mObservedState?.removeObserver(it) }
                mObservedState = null
                mStateObserver = null
                if (stateData != null && lifecycleOwner != null) {
                    // Drops every observer this adapter owns on the same LiveData, such as one
                    // left by another holder that showed this component earlier, so only the new
                    // observer writes to a label.
                    stateData.removeObservers(lifecycleOwner)
                    val observer = Observer<StateData?> { stateData: StateData? ->
                        if (stateData != null) {
                            mTvState?.visibility =
                                if (stateData.visible) View.VISIBLE else View.GONE
                            mTvState?.text = stateData.text
                            // Style 1 uses the blue background and 2 the red one. Any other style
                            // keeps whatever background the label already had, possibly from a
                            // previous bind.
                            if (stateData.style == 1) {
                                mTvState?.background = ArkValue.gContext.getDrawable(
                                    R.drawable.hyzs_bg_intearct_item_state_blue
                                )
                            } else if (stateData.style == 2
                            ) {
                                mTvState?.background = ArkValue.gContext.getDrawable(
                                    R.drawable.hyzs_bg_intearct_item_state_red
                                )
                            }
                        }
                    }
                    // LiveData registers through getLifecycle, so the actual add is handed to the
                    // main thread by RegistryLifecycle. Once the registry adds it while RESUMED,
                    // the current value is delivered to the observer.
                    stateData.observe(lifecycleOwner, observer)
                    mObservedState = stateData
                    mStateObserver = observer
                }
            }
        }

        companion object {
            val itemLayoutId: Int
                get() = R.layout.hyzs_item_base_center
        }
    }

    // 以弱引用持有 LifecycleRegistry,观察者的增删在主线程转发给它
    class RegistryLifecycle(lifecycleRegistry: LifecycleRegistry) :
        androidx.lifecycle.Lifecycle() {

        /**
         * Weak, so this wrapper does not keep the registry alive. Once it is cleared, adds and
         * removes do nothing and the state reads DESTROYED.
         */
        @JvmField
        val registryRef = WeakReference(lifecycleRegistry)

        override fun addObserver(observer: LifecycleObserver) {
            // Since the add is posted to the main thread, it may run after this method returns.
            // Callers cannot assume the observer is registered yet.
            ThreadUtils.runOnMainThread {
                dispatchAddObserver(observer)
            }
        }

        private fun dispatchAddObserver(observer: LifecycleObserver) {
            val registry = registryRef.get()
            registry?.addObserver(observer)
        }

        override fun getCurrentState(): androidx.lifecycle.Lifecycle.State {
            val registry = registryRef.get()
            registry?.currentState?.let {
                return it
            }
            // Fallback once the registry has been collected, so observers see a dead owner instead
            // of having no state.
            return Lifecycle.State.DESTROYED
        }

        override fun removeObserver(observer: LifecycleObserver) {
            // Removal is posted the same way as addObserver, so it keeps its order relative to
            // earlier posted adds.
            ThreadUtils.runOnMainThread {
                dispatchRemoveObserver(observer)
            }
        }

        private fun dispatchRemoveObserver(observer: LifecycleObserver) {
            val registry = registryRef.get()
            registry?.removeObserver(observer)
        }
    }

    class TitleHolder(itemView: View?, viewType: Int, adapter: CenterAdapter) :
        ItemViewHolder<BaseComponentInfo?, CenterAdapter>(
            itemView, viewType, adapter
        ) {
        private var mTvTitle: TextView? = null

        override fun initView(itemView: View?) {
            if (itemView == null) {
                return
            }
            mTvTitle = itemView.findViewById(R.id.tv_title)
        }

        /**
         * Only TitleComponentInfo sets the text; other non-null data leaves the previous label in
         * place.
         */
        override fun setData(data: BaseComponentInfo?, position: Int) {
            if (data == null) {
                return
            }
            if (data is TitleComponentInfo) {
                val bean = data
                mTvTitle?.text = bean.sLabelName
            }
        }

        companion object {
            val titleLayoutId: Int
                get() = R.layout.hyzs_item_base_center_title
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        // The span lookup is installed only when the RecyclerView already has a GridLayoutManager
        // at attach time, as BaseCenterDialogFragment.initViews arranges by setting it before the
        // adapter.
        if (layoutManager is GridLayoutManager) {
            val gridLayoutManager = layoutManager
            gridLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // 标题项占满一行,否则占1列
                    return if (getItemViewType(position) == 3) {
                        // With the fragment's 4 spans, a title takes all 4 and forces a new row,
                        // while each entry takes 1, so entries sit four per row under their title.
                        gridLayoutManager.spanCount
                    } else {
                        1
                    }
                }
            })
        }
    }
}
