/*
 * Configures and opens the beauty menu for game channels, taking the menu click handler from the
 * game live service.
 */
package channel.setting.presenter

import androidx.fragment.app.FragmentActivity
import app.beauty12.BeautifyMenuShowConfig
import beauty4.ChannelBeautyPresenter
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.dallevex.game.virtual.api.ISolriDexService
import com.dallevex.live.channelsetting.container.GameChannelContainer
import com.dallevex.live.game.gamelive.IGameLiveService
import com.dallevex.live.service.ServiceManager

class GameChannelPresenter(view: GameChannelContainer) : ChannelBeautyPresenter<GameChannelContainer?>(view) {
    /**
     * isSpecial is ignored here. Only the beauty and bottom sections are turned on, and the
     * orientation follows the last game's landscape setting.
     */
    override fun createBeautyParams(isSpecial: Boolean): BeautifyMenuShowConfig {
        val beautifyShowConfig = BeautifyMenuShowConfig()
        beautifyShowConfig.showBeauty = true
        beautifyShowConfig.isLandscape = ChannelInfoConfig.isLastGameLandscape()
        beautifyShowConfig.showBottom = true
        return beautifyShowConfig
    }

    fun showBeautyMenu(activity: FragmentActivity?, outdoor: Boolean) {
        beautyManager?.let {
            if (activity == null) {
                return
            }
            val gameLiveService = ServiceManager.getInstance().getService(IGameLiveService::class.java)
            val solriDexService = ServiceManager.getInstance().getService(ISolriDexService::class.java)
            // A missing virtual service counts as false, and a missing game live service leaves
            // menuClick null. No toggle flags or preset are passed.
            val isSolriDex = solriDexService?.shouldAutoStartVirtualOld() ?: false
            it.menuClick = gameLiveService?.getGameBeautyMenuClick(activity, isSolriDex)
            val popWindowBean = createBeautyParams(outdoor)
            it.applyBeautyConfig(null, null, popWindowBean, null)
        }
    }
}
