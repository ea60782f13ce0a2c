/*
 * Answers a game-side config interface by reading the live config manager, live properties and the
 * channel settings. Each call reads current values afresh and caches nothing. The game config
 * copies the encode size, bitrate and frame rate into a new object only when living params exist.
 * SetGameExtra is the one method that writes state, storing a stream name in a live property.
 */
package app.virtual5;

import com.duowan.live.one.library.media.manager.LivingParams;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.dallevex.game.live.iinterface.ISolriDexConfigProvider;
import com.dallevex.liveconfig.api.LiveProperties;

import app.core.LiveConfigManager;
import app.live2.StreamNames;
import channel.ChannelTypeHelper;
import living.LivingParams2;

public class SolriDexConfigImpl implements ISolriDexConfigProvider {
    @Override
    public long getStartTime() {
        return LiveProperties.getMediaStartTime();
    }

    @Override
    public LivingParams2 getGameConfig() {
        // A null source gives a null result, so callers must handle the case where no living
        // params are set yet.
        LivingParams source = LiveConfigManager.getInstance().getLivingParams();
        if (source != null) {
            LivingParams2 livingParams = new LivingParams2();
            livingParams.setWidth(source.encodeWidth());
            livingParams.setHeight(source.encodeHeight());
            livingParams.setBitrate(source.getVideoBitrate());
            livingParams.setFrameRate(source.getVideoFrameRate());
            return livingParams;
        }
        return null;
    }

    @Override
    public boolean isVirtualEnabled() {
        // The value returned is the H.265 switch from live properties.
        return LiveProperties.enableH265.get().booleanValue();
    }

    @Override
    public boolean isZennoRio() {
        return ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType());
    }

    @Override
    public String getGameTag() {
        return StreamNames.getSrcStreamName();
    }

    @Override
    public int getGameId() {
        // The sequence number is cast to int, which drops its high bits; a value of 4294967297
        // becomes 1.
        return (int) LiveConfigManager.getInstance().getSeqNo();
    }

    @Override
    public String getGameName() {
        return ChannelInfoConfig.getLastLabelName();
    }

    @Override
    public int getLastGameId() {
        return ChannelInfoConfig.getLastLabelId();
    }

    @Override
    public boolean isGameChanged() {
        // Reports the channel origin orientation setting as the changed flag.
        return ChannelInfoConfig.isChannelOriginOrientation();
    }

    @Override
    public boolean isGameLandscape() {
        // Fixed answer that does not depend on any state.
        return true;
    }

    @Override
    public void setGameExtra(String streamName) {
        LiveProperties.virtual3DStreamName.set(streamName);
    }

    @Override
    public boolean isLiving() {
        // Reports whether screen capture is active in the live config.
        return LiveConfigManager.getInstance().isScreenCapture();
    }
}
