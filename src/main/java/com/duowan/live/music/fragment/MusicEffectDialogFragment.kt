/*
 * Builds the sound-panel menu dialog. getOrCreate reuses the fragment registered under TAG or
 * makes a new one, then passes it the component list. setData logs one page-show event for each
 * ComponentInfo entry. Creating the fragment clears red dot 3, and tapping an item logs a click
 * event with that item's title.
 */
package com.duowan.live.music.fragment

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.menu2.MenuTextResolver
import com.duowan.live.live.living.component.ui.IMenuFunCons
import com.duowan.live.live.living.component.ui.MenuCommDialogFragment
import com.dallevex.ciku.reddot.RedDotManager
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import reddot.RedDotData

class MusicEffectDialogFragment : MenuCommDialogFragment() {

    companion object {
        const val TAG = "MusicEffectFragment"
        const val RED_DOT_ID_SOUND = 3

        private const val PvSoundPanelDesc="系统/展示/功能入口/声音面板"
        private const val ClickSoundPanelDesc="用户/点击/功能入口/声音面板"

        private const val PvSoundPanel="sys/pageshow/function/sound-panel"
        private const val ClickSoundPanel="usr/click/function/sound-panel"

        /**
         * Every call runs setData, so calling this again for a fragment that already exists logs
         * the page-show events again.
         */
        fun getOrCreate(manager: FragmentManager, list: ArrayList<BaseComponentInfo>): MusicEffectDialogFragment {
            var fragment: MusicEffectDialogFragment? = manager.findFragmentByTag(TAG) as? MusicEffectDialogFragment
            if (fragment == null) {
                fragment = MusicEffectDialogFragment()
            }
            fragment.setData(list)
            return fragment
        }
    }

    override fun getIMenuFunCons(): IMenuFunCons {
        return MenuTextResolver
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        RedDotManager.getInstance().consumeRedDot(RED_DOT_ID_SOUND, RedDotData.defaultVanishCond)
    }

    override fun reportItemClick(data: ComponentInfo) {
        report(ClickSoundPanel, ClickSoundPanelDesc, data.sTitle)
    }

    override fun setData(list: ArrayList<BaseComponentInfo>?) {
        super.setData(list)

        // A null or empty list still goes to the parent first; only the reporting is skipped.
        if (list==null|| list.isEmpty()){
            return
        }

        for (info in list) {
            // Entries that are only BaseComponentInfo stay in the list given to the parent but are
            // not reported.
            if (info !is ComponentInfo){
                continue
            }
            report(PvSoundPanel, PvSoundPanelDesc, info.sTitle)
        }
    }

}
