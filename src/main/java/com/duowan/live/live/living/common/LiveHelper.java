/*
 * Static helpers that reach the live module to ask whether a user is online and what the current
 * live id is, and that send a feedback report tagged with the sub-channel of the user's last
 * channel.
 */
package com.duowan.live.live.living.common;

import com.duowan.auk.app.BaseApp;
import com.duowan.live.R;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.one.framework.Helper;
import com.duowan.live.one.module.live.LiveManager;
import com.duowan.live.one.module.live.LiveModule;
import com.duowan.live.one.module.report.damo.DamoReport;
import com.duowan.live.one.module.yysdk.Properties;

import org.jetbrains.annotations.NotNull;

public class LiveHelper {
    public static boolean isUserOnline(long uid) {
        // Unlike getLiveManger, this does not check the module for null; only a missing manager
        // yields false.
        LiveModule module = Helper.getModule(LiveModule.class);
        LiveManager manager = module.getLiveManager();
        return manager != null ? manager.isUserOnline(uid) : false;
    }

    public static LiveManager getLiveManger(){
        LiveModule module = Helper.getModule(LiveModule.class);
        return module != null ? module.getLiveManager() : null;
    }

    public static long getLiveId() {
        LiveManager manager = getLiveManger();
        // Returns 0 when no live manager is available.
        return manager != null ? manager.getLiveConfig().getLiveId() : 0L;
    }

    public static void sendFeedback(String title, String desc) {
        ChannelConfig.ChannelData lastChannel = ChannelConfig.getLastChannel(Properties.uid.get());
        String ssid = null;
        // With no saved channel the report is sent with a null ssid.
        if (lastChannel != null)
            ssid = String.valueOf(lastChannel.getSubSid());
        DamoReport.sendFeedback(title, desc, ssid);
    }

    public static void sendFeedback(@NotNull String desc) {
        // The one-argument form takes its title from a string resource.
        String fbType = BaseApp.gContext.getResources().getString(R.string.feedback_prefix);
        sendFeedback(fbType, desc);
    }


}
