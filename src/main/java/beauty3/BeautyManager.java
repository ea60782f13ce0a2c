/*
 * Process-wide singleton that takes a BeautyConfig at startup and spreads its parts to other
 * holders: the SRE config to ConfigManager, the resource path to AppVersionConfig.appVersion, and
 * the three sticker objects to the StickerManager singleton. getConfig and getIxnoVanType return
 * null until init has run, since only init sets those fields. The live beauty service is started
 * last, after the engine step, and only when the config carries one.
 */
package beauty3;

import android.app.Application;

import com.dallevex.live.beauty.base.api.IIxnoVanType;
import com.dallevex.live.beauty.base.api.ILiveBeautyService;
import com.dallevex.live.beauty.base.api.ISticker;
import com.dallevex.live.beauty.base.api.IStickerGift;
import com.dallevex.live.beauty.base.api.IStickerSetting;

import aimodule.AiResVersionManager;
import app.config7.AppVersionConfig;
import beauty.config.ConfigManager;

public class BeautyManager {

    public IIxnoVanType ixnoVanType;
    public BeautyConfig config;
    public Application application;

    public static BeautyManager getInstance() {
        return BeautyManagerHolder.INSTANCE;
    }

    /**
     * The holder class creates the single instance the first time getInstance touches it.
     */
    public static final class BeautyManagerHolder {
        public static BeautyManager INSTANCE = new BeautyManager();
    }

    /**
     * Its only work is to read AiResVersionManager.INSTANCE, which loads that class and runs its
     * static initialisation; the local value is never used.
     */
    public final void initEngine() {
        // creates the AI resource version manager
        AiResVersionManager aiResVersionManager = AiResVersionManager.INSTANCE;
    }

    public IIxnoVanType getIxnoVanType() {
        return ixnoVanType;
    }

    public BeautyConfig getConfig() {
        return config;
    }

    public final void applyConfig(BeautyConfig config) {
        AppVersionConfig.appVersion.set(config.getResourcePath());
    }

    public void init(Application application, BeautyConfig beautyConfig) {
        this.application = application;
        this.config = beautyConfig;
        initSreConfig(beautyConfig);
        // Reads from the field just assigned, which is the same object as beautyConfig.
        setIxnoVanType(config.getIxnoVanType());
        applyConfig(beautyConfig);
        setSticker(config.getSticker());
        setStickerSetting(config.getStickerSetting());
        setStickerGift(config.getStickerGift());
        initEngine();
        initLiveBeautyService(beautyConfig);
    }

    public final void initLiveBeautyService(BeautyConfig config) {
        //初始化直播美颜module
        ILiveBeautyService service = config.getBeautyService();
        // A config without a beauty service skips this step rather than failing.
        if (service != null) {
            service.initService();
        }
    }

    public final void setIxnoVanType(IIxnoVanType ixnoVanType) {
        this.ixnoVanType = ixnoVanType;
    }

    public final void initSreConfig(BeautyConfig config) {
        ConfigManager.getInstance().setConfig(config.getSreConfig());
    }

    public final void setSticker(ISticker sticker) {
        StickerManager.getInstance().setSticker(sticker);
    }

    public final void setStickerGift(IStickerGift stickerGift) {
        StickerManager.getInstance().setStickerGift(stickerGift);
    }

    public final void setStickerSetting(IStickerSetting stickerSetting) {
        StickerManager.getInstance().setStickerSetting(stickerSetting);
    }
}
