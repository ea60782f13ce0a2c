/*
 * Reads and writes the live-mode settings held in the static ChannelInfoConfig on behalf of
 * mini-app code. configLiveMode validates the requested mode and stores it both on liveConfigData
 * and through setLiveMode. It then sets or clears the password and the three director stream
 * fields according to the mode, and finishes with liveConfigData.refresh(). getGuideLiveStreamInfo
 * and getCurrentLiveInfo only read that state back and reply with plain maps.
 */
package com.dallevex.live.talnoto.nmmodule;

import android.text.TextUtils;

import channel.ChannelTypeHelper;
import com.duowan.live.channelsetting.ChannelInfoConfig;
import com.dallevex.hybrid.webview.annotation.JsApi;
import com.dallevex.hybrid.webview.jssdk.JsCallback;
import com.dallevex.live.talnoto.common.ErrorHelper;
import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.live.talnoto.common.base.BaseMiniAppModule;
import com.dallevex.live.talnoto.common.utils.JsCallbackUtils;
import com.dallevex.live.rn.utils.ReactParamsHelper;

import java.util.HashMap;
import java.util.Map;

public class NMExtLiveMode extends BaseMiniAppModule {

    private static final String TAG = "NMExtLiveMode";

    @Override
    public String getName() {
        return TAG;
    }

    @JsApi(compatible = true)
    public void getGuideLiveStreamInfo(final JsCallback promise) {
        ReactLog.info(TAG, getUuid() + " getCurrentLiveInfo");

        // These three director values are the ones configLiveMode stores for mode 4 and clears for
        // every other mode.
        String forwardCdnUrl = ChannelInfoConfig.getDirectorForwardCdnUrl();
        String pullStreamRtmpUrl = ChannelInfoConfig.getDirectorPullStreamRtmpUrl();
        String streamName = ChannelInfoConfig.getDirectorStreamName();

        Map<String, Object> ret = new HashMap<>();
        ret.put("forwardCdnUrl", forwardCdnUrl);
        ret.put("pullStreamRtmpUrl", pullStreamRtmpUrl);
        ret.put("streamName", streamName);

        JsCallbackUtils.onSuccess(promise, ret);
    }

    @JsApi(compatible = true)
    public void configLiveMode(Object params, final JsCallback promise) {
        int lientMode = ReactParamsHelper.webSafelyParseInt(params, "mode", 0);
        String pw = ReactParamsHelper.webSafelyParseString(params, "pw", "");
        ReactLog.info(TAG, getUuid() + " configLiveMode:" + lientMode);

        // Only modes 1 to 4 are accepted. The default 0 for a missing mode falls into the error
        // branch below.
        if (lientMode > 0 && lientMode < 5) {
            // Mode 3 is the only mode that needs a password. The check runs before anything is
            // stored, so a rejected call leaves the config unchanged.
            if (lientMode == 3 && TextUtils.equals("", pw)) {
                ErrorHelper.paramError(promise, "password null(mode 3)");
                return;
            }
            ChannelInfoConfig.liveConfigData.setMode(lientMode);
            ChannelInfoConfig.setLiveMode(lientMode);

            if (lientMode == 2) {
                ChannelInfoConfig.liveConfigData.setPassword("");
                ChannelInfoConfig.setDirectorModeConfig("", "", "");
            } else if (lientMode == 4) {
                ChannelInfoConfig.liveConfigData.setPassword("");

                String forwardCdnUrl = ReactParamsHelper.webSafelyParseString(params, "forwardCdnUrl", "");
                String pullStreamRtmpUrl = ReactParamsHelper.webSafelyParseString(params, "pullStreamRtmpUrl", "");
                String streamName = ReactParamsHelper.webSafelyParseString(params, "streamName", "");
                // The argument order is stream name, forward CDN URL, then pull URL, which differs
                // from the order the values are parsed in.
                ChannelInfoConfig.setDirectorModeConfig(streamName, forwardCdnUrl, pullStreamRtmpUrl);
            } else if (lientMode == 3) {
                ChannelInfoConfig.liveConfigData.setPassword(pw);
                ChannelInfoConfig.setDirectorModeConfig("", "", "");
            } else {
                ChannelInfoConfig.liveConfigData.setPassword("");
                ChannelInfoConfig.setDirectorModeConfig("", "", "");
            }

            // refresh runs once, after the mode, password and director fields have all been set.
            ChannelInfoConfig.liveConfigData.refresh();
        } else {
            ErrorHelper.paramError(promise, "mode should in range 1-4");
            return;
        }

        JsCallbackUtils.onSuccess(promise, new HashMap<String, Object>());
    }

    @JsApi(compatible = true)
    public void getCurrentLiveInfo(final JsCallback promise) {
        ReactLog.info(TAG, getUuid() + " getCurrentLiveInfo");

        int gameId = ChannelInfoConfig.getLastLabelId();
        Map<String, Object> ret = new HashMap<>();
        ret.put("gameId", gameId);
        // canEncrypt is 1 when ChannelTypeHelper.isPlainGameChannel is true for the last label id,
        // and 0 otherwise.
        ret.put("canEncrypt", ChannelTypeHelper.isPlainGameChannel(gameId) ? 1 : 0);
        // The password is sent only while getNewMode() returns 3. Otherwise an empty string is
        // sent.
        ret.put("pw", ChannelInfoConfig.liveConfigData.getNewMode() == 3 ? ChannelInfoConfig.liveConfigData.getPassword() : "");
        JsCallbackUtils.onSuccess(promise, ret);
    }
}
