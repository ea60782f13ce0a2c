/*
 * A menu dialog for the beauty panel that reports analytics for shown and clicked items and, when
 * dismissed, sends a Flag event built from byUser. getOrCreate reuses a fragment already
 * registered under TAG or creates a new one, and always pushes the given list through setData. An
 * item click clears byUser before the base handler runs, so a dismiss that follows is sent with
 * false.
 */
package com.duowan.liveroom.live.living.beauty

import androidx.fragment.app.FragmentManager
import app.beautify.Flag
import com.duowan.auk.ArkUtils
import com.duowan.auk.util.L
import com.duowan.live.live.living.component.ui.MenuCommDialogFragment
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.interact.game.api.bean.ComponentInfo

public class LiveBeautyDialogFragment : MenuCommDialogFragment() {
    var byUser = true
    var isReport = false

    override fun dismiss() {
        ArkUtils.send(Flag(byUser))
        super.dismissAllowingStateLoss()
    }

    override fun reportItemClick(data: ComponentInfo) {
        val name = data.sTitle
        report(ClickBeautifyPanel, ClickBeautifyPanelDesc, name)
    }

    override fun setData(list: ArrayList<BaseComponentInfo>?) {
        super.setData(list)
        // Page-show events go out only for the first non-empty list given to this instance. Once
        // isReport is set, later calls take the else branch and log, but super.setData has already
        // refreshed the items.
        if (list != null && !list.isEmpty() && !isReport) {
            for (data in list) {
                if (data is ComponentInfo) {
                    val name = data.sTitle
                    report(PvBeautifyPanel, PvBeautifyPanelDesc, name)
                }
            }
            isReport = true
        } else {
            L.info(TAG, "LiveBeautyDialogFragment setData is null!")
        }
    }

    override fun onItemClick(data: BaseComponentInfo?, itemPosition: Int) {
        byUser = false
        super.onItemClick(data, itemPosition)
    }

    companion object {
        const val TAG = "LiveBeautyDialogFragment"

        private const val PvBeautifyPanel = "sys/pageshow/function/beautify-panel"
        private const val PvBeautifyPanelDesc = "系统/展示/功能入口/声音面板"

        private const val ClickBeautifyPanel = "usr/click/function/beautify-panel"
        private const val ClickBeautifyPanelDesc = "用户/点击/功能入口/美化面板"

        public fun getOrCreate(
            manager: FragmentManager,
            list: ArrayList<BaseComponentInfo>
        ): LiveBeautyDialogFragment {
            val f = manager.findFragmentByTag(TAG)
            var dialogFragment: LiveBeautyDialogFragment? = if (f is LiveBeautyDialogFragment) {
                f
            } else {
                null
            }

            if (dialogFragment == null) {
                dialogFragment = LiveBeautyDialogFragment()
            }

            dialogFragment.setData(list)
            return dialogFragment
        }
    }
}
