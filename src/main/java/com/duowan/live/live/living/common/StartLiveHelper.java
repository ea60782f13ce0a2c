/*
 * Starts a live broadcast in two separate steps: one posts a presenter-config request carrying
 * client and device details, the other reads the user's last channel, live name and game label and
 * opens the live screen. goLiving packs those settings into a Bundle for StartActivity, then sends
 * a props update for the same channel and game and logs three report events.
 */
package com.duowan.live.live.living.common;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.common.StartActivity;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.one.module.live.LiveInterface;
import com.duowan.live.one.module.props.PropsInterface;
import com.duowan.live.one.module.report.Report;
import com.duowan.live.one.module.yysdk.Properties;
import com.duowan.live.one.module.yysdk.YY;
import com.duowan.live.one.wup.WupHelper;

import java.util.HashMap;
import java.util.Map;

public class StartLiveHelper {

    private static final String TAG = "StartLiveHelper";

    public static void getPresenterConfig(int gameId) {
        // Every parameter is sent as a string, so numbers such as gameId, the uid and the SDK
        // level go through String.valueOf.
        Map<String, String> mpParams = new HashMap<>();
        mpParams.put("client_type", WupHelper.getClientType());
        mpParams.put("client_ver", WupHelper.getVersion());
        mpParams.put("client_channel", ArkValue.channelName());
        mpParams.put("game_id", String.valueOf(gameId));
        mpParams.put("use_id", String.valueOf(YY.getUid()));
        mpParams.put("device", Build.MODEL);
        mpParams.put("client_ua", "hyassit");
        mpParams.put("android_version", String.valueOf(Build.VERSION.SDK_INT));
        mpParams.put("RatesConfig", "1");
        LiveInterface.GetPresenterConfig getPresenterConfig = new LiveInterface.GetPresenterConfig(mpParams);
        // The request is posted as an event and this method returns nothing.
        ArkUtils.send(getPresenterConfig);
    }

    public static void goLiving(final Activity activity,boolean joinChannelPreview) {
        ChannelConfig.ChannelData lastChannel = ChannelConfig.getLastChannel(Properties.uid.get());
        String liveName = ChannelConfig.getLastLiveName(Properties.uid.get());
        ChannelConfig.LabelData labelData = ChannelConfig.getLastChannelLabelData();
        int gameId = labelData.getGameId();
        String gameName = labelData.getGameName();
        // A missing game name is logged and replaced with an empty string so the tag report below
        // still formats, e.g. "-5" for game id 5.
        if (gameName == null) {
            L.error(TAG, "game label null");
            gameName = "";
        }
        boolean isLandscape = labelData.getLandscape();

        Bundle bundle = new Bundle();
        bundle.putString("live_name", liveName);
        // With no saved channel, sid and subsid fall back to 0 here and in the props update below.
        bundle.putLong("live_sid", lastChannel != null ? lastChannel.getSid() : 0);
        bundle.putLong("live_subsid", lastChannel != null ? lastChannel.getSubSid() : 0L);
        bundle.putInt("live_gameid", gameId);
        bundle.putBoolean("live_enable_sdk", Properties.enableSdk.get());
        bundle.putBoolean("live_enable_guess", Properties.enableGuess.get());
        bundle.putBoolean("live_enable_face_activity", Properties.enableFaceActivity.get());
        bundle.putBoolean("live_enable_hardware", ChannelConfig.getHardCodedStatus());
        bundle.putBoolean("live_landscape", isLandscape);
        bundle.putBoolean("is_own", lastChannel != null && lastChannel.isOwn());
        // The landscape flag goes both into the bundle and as its own argument.
        StartActivity.goLiving(activity, bundle,isLandscape,joinChannelPreview);
        L.info(TAG, "Is real enable sdk:" + Properties.enableSdk.get());

        ArkUtils.send(new PropsInterface.UpdateProps(Properties.uid.get(),
                lastChannel != null ? lastChannel.getSid() : 0L,
                lastChannel != null ? lastChannel.getSubSid() : 0L, gameId));
        // Reports the orientation, the game label as "name-id", and whether hardware or software
        // encoding is on.
        Report.event("Click/Setting/Direction", "", isLandscape ? "horizontal" : "vertical");
        Report.event("Click/Live/Tag", "点击/配置页/标签", String.format("%s-%d", gameName, gameId));
        Report.event("Click/Setting/Encode", "", ChannelConfig.getHardCodedStatus() ? "hardware" : "software");
    }
}
