package com.duowan.live.beauty.makeup;

import com.duowan.live.live.channelsetting.ChannelConfig;

import app.report4.ReportUtils2;

/**
 * Makeup reports: at the start of a live, whether a makeup is on.
 */
public class MakeupReporter {

    /**
     * Sent once per start; nothing is reported while no makeup is set.
     */
    public static void reportMakeupLive() {
        if (!ChannelConfig.hasMakeup()) {
            return;
        }
        ReportUtils2.reportEventWithValue("zs/status/live/beauty/makeup/livestart", "助手/状态/直播间/美颜/美妆/开播中");
    }
}
