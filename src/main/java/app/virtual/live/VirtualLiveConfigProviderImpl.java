/*
 * Answers the virtual-live module's queries by reading process-wide sources: LiveProperties
 * values, LiveConfigManager, ChannelInfoConfig and the LinkSwitch and LinkConfig flags. It keeps
 * no state of its own. setGameName and setLiveMode are its only writes, to virtual3DStreamName and
 * to the manager's user role. getLiveTitle reads back what setGameName stored.
 */
package app.virtual.live;

import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.duowan.live.livevirtual.iinterface.IVirtualLiveConfigProvider;
import com.duowan.live.one.library.media.manager.LivingParams;
import com.dallevex.liveconfig.api.LiveProperties;

import app.core.LiveConfigManager;
import app.link.LinkConfig;
import app.link.LinkSwitch;
import channel.ChannelTypeHelper;
import config.LiveConfigModel;

public class VirtualLiveConfigProviderImpl implements IVirtualLiveConfigProvider {


    @Override
    public long getLiveUid() {
        // Returns the media start time held by LiveProperties.
        return LiveProperties.getMediaStartTime();
    }

    @Override
    public void setGameName(String labelName) {
        L.info("VirtualLiveConfigProviderImpl", "setVirtual3DStreamName: " + labelName);
        LiveProperties.virtual3DStreamName.set(labelName);
    }

    @Override
    public LiveConfigModel getConfigInfo() {
        // Returns null until the manager has living params. After that it builds a new model on
        // every call, copying encode size, bitrate, frame rate and the manager's long and short
        // side resolutions.
        LivingParams livingParams = LiveConfigManager.getInstance().getLivingParams();
        if (livingParams != null) {
            LiveConfigModel liveConfigModel = new LiveConfigModel();
            liveConfigModel.setEncodeWidth(livingParams.encodeWidth());
            liveConfigModel.setEncodeHeight(livingParams.encodeHeight());
            liveConfigModel.setVideoBitrate(livingParams.getVideoBitrate());
            liveConfigModel.setVideoFrameRate(livingParams.getVideoFrameRate());
            liveConfigModel.setLongSide(LiveConfigManager.getInstance().getLongSideResolution());
            liveConfigModel.setShortSide(LiveConfigManager.getInstance().getShortSideResolution());
            return liveConfigModel;
        } else {
            return null;
        }
    }

    @Override
    public boolean isAudioOnly() {
        // Reports the enableH265 property value.
        return LiveProperties.enableH265.get();
    }

    @Override
    public boolean isPortrait() {
        // True when the last label type counts as a game id for ChannelTypeHelper.
        return ChannelTypeHelper.isGameId(ChannelInfoConfig.getLastLabelType());
    }

    @Override
    public boolean isFloatingEnabled() {
        return false;
    }

    @Override
    public boolean isSupportedDevice() {
        return LiveConfigManager.getInstance().isLandscape();
    }

    @Override
    public int getGameId() {
        // The narrowing cast wraps large values, so a sequence number of 2147483648 comes back as
        // -2147483648.
        return (int) LiveConfigManager.getInstance().getSeqNo();
    }

    @Override
    public String getGameName() {
        return ChannelInfoConfig.getLastChannelLabelData().getLabelName();
    }

    @Override
    public int getLastGameId() {
        return ChannelInfoConfig.getLastLabelId();
    }

    @Override
    public long getLiveId() {
        // Returns the manager's refresh interval.
        return LiveConfigManager.getInstance().getRefreshInterval();
    }

    @Override
    public int getLiveMode() {
        // Returns the manager's retry count.
        return LiveConfigManager.getInstance().getRetryCount();
    }

    @Override
    public boolean isMuted() {
        // Reads the same anchorLink flag as isAvailable, so the two always agree.
        return LinkSwitch.getInstance().anchorLink.get();
    }

    @Override
    public boolean isGameSupported(int gameId) {
        // Any negative id, such as -1, is replaced by the channel's last label id before the
        // check.
        if (gameId < 0) {
            gameId = ChannelInfoConfig.getLastLabelId();
        }
        return ChannelTypeHelper.isChannelK(gameId);
    }

    @Override
    public boolean isLiving() {
        // Reads the manager's screen capture flag.
        return LiveConfigManager.getInstance().isScreenCapture();
    }

    @Override
    public boolean isLivingSuccess() {
        return LiveConfigManager.getInstance().isStarted();
    }

    @Override
    public void setLiveMode(int liveMode) {
        LiveConfigManager.getInstance().setUserRole(liveMode);
    }

    @Override
    public boolean isRecording() {
        // Reads the same newPk flag as isReady.
        return LinkSwitch.getInstance().newPk.get();

    }

    @Override
    public boolean isBeautyEnabled() {
        // Reads the same orientation flag that VirtualBkgLandUtils uses to pick landscape images.
        return ChannelInfoConfig.isChannelOrientation();
    }

    @Override
    public boolean isNetworkReady() {
        // Reads the live preview mode property.
        return LiveProperties.isLivePreviewMode.get();
    }

    @Override
    public boolean isModeAllowed(int liveMode) {
        return ChannelTypeHelper.isGameId(liveMode);
    }

    @Override
    public boolean isTestEnvironment() {
        // Reads the linkFlagQ value from LinkConfig.
        return LinkConfig.linkFlagQ.get();
    }

    @Override
    public String getLiveTitle() {
        return LiveProperties.virtual3DStreamName.get();
    }

    @Override
    public boolean isLiveOn() {
        return LiveConfigManager.getInstance().isLive();
    }

    /**
     * Read by the 3D PK entry: true while a mic link with another anchor runs.
     */
    @Override
    public boolean isAvailable() {
        return LinkSwitch.getInstance().anchorLink.get();
    }

    /**
     * Read by the 3D PK entry: true while a PK runs.
     */
    @Override
    public boolean isReady() {
        return LinkSwitch.getInstance().newPk.get();
    }
}
