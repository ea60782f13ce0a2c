/*
 * Keeps a per-presenter record of how many times each activity event popup has been shown, and
 * uses it to choose which event to pop next. pickPopupEvent reads the last popup time and the
 * stored counts. It returns nothing if a popup was already recorded today, and otherwise returns
 * the first event shown fewer than two times. savePopupShown is then called for the shown event to
 * stamp the time and raise its count. Counts live in the login config store as one string of
 * "id--num" records joined by "##", which loadPopupCounts and loadActiveData parse back into a map
 * or an ordered list.
 */
package com.duowan.liveroom.channelsetting.utils;

import android.text.TextUtils;

import com.duowan.HUYA.ActiveEventInfo;
import com.duowan.auk.NoProguard;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.common.DateUtil;
import com.duowan.live.room.api.popup.ChannelExportConfig;
import com.dallevex.component.login.api.LoginApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * description：活动弹窗
 */
public class ActivePopHelper {
    /**
     * Key pattern for the count string; formatKey fills %d with the presenter id, so each
     * presenter has its own record.
     */
    private static final String ACTIVE_KEY = "active_pop_%d";
    /**
     * Added to the presenter id to form the key under which ChannelExportConfig stores the last
     * popup time.
     */
    private static final long DEFAULT_VISIABLE_ID = 84513L;
    private static final String[] statusLabels = new String[]{"报名", "已报名", "预订", "已预订", "查看"};
    private static String logTag = "ActivePopHelper";

    /**
     * One stored record: an event id and how many times its popup has been shown; savePopupShown
     * works on a list of these so their order is kept.
     */
    public static class ActiveData implements NoProguard {
        public int id;
        public int num;

        public ActiveData(int id, int num) {
            this.id = id;
            this.num = num;
        }
    }

    /**
     * @return 需要弹窗的活动，今天已弹过或没有可弹的活动时返回null
     */
    public static ActiveEventInfo pickPopupEvent(final ArrayList<ActiveEventInfo> info, final long presenterIdLong) {
        // Daily gate: if the last recorded popup falls on today's date, no event is offered.
        long lasttime = ChannelExportConfig.lastPopupTime(DEFAULT_VISIABLE_ID + presenterIdLong);
        if (DateUtil.isSameDay(lasttime, System.currentTimeMillis())) {
            return null;
        }
        Map<Integer, Integer> activePopMap = loadPopupCounts(presenterIdLong);
        //遍历找到需要弹窗的内容
        for (ActiveEventInfo item : info) {
            if (item != null) {
                // An event is skipped once its stored count reaches 2, and events never shown have
                // no entry and are picked. Example: with counts {7=2, 9=1} and list [7, 9], event
                // 9 is returned; null items are passed over.
                if (activePopMap.containsKey(item.iID) && activePopMap.get(item.iID).intValue() >= 2) {
                    continue;
                } else {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * 保存频道内弹窗次数和之前弹窗的时间
     */
    public static void savePopupShown(final ActiveEventInfo info, final long presenterIdLong) {
        if (info != null) {
            // The timestamp is written first, so a later pickPopupEvent call on the same day
            // returns null whatever the counts say.
            ChannelExportConfig.setLastPopupTime(DEFAULT_VISIABLE_ID + presenterIdLong, System.currentTimeMillis());
            ArrayList<ActiveData> activePopMap = loadActiveData(presenterIdLong);
            // Starts at 1 for a first showing; raised to the stored count plus one if the event is
            // already in the list.
            ActiveData activeData = new ActiveData(info.iID, 1);
            StringBuffer stringBuffer = new StringBuffer();
            if (activePopMap.size() == 0) {
                appendActiveData(stringBuffer, activeData);
            } else {
                // The list is oldest first, so when it already holds 25 records the first is
                // dropped, unless that first record is the one being updated.
                if (activePopMap.get(0).id != activeData.id) {
                    if (activePopMap.size() >= 25) { //只存储25条数据
                        activePopMap.remove(0);
                    }
                }
                // Copies every other record in order and leaves the matching one out, so the
                // updated record is rewritten at the end. Example: stored "3--1##5--2" and showing
                // 5 gives "3--1##5--3"; showing new event 8 gives "3--1##5--2##8--1".
                for (int i = 0; i < activePopMap.size(); i++) {
                    ActiveData data = activePopMap.get(i);
                    if (data.id == info.iID) { //更新数据
                        activeData.num = data.num + 1;
                    } else { //其他数据原样输出
                        if (i > 0) {
                            stringBuffer.append("##");
                        }
                        appendActiveData(stringBuffer, data);
                    }
                }
                if (stringBuffer.length() != 0) {
                    stringBuffer.append("##");
                }
                appendActiveData(stringBuffer, activeData);
            }
            L.error(logTag, "setActivePop：" + stringBuffer.toString());
            // The whole string replaces the previous value under the presenter-specific key,
            // written with the async setter.
            getConfig().setStringAsync(formatKey(ACTIVE_KEY, presenterIdLong), stringBuffer.toString());
        }
    }

    /**
     * Writes one record as id, "--", count; both loaders split on the same tokens.
     */
    private static void appendActiveData(StringBuffer stringBuffer, ActiveData activeData) {
        stringBuffer.append(activeData.id)
                .append("--")
                .append(activeData.num);
    }

    /**
     * 加载频道内各活动的弹窗次数
     */
    public static Map<Integer, Integer> loadPopupCounts(long presenterIdLong) {
        Map<Integer, Integer> result = new HashMap<>();
        // A missing or empty value yields an empty map, which means no event has been shown yet.
        String info = getConfig().getString(formatKey(ACTIVE_KEY, presenterIdLong), null);
        if (!TextUtils.isEmpty(info)) {
            String[] isParts = info.split("##");
            for (String p : isParts) {
                String[] pp = p.split("--");
                // Records that don't split into exactly two parts, or whose parts are not
                // integers, are skipped rather than failing the whole load; if an id appears
                // twice, the later count wins.
                if (pp != null && pp.length == 2) {
                    try {
                        int id = Integer.parseInt(pp[0]);
                        int num = Integer.parseInt(pp[1]);
                        result.put(id, num);
                    } catch (NumberFormatException e) {
                        e.fillInStackTrace();
                    }
                }
            }
        }

        return result;
    }

    /**
     * 加载频道内各活动的弹窗次数
     */
    public static ArrayList<ActiveData> loadActiveData(long presenterIdLong) {
        // Same parsing as loadPopupCounts, but records keep their stored order and duplicates are
        // kept, which savePopupShown needs for its oldest-first eviction.
        ArrayList<ActiveData> result = new ArrayList<>();
        String info = getConfig().getString(formatKey(ACTIVE_KEY, presenterIdLong), null);
        if (!TextUtils.isEmpty(info)) {
            String[] isParts = info.split("##");
            for (String p : isParts) {
                String[] pp = p.split("--");
                if (pp != null && pp.length == 2) {
                    try {
                        int id = Integer.parseInt(pp[0]);
                        int num = Integer.parseInt(pp[1]);
                        result.add(new ActiveData(id, num));
                    } catch (NumberFormatException e) {
                        e.fillInStackTrace();
                    }
                }
            }
        }

        return result;
    }

    private static Config getConfig() {
        return LoginApi.config();
    }

    /**
     * Puts the presenter id into the %d of the pattern; for example, presenter 1001 gives
     * active_pop_1001.
     */
    private static String formatKey(String key, long presenterIdLong) {
        return String.format(key, presenterIdLong);
    }
}
