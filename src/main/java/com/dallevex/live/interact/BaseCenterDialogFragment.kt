/*
 * Base dialog that shows component entries in a four-column vertical grid, with subclasses
 * supplying the title and the click and show reports. setData has to run before initViews: it
 * stores the list, which setAdapter then filters by orientation and hands to a fresh
 * CenterAdapter. A click on a ComponentInfo consumes its red dot, posts a ComponentInfoEvent with
 * source "PlayCenter", reports the click and hides the dialog. Dismissal posts a
 * ComponentUpdateEvent and moves the adapter's lifecycle to DESTROYED.
 */
package com.dallevex.live.interact

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import channel.ChannelTypeHelper
import com.duowan.auk.ArkUtils
import com.duowan.live.R
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.common.adapter.BaseRecyclerAdapter
import com.duowan.live.live.living.component.LiveComponentEvent
import com.duowan.live.one.util.NavigationUtil
import reddot.RedDotData
import com.dallevex.ciku.reddot.RedDotManager
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import com.dallevex.live.ui.CommonDialogFragment
import com.dallevex.mtp.utils.DensityUtil

/**
 * 中心面板基类
 */
abstract class BaseCenterDialogFragment : CommonDialogFragment(),
    BaseRecyclerAdapter.OnItemClick<BaseComponentInfo?> {

    private var mRyView: RecyclerView? = null
    private var mAdapter: CenterAdapter? = null

    private var mTvTitle: TextView? = null

    /**
     * Set by setData. If it is still null when initViews runs, setAdapter builds no adapter and
     * the grid stays empty.
     */
    private var mComponentInfos: ArrayList<BaseComponentInfo>? = null

    abstract fun reportClick(name: String, extUid: String)

    abstract fun reportPv(name: String)

    abstract fun getTitle(): String

    override fun portLayout(): Int {
        return R.layout.hyzs_interaction_center_dialog_fragment
    }

    override fun getWindowHeight(): Int {
        // 440dp plus the navigation offset from NavigationUtil. The width below adds the same
        // offset to 375dp.
        return DensityUtil.dip2px(activity, 440f) + NavigationUtil.getNavX()
    }

    override fun getWindowWidth(): Int {
        return DensityUtil.dip2px(activity, 375f) + NavigationUtil.getNavX()
    }

    override fun initViews() {
        mTvTitle = findViewById(R.id.tv_title)
        mRyView = findViewById(R.id.recycler_view)
        mTvTitle?.text = getTitle()

        val layoutManager = GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false)
        mRyView?.layoutManager = layoutManager
        setAdapter()
    }

    private fun setAdapter() {
        val componentInfoList = mComponentInfos
        val datas: MutableList<BaseComponentInfo?>
        if (componentInfoList != null) {
            datas = ArrayList()
            // In a game channel, the orientation comes from the last saved game orientation rather
            // than from this dialog's own isLandscape.
            val isLandscape = if (ChannelTypeHelper.isGameNow()) {
                ChannelInfoConfig.isLastGameLandscape()
            } else {
                isLandscape()
            }
            if (!util.SafeLists.isNullOrEmpty(componentInfoList)) {
                // 过滤掉横竖屏显示的资源
                for (componentInfo in componentInfoList) {
                    // Only ComponentInfo entries are filtered; title and other entry types always
                    // pass. Example: in portrait, an entry with disablePortrait == 1 is dropped,
                    // while one with only disableLandscape == 1 is kept.
                    if (componentInfo is ComponentInfo) {
                        if (componentInfo.disablePortrait == 1 && !isLandscape) {
                            continue
                        }
                        if (componentInfo.disableLandscape == 1 && isLandscape) {
                            continue
                        }
                    }
                    datas.add(componentInfo)
                }
            }
            // A new adapter is built on each call. It gets datas, a separate list, so later
            // changes to mComponentInfos do not reach it.
            mAdapter = CenterAdapter()
            mAdapter?.setDatas(datas)
            mAdapter?.setOnItemClick(this)
            mRyView?.adapter = mAdapter
        }
    }

    override fun onItemClick(data: BaseComponentInfo?, position: Int) {
        // Entries of other types, such as section titles, ignore clicks and leave the dialog open.
        if (data is ComponentInfo) {
            val bean = data
            RedDotManager.getInstance().consumeRedDot(bean.iRedId, RedDotData.defaultVanishCond)
            val infoEvent = LiveComponentEvent.ComponentInfoEvent(bean, "PlayCenter")
            ArkUtils.send(infoEvent)
            reportClick(bean.sTitle, bean.sExtUuid)
            hide()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mShown = false
        val buildComponent = LiveComponentEvent.ComponentUpdateEvent()
        ArkUtils.send(buildComponent)
        // Moving to DESTROYED lets LiveData drop the state observers that ItemHolder bound with
        // this adapter as owner. Clearing the field stops further use of the old adapter.
        mAdapter?.destroyLifecycle()
        mAdapter = null
    }

    override fun onClick(v: View?) {

    }

    /**
     * Reports one show per ComponentInfo, including entries that setAdapter later drops for the
     * current orientation.
     */
    open fun setData(componentInfoList: ArrayList<BaseComponentInfo>) {
        mComponentInfos = componentInfoList

        if (!util.SafeLists.isNullOrEmpty(componentInfoList)) {
            for (componentInfo in componentInfoList) {
                if (componentInfo is ComponentInfo) {
                    reportPv(componentInfo.sTitle)
                }
            }
        }
    }
}
