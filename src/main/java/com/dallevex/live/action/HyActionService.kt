/*
 * Implements IHyActionService by routing the jump and click overloads down to actionJump, which
 * passes a single JumpParams to HyActionHelper.jumpOnMainThread. The shorter jumpUrl forms call
 * the longer ones and fill the missing values with nulls. A PresenterFunctionEntry click is first
 * wrapped in a ComponentInfo. Fragment creation and the floating web dialog skip JumpParams and go
 * straight to HyActionHelper and WebJumpHelper. The class keeps no state of its own.
 */
package com.dallevex.live.action

import android.app.Activity
import androidx.fragment.app.Fragment
import com.duowan.HUYA.PresenterFunctionEntry
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import com.dallevex.live.service.BaseService
import com.dallevex.live.service.InitServiceType

@InitServiceType
class HyActionService : BaseService(),IHyActionService{
    override fun actionJump(data: JumpParams) {
        HyActionHelper.jumpOnMainThread(data)
    }

    override fun getComponentInfoView(data: ComponentInfo, activity: Activity?): Fragment? {
        return HyActionHelper.createComponentFragment(data,activity)
    }

    override fun jumpUrl(url: String, from: String, activity: Activity?) {
        // Delegates with a null listener, so callers of this form get no success or fail callback
        // through JumpParams.
        return jumpUrl(url,from,activity,null);
    }

    override fun onComponentInfoClick(
        data: PresenterFunctionEntry,
        from: String,
        activity: Activity?
    ) {
        onComponentInfoClick(ComponentInfo(100,data),from,activity)
    }

    override fun openFloatWeb(url: String, activity: Activity?) {
        WebJumpHelper.openWebDialog(url, activity)
    }

    override fun jumpUrl(
        url: String,
        from: String,
        activity: Activity?,
        listener: JumpListener?
    ) {
        // Delegates with null title, rightTitle and rightUrl, so only the listener is carried
        // through.
        return jumpUrl(url,from,activity,null,null,null,listener);
    }

    override fun onComponentInfoClick(
        data: ComponentInfo,
        from: String,
        activity: Activity?
    ) {
        // Takes the url, ext uuid, ext content and title from the component and sets no listener
        // or right-button fields.
        actionJump(JumpParams.JumpParamsBuilder()
                .url(data.sUrl)
                .from(from)
                .extUuid(data.sExtUuid)
                .extContent(data.sExtContent)
                .activity(activity)
                .title(data.sTitle)
                .build())
    }

    override fun jumpUrl(
        url: String,
        from: String,
        activity: Activity?,
        title: String?,
        rightTitle: String?,
        rightUrl: String?,
        listener: JumpListener?
    ) {
        actionJump(JumpParams.JumpParamsBuilder()
                .url(url)
                .from(from)
                .activity(activity)
                .title(title)
                .rightTitle(rightTitle)
                .rightUrl(rightUrl)
                .listener(listener)
                .build())
    }



}
