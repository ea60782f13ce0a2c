/*
 * Process-wide facade over one IVirtualLiveConfigProvider that is injected through setProvider.
 * Every query forwards to that provider, or to the LiveConfigModel it returns, and falls back to a
 * fixed default while no provider is set. Nothing is cached: each call reads the provider again,
 * so a later setProvider takes effect at once. Several query names differ from the provider method
 * they forward to, so callers get exactly the provider value noted at each one.
 */
package app.virtual.ui;

import com.duowan.live.livevirtual.iinterface.IVirtualLiveConfigProvider;

import config.LiveConfigModel;

public class VirtualLiveConfig {

    /**
     * Holds the single instance, created when the holder class is first initialised; getInstance
     * on either class returns it.
     */
    public static class InstanceHolder {
        public static VirtualLiveConfig instance = new VirtualLiveConfig();

        public static VirtualLiveConfig getInstance() {
            return instance;
        }
    }

    public static VirtualLiveConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Null until setProvider runs; while it is null, setters do nothing and getters return their
     * defaults.
     */
    public IVirtualLiveConfigProvider provider;

    public void setProvider(IVirtualLiveConfigProvider provider) {
        this.provider = provider;
    }

    public void setLiveConfigName(String name) {
        if (provider != null) {
            provider.setGameName(name);
        }
    }

    public boolean isAvailable() {
        if (provider != null) {
            return provider.isAvailable();
        }
        return false;
    }

    public boolean isReady() {
        if (provider != null) {
            return provider.isReady();
        }
        return false;
    }

    /**
     * The four config-model queries (sub id, sub type, count and index) return -1 when there is no
     * provider or the provider returns no model, so -1 rather than 0 marks an unknown value here.
     */
    public int getSubConfigId() {
        LiveConfigModel configInfo = getConfigModel();
        if (configInfo != null) {
            return configInfo.getSubConfigId();
        }
        return -1;
    }

    public int getSubConfigType() {
        LiveConfigModel configInfo = getConfigModel();
        if (configInfo != null) {
            return configInfo.getSubConfigType();
        }
        return -1;
    }

    /**
     * Ids and live mode fall back to 0 when no provider is set.
     */
    public int getGameId() {
        if (provider != null) {
            return provider.getGameId();
        }
        return 0;
    }

    public long getLiveId() {
        if (provider != null) {
            return provider.getLiveId();
        }
        return 0;
    }

    public int getLastGameId() {
        if (provider != null) {
            return provider.getLastGameId();
        }
        return 0;
    }

    public int getLiveMode() {
        if (provider != null) {
            return provider.getLiveMode();
        }
        return 0;
    }

    /**
     * The title falls back to an empty string, while getGameName below falls back to null.
     */
    public String getLiveTitle() {
        if (provider != null) {
            return provider.getLiveTitle();
        }
        return "";
    }

    public LiveConfigModel getConfigModel() {
        if (provider != null) {
            return provider.getConfigInfo();
        }
        return null;
    }

    public int getConfigCount() {
        LiveConfigModel configInfo = getConfigModel();
        if (configInfo != null) {
            return configInfo.getConfigCount();
        }
        return -1;
    }

    public int getConfigIndex() {
        LiveConfigModel configInfo = getConfigModel();
        if (configInfo != null) {
            return configInfo.getConfigIndex();
        }
        return -1;
    }

    public String getGameName() {
        if (provider != null) {
            return provider.getGameName();
        }
        return null;
    }

    public IVirtualLiveConfigProvider getProvider() {
        return provider;
    }

    /**
     * Returns the provider's isAudioOnly value, or false without a provider.
     */
    public boolean isAnchorOnline() {
        if (provider != null) {
            return provider.isAudioOnly();
        }
        return false;
    }

    /**
     * Returns the provider's isPortrait value, or false without a provider.
     */
    public boolean isInteractOpen() {
        if (provider != null) {
            return provider.isPortrait();
        }
        return false;
    }

    /**
     * Returns the provider's isSupportedDevice value, or false without a provider.
     */
    public boolean isBeautyOn() {
        if (provider != null) {
            return provider.isSupportedDevice();
        }
        return false;
    }

    /**
     * Returns the provider's isBeautyEnabled value, or false without a provider.
     */
    public boolean isLandscape() {
        if (provider != null) {
            return provider.isBeautyEnabled();
        }
        return false;
    }

    /**
     * Returns the provider's isNetworkReady value, or false without a provider.
     */
    public boolean isLiveStarted() {
        if (provider != null) {
            return provider.isNetworkReady();
        }
        return false;
    }
    /**
     * 是否直播
     */
    public boolean isLiving() {
        if (provider != null) {
            return provider.isLiving();
        }
        return false;
    }

    /**
     * 是否直播成功
     */
    public boolean isLivingSuccess() {
        if (provider != null) {
            return provider.isLivingSuccess();
        }
        return false;
    }

    /**
     * Returns the provider's getLiveUid value, or 0 without a provider.
     */
    public long getStartTime() {
        if (provider != null) {
            return provider.getLiveUid();
        }
        return 0L;
    }

    /**
     * Returns the provider's isFloatingEnabled value, or false without a provider.
     */
    public boolean isSwitchOn() {
        if (provider != null) {
            return provider.isFloatingEnabled();
        }
        return false;
    }

    /**
     * Returns the provider's isTestEnvironment value, or false without a provider.
     */
    public boolean isMuted() {
        if (provider != null) {
            return provider.isTestEnvironment();
        }
        return false;
    }

    /**
     * Forwards the id to the provider's setLiveMode; it is ignored when no provider is set.
     */
    public void setTypeId(int id) {
        if (provider != null) {
            provider.setLiveMode(id);
        }
    }
}
