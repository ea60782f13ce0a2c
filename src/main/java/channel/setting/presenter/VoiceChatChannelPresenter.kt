/*
 * Builds beauty panel options for voice chat channels and joins a voice room. joinVoiceRoom
 * proceeds only when a beauty manager exists and an activity is supplied. checkPasswordAndJoin
 * then either opens the password screen or refreshes the view with the password and the last
 * channel label.
 */
package channel.setting.presenter

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.beauty12.BeautifyMenuShowConfig
import app.beauty12.BaseBeautyPresenter
import beauty4.ChannelBeautyPresenter
import channel.ChannelTypeHelper
import com.duowan.live.channelsetting.ChannelInfoConfig
import com.duowan.live.voicechat.api.IVoiceChatRoomApi
import com.dallevex.live.channelinfo.impl.channeltype.ChannelTypeConstant
import com.dallevex.live.channelsetting.container.VoiceChatChannelContainer
import com.dallevex.live.common.base.feature.AppFeature
import com.dallevex.live.service.ServiceManager
import com.dallevex.liveconfig.api.LiveProperties

class VoiceChatChannelPresenter(view: VoiceChatChannelContainer) : ChannelBeautyPresenter<VoiceChatChannelContainer?>(view) {
    /**
     * Same section rules as the camera channel: home party hides gesture magic, filter and makeup,
     * and outdoor needs isSpecial plus a non-outdoor last label.
     */
    override fun createBeautyParams(isSpecial: Boolean): BeautifyMenuShowConfig {
        val beautifyShowConfig = BeautifyMenuShowConfig()
        val isHomeParty = ChannelInfoConfig.getLastLabelId() == ChannelTypeConstant.HOME_PARTY
        beautifyShowConfig.showFaceBeauty = false
        beautifyShowConfig.showGestureMagic =
            LiveProperties.enableAiGesture.get() && !isHomeParty
        beautifyShowConfig.showBeauty = true
        beautifyShowConfig.showOutdoor = isSpecial && ChannelTypeHelper.isOutdoor(ChannelInfoConfig.getLastLabelId().toLong()).not()
        beautifyShowConfig.showFilter = !isHomeParty
        beautifyShowConfig.showMakeup = !isHomeParty
        beautifyShowConfig.showLiveStyle = !AppFeature.liveEnabled
        beautifyShowConfig.showBottom = true
        return beautifyShowConfig
    }

    fun joinVoiceRoom(activity: FragmentActivity?, password: String?) {
        val beautyManager: BaseBeautyPresenter? = beautyManager
        // Proceeds only when beautyManager is non-null and activity is given; because let is
        // inline, the return exits joinVoiceRoom.
        beautyManager?.let<BaseBeautyPresenter, Unit> {
            if (activity == null) {
                return
            }
            val lastLabel = ChannelInfoConfig.getLastChannelLabelData()
            checkPasswordAndJoin(activity, password, lastLabel)
        }
    }

    fun checkPasswordAndJoin(activity: FragmentActivity, password: String?, lastLabel: ChannelInfoConfig.LastChannelLabel) {
        // A null or empty password opens the password screen, passing true when the last label is
        // not a friend channel. Nothing happens if the voice chat service is missing.
        if (TextUtils.isEmpty(password)) {
            val needPassword = ChannelTypeHelper.isFriendChannel(lastLabel.labelId.toLong())
            // 15 is the request code for the password result
            ServiceManager.getInstance().getService(IVoiceChatRoomApi::class.java)
                ?.startPasswordForResult(activity, !needPassword, 15)
        } else {
            // With a password, the view refreshes using the last label's id and type; if the view
            // reference has been cleared, nothing happens.
            val view = mViewRef.get()
            view?.resetLiveConfigAndRefresh(true, password, lastLabel.labelId.toLong(), lastLabel.labelType)
        }
    }
}
