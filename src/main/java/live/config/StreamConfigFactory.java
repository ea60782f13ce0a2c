/*
 * Builds a BeautyPanelBean from the last saved channel label settings plus the current camera
 * state held by LiveConfigManager.
 */
package live.config;

import app.core.LiveConfigManager;
import app.device.BeautyPanelBean;
import channel.ChannelTypeHelper;

import com.duowan.live.channelsetting.ChannelInfoConfig;

public class StreamConfigFactory {


    public static BeautyPanelBean buildChannelConfig() {
        int channelType = ChannelInfoConfig.getLastLabelType();
        boolean isGame = ChannelTypeHelper.isGameId(channelType);
        ChannelInfoConfig.LastChannelLabel lastChannelLabel = ChannelInfoConfig.getLastChannelLabelData();
        // The landscape value comes from isLastGameLandscape for game channel types and from
        // isLastGamePortrait for all others; the label id and the camera, capture and mirror flags
        // are copied as read.
        return BeautyPanelBean.Builder.newBuilder()
                .setLabelId(lastChannelLabel.getLabelId())
                .setHighDefinition(ChannelInfoConfig.isHighDefinitionMode())
                .setFrontCamera(LiveConfigManager.getInstance().isFrontCamera())
                .setScreenCapture(LiveConfigManager.getInstance().isScreenCapture())
                .setMirror(LiveConfigManager.getInstance().isMirror2())
                .setLandscape(isGame ? ChannelInfoConfig.isLastGameLandscape() : ChannelInfoConfig.isLastGamePortrait())
                .build();
    }
}
