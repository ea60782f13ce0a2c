/*
 * Play-center dialog built on BaseCenterDialogFragment. getOrCreate reuses the instance registered
 * under TAG or makes a new one, and in both cases replaces its data; the overrides supply the tag,
 * title and analytics reports.
 */
package com.dallevex.live.interact

import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import app.channel.setting.ChannelInfoProperties
import com.duowan.auk.ArkValue
import com.duowan.live.R
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import java.util.ArrayList

class PlayCenterDialogFragment : BaseCenterDialogFragment() {

    companion object {
        const val TAG = "PlayCenterDialogFragment";

        fun getOrCreate(manager: FragmentManager, data: ArrayList<BaseComponentInfo>?): PlayCenterDialogFragment {
            // as? yields null when nothing is registered under TAG or the fragment found has
            // another type, and a new instance is then created.
            var fragment: PlayCenterDialogFragment? = manager.findFragmentByTag(TAG) as? PlayCenterDialogFragment
            fragment = if (fragment is PlayCenterDialogFragment) fragment else null
            fragment = (fragment)
                    ?: PlayCenterDialogFragment()
            fragment.apply {
                setData(data ?: ArrayList())
            }
            return fragment
        }
    }

    override fun getFragmentTag(): String {
        return TAG
    }

    override fun getTitle(): String {
        return ArkValue.gContext.getString(R.string.hyzs_playcenter)
    }

    override fun reportClick(name: String, extUid: String) {
        // A click on the component whose extUid matches the payLiveSettingExtid setting also sends
        // reportPridaTorModel(3) before the normal click report.
        if (TextUtils.equals(extUid, ChannelInfoProperties.payLiveSettingExtid.get())) {
            InteractAnalytics.reportPridaTorModel(3);
        }
        InteractAnalytics.reportClickPlayPanel(name)
    }

    override fun reportPv(name: String) {
        InteractAnalytics.reportShowPlayPanel(name);
    }
}
