/*
 * Decides whether the channel-info popup should show for a presenter, and stores that choice per
 * presenter in the app's Config store. The reader and the writer both build the key through
 * buildKey, so a value written by setShowChannelInfo is the one shouldShowChannelInfo reads later.
 */
package channelinfo.config;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.dallevex.live.channelinfo.api.ChannelInfoApi;

/**
 * 频道基础信息配置
 */
public class ChannelInfoConfigHelper {
    public static Config getConfig() {
        return Config.getInstance(ArkValue.gContext);
    }

    /**
     * Puts the uid into the %d pattern, so uid 123 gives "key_show_channelinfo_pre_123".
     * Debuggable builds append "_debug", which keeps their stored values apart from release
     * builds.
     */
    public static String buildKey(String key, long presenterUid) {
        String configKey = String.format(key, presenterUid);
        if (ArkValue.debuggable()) {
            configKey = configKey + "_debug";
        }
        return configKey;
    }

    /**
     * @param presenterUid 用户uid
     * @return true 直播间基础信息弹窗
     */
    public static boolean shouldShowChannelInfo(long presenterUid) {
        Config config = getConfig();
        String key = buildKey("key_show_channelinfo_pre_%d", presenterUid);
        boolean isShow = config.getBoolean(key, true);
        ChannelInfoConfig.LastChannelLabel lastChannelLabel = ChannelInfoConfig.getLastChannelLabelData();
        boolean isHasSectionid = ChannelInfoApi.mHuyaSectionid != 0;

        L.info("ChannelinfoConfigHelper", "getKey:" + buildKey("key_show_channelinfo_pre_%d", presenterUid));
        L.info("ChannelinfoConfigHelper", "isShow:" + isShow);
        L.info("ChannelinfoConfigHelper", "isHasSectionid:" + isHasSectionid);

        // Shows the popup only when all three hold: the stored flag is set (true if it was never
        // written), the last channel label id is -1, and mHuyaSectionid is 0.
        return isShow && lastChannelLabel.getLabelId() == -1 && !isHasSectionid;
    }


    /**
     * 封装 setBooleanAsync 操作
     *
     * @param presenterUid 主播 uid
     * @param show         是否显示频道信息
     */
    public static void setShowChannelInfo(long presenterUid, boolean show) {
        Config config = getConfig();
        String key = buildKey("key_show_channelinfo_pre_%d", presenterUid);
        config.setBooleanAsync(key, show);
    }
}
