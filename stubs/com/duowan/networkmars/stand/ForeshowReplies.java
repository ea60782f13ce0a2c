package com.duowan.networkmars.stand;

import com.duowan.HUYA.GetPresenterLiveScheduleInfoStatusReq;
import com.duowan.HUYA.GetPresenterLiveScheduleInfoStatusRsp;
import com.duowan.HUYA.GetPresenterLiveScheduleReq;
import com.duowan.HUYA.GetPresenterLiveScheduleRsp;
import com.duowan.HUYA.LiveScheduleSetting;
import com.duowan.HUYA.SetPresenterLiveScheduleReq;
import com.duowan.HUYA.SetPresenterLiveScheduleRsp;
import com.duowan.jce.wup.UniPacket;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The wup stand-in's live notices (foreshow, part of {@link WupStandIn}, which installs them):
 * liveui.setPresenterLiveSchedule checks the presenter's schedule (a single one needs a start still
 * to come, a repeated one at least one weekday; else refused) and answers its text; with iSave 1 it
 * keeps it for the presenter. liveui.getPresenterLiveSchedule answers the schedule kept, and
 * liveui.getPresenterLiveScheduleInfoStatus its state: 0 off or none, 1 on, 2 on but its single
 * start has passed. Times are seconds: the day's start, and the start and end after it.
 */
final class ForeshowReplies {

    private static final String[] WEEKDAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    static void install(WupStandIn standIn) {
        final Map<Long, LiveScheduleSetting> schedules = new ConcurrentHashMap<>();
        standIn.reply("liveui", "setPresenterLiveSchedule", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                SetPresenterLiveScheduleReq req = request.get("tReq", new SetPresenterLiveScheduleReq());
                long uid = req.tId == null ? 0 : req.tId.lUid;
                LiveScheduleSetting setting = req.vSchedule == null || req.vSchedule.isEmpty() ? null : req.vSchedule.get(0);
                if (uid == 0 || setting == null) {
                    return new WupStandIn.Refused(1);
                }
                if (setting.iEnabled == 1 && (setting.iScheduleType == 1 ? expired(setting)
                        : setting.iScheduleType != 2 || (setting.iWeekdayBit & 127) == 0)) {
                    return new WupStandIn.Refused(1);
                }
                if (req.iSave == 1) {
                    setting.lModifyTime = System.currentTimeMillis() / 1000;
                    schedules.put(uid, setting);
                }
                SetPresenterLiveScheduleRsp rsp = new SetPresenterLiveScheduleRsp();
                rsp.sSchedule = text(setting);
                rsp.sDescription = setting.sDescription;
                return rsp;
            }
        });
        standIn.reply("liveui", "getPresenterLiveSchedule", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                GetPresenterLiveScheduleReq req = request.get("tReq", new GetPresenterLiveScheduleReq());
                GetPresenterLiveScheduleRsp rsp = new GetPresenterLiveScheduleRsp();
                rsp.vSchedule = new ArrayList<>();
                LiveScheduleSetting setting = req.tId == null ? null : schedules.get(req.tId.lUid);
                if (setting != null) {
                    LiveScheduleSetting held = (LiveScheduleSetting) setting.clone();
                    held.iEnabled = status(setting);
                    rsp.vSchedule.add(held);
                }
                return rsp;
            }
        });
        standIn.reply("liveui", "getPresenterLiveScheduleInfoStatus", new WupStandIn.Reply() {
            @Override
            public Object build(UniPacket request) {
                GetPresenterLiveScheduleInfoStatusReq req = request.get("tReq", new GetPresenterLiveScheduleInfoStatusReq());
                long uid = req.lPresenterId != 0 ? req.lPresenterId : req.tId == null ? 0 : req.tId.lUid;
                LiveScheduleSetting setting = schedules.get(uid);
                GetPresenterLiveScheduleInfoStatusRsp rsp = new GetPresenterLiveScheduleInfoStatusRsp();
                if (setting != null) {
                    rsp.iEnabled = status(setting);
                    rsp.sSchedule = text(setting);
                    rsp.sDescription = setting.sDescription;
                }
                return rsp;
            }
        });
    }

    private static boolean expired(LiveScheduleSetting setting) {
        return setting.lNextLiveDay <= 0 || setting.lNextLiveDay + setting.lStartTime < System.currentTimeMillis() / 1000;
    }

    private static int status(LiveScheduleSetting setting) {
        if (setting.iEnabled != 1) {
            return 0;
        }
        return setting.iScheduleType == 1 && expired(setting) ? 2 : 1;
    }

    /** The schedule as the presenter's page shows it: the day or weekdays, the start and the end. */
    private static String text(LiveScheduleSetting setting) {
        StringBuilder text = new StringBuilder();
        Date start = new Date((setting.lNextLiveDay + Math.max(setting.lStartTime, 0)) * 1000);
        if (setting.iScheduleType == 2) {
            if ((setting.iWeekdayBit & 127) == 127) {
                text.append("Every day");
            } else {
                for (int i = 0; i < 7; i++) {
                    int weekday = (Calendar.MONDAY - 1 + i) % 7;
                    if ((setting.iWeekdayBit & (1 << weekday)) != 0) {
                        text.append(text.length() > 0 ? "," : "").append(WEEKDAYS[weekday]);
                    }
                }
            }
            text.append(' ').append(new SimpleDateFormat("HH:mm", Locale.US).format(start));
        } else {
            text.append(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(start));
        }
        if (setting.lEndTime > 0) {
            text.append('-').append(new SimpleDateFormat("HH:mm", Locale.US)
                    .format(new Date((setting.lNextLiveDay + setting.lEndTime) * 1000)));
        }
        return text.toString();
    }
}
