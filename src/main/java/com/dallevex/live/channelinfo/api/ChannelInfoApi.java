/*
 * Static accessors over ChannelInfoProperties and ChannelInfoConfig for code outside the
 * channel-info module: a share title built from the saved live name and channel label, and the
 * force-portrait flag.
 */
package com.dallevex.live.channelinfo.api;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.dallevex.component.login.api.LoginApi;

import app.channel.setting.ChannelInfoProperties;

/**
 * 存储，提供一些Api给本module外部使用
 */
public class ChannelInfoApi {
    static public String mHyAction = "";
    static public int mHuyaSectionid = 0;

    public static String getLiveTypeAndName() {
        // The name falls back in order: the stringProperty value, then the last live name saved
        // for the logged-in uid, then the welcome string. With label X and name Y the result is
        // 【X】Y; a null label gives just Y.
        String defaultName;
        if (TextUtils.isEmpty(ChannelInfoProperties.stringProperty.get())) {
            defaultName = ChannelInfoConfig.getLastLiveName(LoginApi.getUid());
        } else {
            defaultName = ChannelInfoProperties.stringProperty.get();
        }
        if (TextUtils.isEmpty(defaultName)) {
            defaultName = ArkValue.gContext.getString(R.string.hyzs_channel_setting_welcome);
        }

        String shareLiveName = "";
        ChannelInfoConfig.LastChannelLabel labelData = ChannelInfoConfig.getLastChannelLabelData();
        String typeName = labelData.getLabelName();
        if (null != typeName) {
            shareLiveName = "【" + typeName + "】";
        }

        shareLiveName = shareLiveName + defaultName;
        L.info("SHARE_PRO_LOG", "getLiveTypeAndName:" + shareLiveName);
        return shareLiveName;
    }

    public static boolean setForcePortrait(boolean forcePortrait) {
        // Returns whatever the property's set call reports.
        return ChannelInfoProperties.forcePortrait.set(forcePortrait);
    }

    public static boolean isForcePortrait() {
        return ChannelInfoProperties.forcePortrait.get();
    }
}
