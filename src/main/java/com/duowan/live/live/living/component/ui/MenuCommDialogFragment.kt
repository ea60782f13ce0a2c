/*
 * Shows component entries in a grid dialog that is 375dp wide and 4 columns by default, letting
 * subclasses supply the IMenuFunCons, the span count and click reporting. setData filters out
 * entries disabled for the current orientation and keeps the result in mData. If the views already
 * exist, the result goes to the adapter at once; if not, initViews hands the saved list over when
 * it builds the adapter. A click consumes the entry's red dot, forwards the entry to
 * IHyActionService, calls the reportItemClick hook and then closes the dialog.
 */
package com.duowan.live.live.living.component.ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.report4.ReportUtils2
import channel.ChannelTypeHelper
import com.duowan.auk.util.L
import com.duowan.live.R
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.dallevex.ciku.reddot.RedDotManager
import com.dallevex.live.action.IHyActionService
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import com.dallevex.live.service.ServiceManager
import com.dallevex.live.ui.CommonDialogFragment
import com.dallevex.mtp.utils.DensityUtil
import org.json.JSONException
import org.json.JSONObject
import reddot.RedDotData
import java.util.ArrayList

open class MenuCommDialogFragment : CommonDialogFragment(), BaseRecyclerAdapter.OnItemClick<BaseComponentInfo?> {
    /**
     * Filtered list; it stays null until setData receives a non-null list.
     */
    private var mData: ArrayList<BaseComponentInfo?>? = null
    private var mAdapter: MenuCommAdapter? = null
    private var mRyView: RecyclerView? = null

    override fun getFragmentTag(): String? = TAG

    override fun initViews() {
        mRyView = findViewById(R.id.rv_list)
        // getSpanCount is read only here, when the views are built.
        val layoutManager: RecyclerView.LayoutManager = GridLayoutManager(activity, getSpanCount(), GridLayoutManager.VERTICAL, false)
        mRyView?.setLayoutManager(layoutManager)
        mAdapter = MenuCommAdapter()
        // The provider is fetched once, at view creation, and held weakly by the adapter.
        mAdapter?.setConsRef(getIMenuFunCons())
        mAdapter?.setDatas(mData as ArrayList<BaseComponentInfo>?)
        mAdapter?.setOnItemClick(this)
        mRyView?.setAdapter(mAdapter)
    }

    open fun getIMenuFunCons(): IMenuFunCons? {
        return null
    }

    open fun getSpanCount(): Int {
        return 4
    }

    override fun portLayout(): Int {
        return R.layout.hyzs_fragment_menu_comm
    }

    override fun getWindowWidth(): Int {
        return DensityUtil.dip2px(activity, 375f)
    }

    /**
     * Sends a single "name" field; if building the JSON fails, the trace is printed and the event
     * is not sent.
     */
    fun report(eventId: String, desc: String, name: String) {
        val jsonObject = JSONObject()
        try {
            jsonObject.put("name", name)
            ReportUtils2.reportEventWithFields(eventId, desc, "", jsonObject.toString())
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    open fun reportItemClick(data: ComponentInfo) {}

    open fun setData(list: ArrayList<BaseComponentInfo>?) {
        // A null list is ignored and the previous data stays.
        if (list != null) {
            mData = ArrayList()
            var isLandscape: Boolean
            // In a game channel, the orientation comes from the last game's saved setting instead
            // of the fragment's own isLandscape().
            if (ChannelTypeHelper.isGameNow()) {
                isLandscape = ChannelInfoConfig.isLastGameLandscape()
            } else {
                isLandscape = isLandscape()
            }
            for (data in list) {
                if (data is ComponentInfo) {
                    val info = data
                    // An entry with disablePortrait 1 is dropped in portrait and kept in
                    // landscape, and disableLandscape works the other way round; non-ComponentInfo
                    // entries such as titles are always kept.
                    if (info.disablePortrait == 1 && !isLandscape || info.disableLandscape == 1 && isLandscape) {
                        continue
                    }
                }
                mData?.add(data)
            }
            mAdapter?.setDatas(mData as ArrayList<BaseComponentInfo>?)
        }
    }

    override fun onItemClick(data: BaseComponentInfo?, position: Int) {
        L.info(TAG, "onItemClick data $data")
        if (data != null && data is ComponentInfo) {
            // NO_PARENT marks an entry with no red dot, so there is nothing to consume.
            if (data.iRedId != RedDotData.NO_PARENT) {
                RedDotManager.getInstance().consumeRedDot(data.iRedId, RedDotData.defaultVanishCond)
            }
            val service: IHyActionService? = ServiceManager.getInstance().getService(IHyActionService::class.java)
            // Every entry is forwarded with the same fixed source string, "MusicEffect".
            service?.onComponentInfoClick(data, "MusicEffect", activity)
            reportItemClick(data)
        }
        // The dialog closes on every click, including null or non-component entries.
        this.dismissAllowingStateLoss()
    }

    companion object {
        const val TAG = "MenuCommDialogFragment"
    }
}
