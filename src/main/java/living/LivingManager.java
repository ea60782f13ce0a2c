package living;

import app.core.LiveConfigManager;
import channel.ChannelTypeHelper;

import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.dallevex.liveconfig.api.LiveProperties;
import com.dallevex.game.live.iinterface.ISolriDexConfigProvider;

/**
 * The current live as the virtual (3D model) parts see it: the channel last chosen and its
 * orientation, and the encode parameters and stream of the live config.
 */
public class LivingManager {
    private static final LivingManager INSTANCE = new LivingManager();

    private volatile ISolriDexConfigProvider configProvider;

    public static LivingManager getInstance() {
        return INSTANCE;
    }

    public int getGameId() {
        return ChannelInfoConfig.getLastLabelId();
    }

    public long getLiveGameId() {
        return ChannelInfoConfig.getLastLabelId();
    }

    public String getGameName() {
        return ChannelInfoConfig.getLastLabelName();
    }

    public boolean isGameLive() {
        return ChannelTypeHelper.isGameNow();
    }

    public boolean isLiving() {
        return LiveConfigManager.getInstance().isLive();
    }

    public boolean isLastLandscape() {
        return ChannelInfoConfig.isChannelOrientation();
    }

    public boolean isLastChannelOriginLandscape() {
        return ChannelInfoConfig.isChannelOriginOrientation();
    }

    public int getStreamType() {
        return LiveConfigManager.getInstance().getStreamType();
    }

    /**
     * The stream type of the live, under which the virtual item of a user is kept.
     */
    public int getLiveType() {
        return getStreamType();
    }

    public String getGameStreamName() {
        return LiveConfigManager.getInstance().getStreamName();
    }

    public void setStreamName(String streamName) {
        LiveConfigManager.getInstance().setStreamName(streamName);
    }

    public boolean isH265() {
        return LiveProperties.enableH265.get();
    }

    /**
     * The media start time, taken from System.nanoTime() in milliseconds, the clock of uptime.
     */
    public long getStartUptime() {
        return LiveProperties.getMediaStartTime();
    }

    public int getWidth() {
        LivingParams2 params = getLivingParams();
        return params == null ? 0 : params.getWidth();
    }

    public int getHeight() {
        LivingParams2 params = getLivingParams();
        return params == null ? 0 : params.getHeight();
    }

    public int getFps() {
        LivingParams2 params = getLivingParams();
        return params == null ? 0 : params.getFps();
    }

    public int getBitrate() {
        LivingParams2 params = getLivingParams();
        return params == null ? 0 : params.getBitrate();
    }

    /**
     * The encode size, bit rate and frame rate of the live config, or null before it has any.
     */
    public LivingParams2 getLivingParams() {
        LivingParams source = LiveConfigManager.getInstance().getLivingParams();
        if (source == null) {
            return null;
        }
        LivingParams2 params = new LivingParams2();
        params.setWidth(source.encodeWidth());
        params.setHeight(source.encodeHeight());
        params.setBitrate(source.getVideoBitrate());
        params.setFrameRate(source.getVideoFrameRate());
        return params;
    }

    /**
     * The game config that the game module sets at its start, or null before.
     */
    public ISolriDexConfigProvider getConfigProvider() {
        return configProvider;
    }

    public void setConfigProvider(ISolriDexConfigProvider provider) {
        configProvider = provider;
    }
}
