/*
 * Handles clicks on interact components. For a type 2 component it resolves the URL, rewriting it
 * through LoginUrlBuilder when login is required and no webview cookie is set. It then hands the
 * click to the callback's startSytaVex if isSytaVex accepts the URL, or to the base manager
 * otherwise. A type 1 local component forwards its cmdId to the interact callback. When the H5
 * activity list empties, the base handling runs first and then adverts are loaded.
 */
package com.dallevex.live.interact

import androidx.fragment.app.FragmentActivity
import com.duowan.auk.signal.IASlot
import com.duowan.live.live.living.advertisement.AdvertisementLoader
import com.duowan.live.live.living.component.LiveComponentEvent
import com.duowan.live.live.living.component.LocalComponentInfo
import com.dallevex.live.interact.game.api.bean.ComponentInfo
import com.dallevex.live.webview.api.SubWebviewApi
import common.util.LoginUrlBuilder

class GameInteractManager(callback: GameInteractCallback?, option: InteractViewBuilder, activity: FragmentActivity, interactCallback: IInteractCallback?) :
        BaseInteractManager<GameInteractManager.GameInteractCallback>(callback, option, activity, interactCallback) {
    /**
     * The base manager receives a fixed weight of 1.
     */
    override fun getBaseWeight(): Int {
        return 1
    }

    interface GameInteractCallback : IInteract.Callback {
        fun isSytaVex(url: String): Boolean
        fun startSytaVex()
    }

    override fun onH5ActivityEmpty() {
        super.onH5ActivityEmpty()
        AdvertisementLoader.load()
    }

	/**
	 * Only types 2 and 1 are handled; any other type value is dropped without action.
	 */
	@IASlot(executorID = 1)
	override fun onComponentClick(componentClick: LiveComponentEvent.ComponentInfoEvent) {
        if (componentClick.info.type == 2) {
            val url = resolveUrl(componentClick.info as ComponentInfo)
            // The callback is held through a reference that may be cleared, so a released callback
            // falls back to the base click handling.
            if (getCallbackRef().get() != null && getCallbackRef().get()!!.isSytaVex(url)) {
                getCallbackRef().get()!!.startSytaVex()
            } else {
                super.onComponentClick(componentClick)
            }
        } else if (componentClick.info.type == 1) {
            //本地组件，交给回调按命令处理
            getInteractCallback()!!.handleStateChange((componentClick.info as LocalComponentInfo).cmdId)
        }
    }

    /**
     * For example, with iLoginStatus 0 and no cookie set, sUrl is wrapped by buildBusinessJumpUrl.
     * Any other status, or a set cookie, returns sUrl unchanged.
     */
    fun resolveUrl(info: ComponentInfo): String {
        var url = info.sUrl
        if (info.iLoginStatus == 0 && !SubWebviewApi.isCookieSet()) {
            url = LoginUrlBuilder.buildBusinessJumpUrl(url)
        }
        return url
    }

    companion object {
        private val TAG = GameInteractManager::class.java.simpleName
    }
}
