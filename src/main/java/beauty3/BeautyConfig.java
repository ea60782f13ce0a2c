/*
 * Holds the settings that BeautyManager.init reads when it sets up the beauty and sticker
 * features: resource path, sticker objects, SRE config, the ixnoVanType and the live beauty
 * service. Values come in either through the public setters on a bare instance or through the
 * nested Builder, whose build() creates a fresh BeautyConfig and copies each of its fields across
 * by calling those setters. No field is checked, so null or default values pass straight through
 * to whatever reads them later.
 */
package beauty3;

import com.duowan.auk.util.Config;
import com.duowan.auk.util.ILogger;
import com.dallevex.live.beauty.base.api.IIxnoVanType;
import com.dallevex.live.beauty.base.api.ILiveBeautyService;
import com.dallevex.live.beauty.base.api.ISREConfig;
import com.dallevex.live.beauty.base.api.ISticker;
import com.dallevex.live.beauty.base.api.IStickerGift;
import com.dallevex.live.beauty.base.api.IStickerSetting;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.utils.image.IImageLoader;

import java.util.List;

public class BeautyConfig{
    public boolean enableBeauty;
    public boolean enableSticker;
    public Config.IConfig config;
    public IImageLoader imageLoader;
    public ILogger logger;
    public ISREConfig sreConfig;
    public BaseApi.IBaseApiCallback apiCallback;
    public String appId;
    public String resourcePath;
    public IIxnoVanType ixnoVanType;
    public ISticker sticker;
    public IStickerSetting stickerSetting;
    public IStickerGift stickerGift;
    /**
     * Default strength used when nothing else is set; the Builder starts from the same 1.4, so
     * build() keeps this value unless the caller changes the Builder's field.
     */
    public float beautyLevel = 1.4f;
    /**
     * Kept as the caller's own list reference, not a copy, so later edits to that list are seen
     * through getResourceNames().
     */
    public List<String> resourceNames;
    public ILiveBeautyService beautyService;
    public boolean debugMode;

    /**
     * BeautyManager.applyConfig reads the path through this getter and stores it in
     * AppVersionConfig.appVersion, so that setting ends up holding whatever path was configured
     * here.
     */
    public String getResourcePath() {
        return resourcePath;
    }

    public List<String> getResourceNames() {
        return resourceNames;
    }

    /**
     * Read once by BeautyManager.init, which copies the result into its own ixnoVanType field.
     */
    public IIxnoVanType getIxnoVanType() {
        return ixnoVanType;
    }

    public ILiveBeautyService getBeautyService() {
        return beautyService;
    }

    public ISREConfig getSreConfig() {
        return sreConfig;
    }

    /**
     * This and the two sticker getters below feed BeautyManager.init, which hands each value to
     * the shared StickerManager.
     */
    public ISticker getSticker() {
        return sticker;
    }

    public IStickerGift getStickerGift() {
        return stickerGift;
    }

    public IStickerSetting getStickerSetting() {
        return stickerSetting;
    }


    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public void setApiCallback(BaseApi.IBaseApiCallback apiCallback) {
        this.apiCallback = apiCallback;
    }

    public void setEnableBeauty(boolean enableBeauty) {
        this.enableBeauty = enableBeauty;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setResourceNames(List<String> resourceNames) {
        this.resourceNames = resourceNames;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setIxnoVanType(IIxnoVanType ixnoVanType) {
        this.ixnoVanType = ixnoVanType;
    }

    public void setConfig(Config.IConfig config) {
        this.config = config;
    }

    public void setImageLoader(IImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    // the placeholder is accepted but not stored
    public void setPlaceholder(BeautyPlaceholder placeholder) {
    }

    /**
     * Fields are public and set by direct assignment; setSreConfig is the only chaining setter.
     * Each build() call yields a new BeautyConfig, so one Builder can produce several configs that
     * share the same object references.
     */
    public static final class Builder {
        public boolean enableBeauty;
        public boolean enableSticker;
        public Config.IConfig config;
        public IImageLoader imageLoader;
        public ILogger logger;
        public ISREConfig sreConfig;
        public BaseApi.IBaseApiCallback apiCallback;
        public String appId;
        public String resourcePath;
        public IIxnoVanType ixnoVanType;
        public ISticker sticker;
        public IStickerSetting stickerSetting;
        public IStickerGift stickerGift;
        public boolean debugMode;
        public float beautyLevel = 1.4f;
        public List<String> resourceNames;
        public ILiveBeautyService beautyService;


        public Builder setSreConfig(ISREConfig sreConfig) {
            this.sreConfig = sreConfig;
            return this;
        }

        /**
         * Copies every Builder field into a fresh instance through the matching setters; the order
         * of the calls does not matter, because each setter only assigns its own field.
         */
        public BeautyConfig build() {
            BeautyConfig config = new BeautyConfig();
            config.setEnableBeauty(enableBeauty);
            config.setEnableSticker(enableSticker);
            config.setConfig(this.config);
            config.setImageLoader(imageLoader);
            config.setLogger(logger);
            config.setSreConfig(sreConfig);
            config.setApiCallback(apiCallback);
            config.setAppId(appId);
            config.setPlaceholder(null);
            config.setResourcePath(resourcePath);
            config.setDebugMode(debugMode);
            config.setIxnoVanType(ixnoVanType);
            config.setSticker(sticker);
            config.setStickerSetting(stickerSetting);
            config.setStickerGift(stickerGift);
            config.setBeautyLevel(beautyLevel);
            config.setResourceNames(resourceNames);
            config.setBeautyService(beautyService);
            return config;
        }

    }

    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public void setEnableSticker(boolean enableSticker) {
        this.enableSticker = enableSticker;
    }

    public void setBeautyService(ILiveBeautyService beautyService) {
        this.beautyService = beautyService;
    }

    public void setSreConfig(ISREConfig sreConfig) {
        this.sreConfig = sreConfig;
    }

    public void setSticker(ISticker sticker) {
        this.sticker = sticker;
    }

    public void setStickerSetting(IStickerSetting stickerSetting) {
        this.stickerSetting = stickerSetting;
    }

    public void setStickerGift(IStickerGift stickerGift) {
        this.stickerGift = stickerGift;
    }
}
