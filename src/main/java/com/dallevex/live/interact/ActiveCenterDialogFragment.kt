/*
 * Specializes the shared center panel for the activity center by supplying its title and routing
 * click and show reports to InteractAnalytics. Instances come from obtainInstance. It looks up an
 * existing fragment by TAG or creates a new one, then loads the component list before returning
 * it.
 */
package com.dallevex.live.interact

import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import app.channel.setting.ChannelInfoProperties
import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo

/**
 * 活动中心面板
 */
class ActiveCenterDialogFragment : BaseCenterDialogFragment() {

    override fun getFragmentTag(): String {
        return "PlayCenterDialogFragment"
    }

    override fun getTitle(): String {
        return ArkValue.gContext.getString(R.string.hyzs_activecenter)

    }

    override fun reportClick(name: String, extUid: String) {
        // A click on the component whose extUid equals the stored payLiveSettingExtid value also
        // sends reportPridaTorModel(2). The generic click report still follows.
        if (TextUtils.equals(extUid, ChannelInfoProperties.payLiveSettingExtid.get())) {
            InteractAnalytics.reportPridaTorModel(2)
        }
        InteractAnalytics.reportClickActivePanel(name)
    }

    override fun reportPv(name: String) {
        InteractAnalytics.reportShowActivePanel(name)
    }

    companion object {
        const val TAG = "ActiveCenterDialogFragment"
        fun obtainInstance(
            manager: FragmentManager,
            componentInfoList: ArrayList<BaseComponentInfo>?
        ): ActiveCenterDialogFragment {
            var fragment = manager.findFragmentByTag(TAG) as? ActiveCenterDialogFragment
            if (fragment == null) {
                fragment = ActiveCenterDialogFragment()
            }
            // A null list becomes an empty one, so setData always receives a list. Because setData
            // also fires one show report per ComponentInfo, each obtainInstance call reports the
            // shown entries again.
            fragment.setData(componentInfoList ?: ArrayList())
            return fragment
        }
    }

}
