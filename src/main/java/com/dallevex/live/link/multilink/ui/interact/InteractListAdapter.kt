/*
 * Binds InteractGameInfo items to grid tiles showing an icon, a name and a selected marker. The
 * marker follows selectedGameUuid, which is compared with each item's uuid at bind time, so
 * changing it redraws every tile.
 */
package com.dallevex.live.link.multilink.ui.interact

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.duowan.live.R
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.common.adapter.ItemViewHolder
import com.duowan.live.one.util.DisplayUtil
import com.dallevex.live.game.api.InteractGameInfo
import com.dallevex.mtp.utils.StringUtils2
import image.ImageLoader

class InteractListAdapter : BaseRecyclerAdapter<InteractGameInfo>() {

    /**
     * Each assignment recomputes selectedIndex from the current list and redraws all items, even
     * when the value is unchanged.
     */
    var selectedGameUuid: String? = null
        set(value) {
            field = value
            updateSelectedIndex(getDataList())
            notifyDataSetChanged()
        }

    /**
     * -1 means no selection or no matching item.
     */
    private var selectedIndex: Int = -1

    override fun getLayoutResource(viewType: Int): Int {
        return R.layout.hyzs_item_link_interact
    }

    override fun getViewHolder(itemView: View, viewType: Int): ViewHolder {
        return ViewHolder(itemView, viewType, this)
    }

    class ViewHolder(itemView: View, viewType: Int, adapter: InteractListAdapter) :
        ItemViewHolder<InteractGameInfo, InteractListAdapter>(itemView, viewType, adapter) {

        var ivIcon: ImageView? = null
        var tvName: TextView? = null
        var tvSelect: TextView? = null

        override fun initView(itemView: View?) {
            ivIcon = itemView?.findViewById(R.id.iv_icon)
            tvName = itemView?.findViewById(R.id.tv_name)
            tvSelect = itemView?.findViewById(R.id.tv_selected)
        }

        override fun setData(data: InteractGameInfo, position: Int) {
            ivIcon?.let {
                ImageLoader.displayImage(
                    it,
                    data.iconUrl,
                    DisplayUtil.dpToPx(10f),
                    null
                )
            }
            tvName?.text = data.name
            //如果当前选中了游戏，显示【已选中】
            tvSelect?.visibility = if (callback?.selectedGameUuid?.equals(data.uuid) == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun updateSelectedIndex(ids: List<InteractGameInfo>?) {
        selectedIndex = if (ids == null || StringUtils2.isNullOrEmpty(selectedGameUuid)) {
            -1
        } else {
            // indexOfFirst gives the first match, e.g. 2 when the third item holds the uuid, or -1
            // when none does.
            ids.indexOfFirst { it.uuid.equals(selectedGameUuid) }
        }
    }

    /**
     * Only stores the list; selectedIndex is recomputed only in the selectedGameUuid setter, while
     * the markers read the uuid directly when bound.
     */
    override fun setDatas(mDatas: MutableList<InteractGameInfo>?) {
        super.setDatas(mDatas)
    }
}
