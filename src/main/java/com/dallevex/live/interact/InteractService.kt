package com.dallevex.live.interact

import androidx.fragment.app.FragmentActivity
import com.dallevex.live.interact.dialog.InteractViewPagerFragment
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import com.dallevex.live.service.BaseService
import com.dallevex.live.service.InitServiceType
import java.util.ArrayList

@InitServiceType
class InteractService : BaseService(), IInteractService {
    /**
     * Does nothing when activity is null. Otherwise the fragment from obtainFragment is given data
     * and shown with showByTag at pageTag.
     */
    override fun showInteractViewPage(data: ArrayList<BaseComponentInfo>?, pageTag: String?, activity: FragmentActivity?) {
        if (activity == null) {
            return
        }
        val fragmentManager = activity.supportFragmentManager ?: return
        val fragment = InteractViewPagerFragment.obtainFragment(fragmentManager, data)
        fragment.showByTag(fragmentManager, pageTag)
    }
}
