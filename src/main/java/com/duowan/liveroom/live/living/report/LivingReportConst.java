package com.duowan.liveroom.live.living.report;

/**
 * Report.event keys for a successful start. onLiveStartSuccess picks LIVING_SECRET when a password
 * is set, otherwise LIVING_OPEN.
 */
public interface LivingReportConst {

    /** 直播[Click/Makefriends/Live/Open]	直播（开始直播 打开直播间 ） */
    String LIVING_OPEN = "Click/Makefriends/Live/Open";

    /** 直播[Click/Makefriends/Live/Secret]	直播（开始直播 密码直播间 ） */
    String LIVING_SECRET = "Click/Makefriends/Live/Secret";
}
