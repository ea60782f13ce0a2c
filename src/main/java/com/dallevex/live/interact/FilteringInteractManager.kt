/*
 * Interaction manager that blocks clicks on components whose sExtContent JSON carries certain
 * specialFlag values. shouldInterceptClick returns true only when isFilterNetComponentClick finds
 * a conflict, and it reads interaction state through getInteractCallback().
 */
package com.dallevex.live.interact

import androidx.fragment.app.FragmentActivity
import com.duowan.auk.ui.widget.ArkToast
import com.duowan.auk.util.L
import com.duowan.live.R
import com.dallevex.live.interact.game.api.bean.ComponentInfo

class FilteringInteractManager : BaseInteractManager<IInteract.Callback> {

    constructor(
        host: IInteract.Callback?,
        option: InteractViewBuilder,
        activity: FragmentActivity,
        outerCallback: IInteractCallback?
    )
            : super(host, option, activity, outerCallback)

    override fun getBaseWeight(): Int {
        // Base weight for this manager, against 6 in SecondaryInteractManager.
        return 2;
    }

    override fun shouldInterceptClick(item: ComponentInfo?): Boolean {
        // A null item, or one without a parsable specialFlag, is never intercepted.
        if (isFilterNetComponentClick(item)) {
            return true
        }
        return false
    }

    private fun isFilterNetComponentClick(item: ComponentInfo?): Boolean {
        // GIFT_VOTE passes only when isInteractOpen() returns true; false or a null callback
        // blocks it without a toast.
        if (InteractNetHelper.containsSpecialFlag(item?.sExtContent, "GIFT_VOTE")) {
            if (getInteractCallback()?.isInteractOpen() != true) {
                L.info("InteractManager", "isFilterNetComponentClick is3DVirtualModelAllowed");
                return true;
            }
        }
        // ON_TV checks isShowing() before isVoteStarted(), so when both hold only the first toast
        // appears; a null callback blocks nothing.
        if (InteractNetHelper.containsSpecialFlag(item?.sExtContent, "ON_TV")) {
            if (getInteractCallback()?.isShowing() == true) {
                L.info("InteractManager", "isFilterNetComponentClick isGuessStarted");
                ArkToast.show(R.string.hyzs_tv_mutex_guess)
                return true;
            } else {
                if (getInteractCallback()?.isVoteStarted() == true) {
                    L.info("InteractManager", "isFilterNetComponentClick isVoteStarted");
                    ArkToast.show(R.string.hyzs_tv_mutex_vote)
                    return true;
                }
            }
        }
        return false;
    }
}
