/*
 * Supplies the game live screen pieces through the service interface. Each getter builds a new
 * fragment, menu listener or background view, and the tag getters return fixed strings to pair
 * with them. initSmartAssistGameConfig installs a shared render manager supplier once.
 */
package com.dallevex.live.game

import android.content.Context
import androidx.fragment.app.FragmentActivity
import assist.AssistRenderManagerSupplier
import live.assist.BeautyMenuClickListener
import com.duowan.liveroom.BaseLiveFragment
import com.duowan.liveroom.BaseMediaLiveView
import com.dallevex.live.assist.api.SmartAssistGameConfig
import com.dallevex.live.beauty.provider.iinterface.IBeautyMenuClick
import com.dallevex.live.game.gamelive.IGameLiveService
import com.dallevex.live.game.living.game.GameLiveFragment
import com.dallevex.live.living.game.GameLiveBgView
import com.dallevex.live.service.BaseService
import com.dallevex.live.service.InitServiceType

@InitServiceType
class GameLiveService : BaseService(), IGameLiveService {

    override fun getGameLiveFragment(): BaseLiveFragment = GameLiveFragment()

    override fun getGameBeautyMenuClick(activity: FragmentActivity, isMock: Boolean): IBeautyMenuClick =
        BeautyMenuClickListener(activity, isMock)

    override fun getGameLiveFragmentTag(): String = "GameLiveFragment"

    override fun getGameMediaLiveView(context: Context): BaseMediaLiveView = GameLiveBgView(context)

    override fun getGameMediaLiveViewTag(): String = "GameLiveBgView"

    override fun initSmartAssistGameConfig() {
        // Fills the shared SmartAssistGameConfig slot only when it is empty, so repeated calls
        // keep the first supplier instead of replacing it.
        if (SmartAssistGameConfig.assistRenderManagerSupplier == null) {
            SmartAssistGameConfig.assistRenderManagerSupplier = AssistRenderManagerSupplier()
        }
    }

    fun startCaptureLiveModule() {

    }


}
