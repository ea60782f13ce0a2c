/*
 * Interaction manager with base weight 6 whose openH5Fun shows the page through showPortH5Fun,
 * passing url and portOnly unchanged.
 */
package com.dallevex.live.interact

import androidx.fragment.app.FragmentActivity

class SecondaryInteractManager : BaseInteractManager<IInteract.Callback> {

    constructor(
        host: IInteract.Callback?,
        option: InteractViewBuilder,
        activity: FragmentActivity,
        outerCallback: IInteractCallback?
    )
            : super(host, option, activity, outerCallback)

    override fun getBaseWeight(): Int {
        return 6;
    }

    override fun openH5Fun(url: String?, portOnly: Boolean) {
        showPortH5Fun(url, portOnly)
    }
}
