/*
 * Shows component entries as items in the channel container taken from mOption, keeping one
 * FastEntranceController per shown item in holders. addComponents picks components that are not
 * yet shown and hands each one to showComponent. showComponent builds an InteractItemContainer
 * through createItemContainer, submits it as a ViewSlot weighted by heavy, binds a controller and
 * reports the show. removeComponent, resumeAll and pauseAll then act on the stored controllers.
 */
package com.dallevex.live.interact

import android.graphics.Bitmap
import app.view.ViewSlot
import com.duowan.live.R
import com.duowan.live.live.living.component.FastEntranceController
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.utils.image.ImageLoaderListener
import image.ImageLoader
import util.SafeLists
import com.duowan.live.one.util.DisplayUtil

class FastAisleManager(private val mOption: InteractViewBuilder) {

    companion object {
        const val TAG = "FastAisleManager"
        const val MAX_PER_BATCH = 3
    }

    private val holders: ArrayList<FastEntranceController> = ArrayList()

    /**
     * 创建小助手Item
     */
    fun createItemContainer(it: ComponentInfo?): InteractItemContainer {

        return InteractItemContainer(mOption.context.get()).also { str ->

            str.iconPadding = DisplayUtil.dpToPx(4f)
            it?.let { service ->
                str.bindStateData(service.stateData)
                str.setRedDotId(service.iRedId)
                str.componentInfo = service
                ImageLoader.loadBitmap(mOption.context.get(), service.sIconUrl, object :
                    ImageLoaderListener<Bitmap> {
                    override fun onLoadSuccess(data: Bitmap?) {
                        str.setItemBitmap(data)
                    }

                    override fun onFail() {
                        str.setItemIconRes(R.drawable.hyzs_default_circle_icon)
                    }

                })
            }
        }
    }

    fun getHolderCount(): Int {
        return holders.size
    }

    /**
     * 在小助手列表展示一个Item
     */
    fun showComponent(componentInfo: ComponentInfo?) {
        // Nothing happens without a component, a channel container or a context.
        if (componentInfo == null) {
            return
        }
        val channelContainer = mOption.channelContainer.get()?: return
        mOption.context.get()?: return

        // 如果该componentInfo已经存在、那么更新其权重
        if (channelContainer.containsInOverflow(componentInfo.iComID)) {
            channelContainer.updateChannel(componentInfo.iComID, componentInfo.heavy)
            return
        }
        // 如果componentInfo不存在、那么显示一个新的

        // 1.new item
        val itemContainer = createItemContainer(componentInfo)

        // 2.show in channelContainer
        val viewSlot = ViewSlot(componentInfo.iComID, itemContainer)
        viewSlot.index = componentInfo.heavy
        // A controller is still created and the show reported when the slot is already shown; only
        // the submit and the runningHeavy assignment are skipped.
        if (!channelContainer.isShown(viewSlot)) {
            channelContainer.submitItem(viewSlot)
            itemContainer.runningHeavy = componentInfo.heavy
        }

        // 3.save in holders list
        val holder = FastEntranceController()
        holder.setEntrance(itemContainer)
        holder.setComponentInfo(componentInfo)
        holder.bind()

        SafeLists.add(holders, holder)
        InteractAnalytics.reportShowActiveChannel(componentInfo.sTitle)
    }

    fun resumeAll() {
        holders.forEach {
            it.release()
        }
    }

    fun pauseAll() {
        holders.forEach {
            it.reset()
        }
    }

    /**
     * Acts only on the first controller with this id. If the container still holds the id, shown
     * or in overflow, the controller is bound again and kept; otherwise it is dropped from
     * holders.
     */
    fun removeComponent(componentId: Int) {
        val iterator = SafeLists.iterator(holders)
        while (iterator.hasNext()) {
            val holder = iterator.next() as FastEntranceController
            holder.componentInfo ?: continue
            if (holder.componentInfo?.iComID == componentId) {
                // 仍在容器中时重新绑定，否则移除
                mOption.channelContainer.get()?.run {
                    if (containsInOverflow(componentId) || containsInShown(componentId)) {
                        holder.bind()
                        return
                    }
                }
                iterator.remove()
                return
            }
        }
    }

    fun addComponents(dataList: ArrayList<BaseComponentInfo>) {
        val channelContainer = mOption.channelContainer.get() ?: return
        val infoList = dataList
        if (infoList.isNotEmpty()) {
            // Fills free slots, at most three per call: with maxItemCount 6 and 4 shown, remain is
            // 2. Non-ComponentInfo items and ids already shown use no slot, but each showComponent
            // call uses one even if that call returns early.
            var remain =
                (channelContainer.maxItemCount - channelContainer.getShownCount()).coerceAtMost(
                    MAX_PER_BATCH
                )
            if (remain <= 0) {
                return
            }
            for (info in infoList) {
                if (info is ComponentInfo) {
                    if (channelContainer.containsInShown(info.iComID)) {
                        continue
                    }
                    showComponent(info)
                    remain--
                    if (remain <= 0) {
                        break
                    }
                }
            }
        }
    }
}
