/*
 * Declares one call that opens the interact view page from a component list, navi id and activity.
 */
package com.dallevex.live.interact

import androidx.fragment.app.FragmentActivity
import com.dallevex.live.interact.game.api.bean.BaseComponentInfo
import java.util.ArrayList

interface IInteractService {
    fun showInteractViewPage(componentList : ArrayList<BaseComponentInfo>?, naviId : String?, activity : FragmentActivity?);
}
