/*
 * Chooses which activity pop-up a user should see and records each showing, so a pop-up appears at
 * most once per day and an activity is offered only while its recorded count is below two. Two
 * stores are shared. ChannelConfig holds the last pop-up time under KEY_ACTIVE_POP + uid, and the
 * Ln config holds a history string of "id--num" entries joined by "##" under "active_pop_<uid>".
 * getPopActiveEventInfo only reads both stores, so setActivePop must be called once the chosen
 * pop-up is shown, or the same activity is offered again. getButtonStr separately maps a button
 * state code to its label.
 */
package com.duowan.live.live.channelsetting.utils;

import android.text.TextUtils;

import com.duowan.HUYA.ActiveEventInfo;
import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.duowan.live.common.TimeDayUtil;
import com.duowan.live.live.channelsetting.ChannelConfig;
import com.duowan.live.one.Ln;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivePopHelper {

    /**
     * Summed with the uid to form the per-user ChannelConfig key for the last pop-up time.
     */
    private static final long KEY_ACTIVE_POP = 84513;
    private static String TAG = "ActivePopHelper";
    /**
     * 同一活动之间的分隔符
     **/
    private static final String REGULAR_EXPRESSION = "--";

    /**
     * 不同活动之间的分隔符
     **/
    private static final String INFO_REGULAR_EXPRESSION = "##";
    /**
     * 记录活动id上限的大小
     */
    private static final int MAX_SIZE = 25;


    /**
     * 显示活动弹窗,
     * 一天只显示一次
     * 每个活动最多显示两次
     */
    public static ActiveEventInfo getPopActiveEventInfo(ArrayList<ActiveEventInfo> mList, long uid) {

        long lastTime = ChannelConfig.lastPopupTime(KEY_ACTIVE_POP + uid);
        long timenow = System.currentTimeMillis();
        // The whole lookup is skipped when the last stored time falls on today, which is what
        // enforces the once-a-day rule.
        boolean isSameday = TimeDayUtil.isSameDayOfMillis(lastTime, timenow);
        if (!isSameday) {
            Map<Integer, Integer> datas = getActivePopHistory(uid);
            // Returns the first non-null event in list order whose stored count is under 2; an
            // activity with no record counts as zero shows. Example: history {7=2, 9=1} with list
            // [7, 9] returns the event with id 9.
            for (ActiveEventInfo eventInfo : mList) {
                if (eventInfo == null) {
                    continue;
                }
                int id = eventInfo.iID;
                // get is only reached when the key exists, so the Integer unboxing never meets
                // null.
                if (!datas.containsKey(id) || datas.get(id) < 2) {
                   return eventInfo;
                }
            }
        }
        
        // 今天已经弹出过，或没有可弹出的活动
        return null;
    }

    /**
     * 记录当前活动弹框已经显示
     */
    public static void setActivePop(ActiveEventInfo info, long uid) {
        if (info == null) {
            return;
        }
        // The day is marked here whatever the history below ends up containing.
        ChannelConfig.setLastPopupTime(KEY_ACTIVE_POP + uid, System.currentTimeMillis());
        ArrayList<ActiveData> lists = getActiveList(uid);
        // Starts at 1 for an activity never recorded; the loop below raises it to the stored count
        // plus one.
        ActiveData newData = new ActiveData(info.iID, 1);
        StringBuffer stringBuffer = new StringBuffer();
        if (lists.size() == 0) {
            valueForActiveData(stringBuffer, newData);
        } else {
            // 第一个记录的id和当前记录的id不一致 且 记录的个数达到最大个数
            if (lists.get(0).id != newData.id && lists.size() >= MAX_SIZE) {
                // 移除前端的记录，避免数据过大
                lists.remove(0);
            }
            // Rewrites every other record in stored order and drops the current activity's old
            // entry, which is re-added at the end. Example: stored "3--1##5--2" with id 5 shown
            // gives "3--1##5--3"; with id 3 shown, entry 3 ends up last with count 2.
            for (int i = 0; i < lists.size(); i++) {
                ActiveData data = lists.get(i);
                if (data.id == info.iID) {
                    // 当前活动
                    newData.num = data.num + 1;
                } else {
                    if (i > 0) {
                        // 非首条记录时 需要添加分隔符
                        stringBuffer.append(INFO_REGULAR_EXPRESSION);
                    }
                    valueForActiveData(stringBuffer, data);
                }
            }
            if (stringBuffer.length() != 0) {
                // 已有其他记录时， 需要添加分隔符
                stringBuffer.append(INFO_REGULAR_EXPRESSION);
            }
            // The current activity always ends up last, so the oldest entries sit at the front,
            // which is where the MAX_SIZE trimming removes from.
            valueForActiveData(stringBuffer, newData);
        }
        L.error(TAG, "setActivePop：" + stringBuffer.toString());
        // Saved under the same key that getActivePopHistory and getActiveList read.
        config().setStringAsync(getKey("active_pop_%d", uid), stringBuffer.toString());
    }

    /**
     * 将活动数据以字符形式存储起来
     */
    private static void valueForActiveData(StringBuffer buffer, ActiveData data) {
        // Encodes one record as id, "--", count; id 12 with count 2 becomes "12--2".
        buffer.append(data.id);
        buffer.append(REGULAR_EXPRESSION);
        buffer.append(data.num);
    }


    /**
     * 获取活动弹窗显示记录
     * 活动id : num
     */
    public static Map<Integer, Integer> getActivePopHistory(long uid) {
        // A missing or empty string gives an empty map; entries that do not split into exactly two
        // parts or that hold non-integers are skipped, and a repeated id keeps its last count.
        Map<Integer, Integer> datas = new HashMap<>();
        String str = config().getString(getKey("active_pop_%d", uid), null);
        if (!TextUtils.isEmpty(str)) {
            // String.split takes a regular expression, but "##" and "--" contain no special
            // characters, so they split literally.
            String[] lables = str.split(INFO_REGULAR_EXPRESSION);
            for (String label : lables) {
                String[] vals = label.split(REGULAR_EXPRESSION);
                if (vals != null && vals.length == 2) {
                    try {
                        int id, num;
                        id = Integer.parseInt(vals[0]);
                        num = Integer.parseInt(vals[1]);
                        datas.put(id, num);
                    } catch (NumberFormatException e) {
                        // Only refills the exception's stack trace; nothing is logged and the bad
                        // entry is just dropped.
                        e.fillInStackTrace();
                    }
                }
            }
        }
        return datas;
    }

    /**
     * Same parsing as getActivePopHistory, but keeps stored order and duplicate ids, which
     * setActivePop needs to rebuild the string.
     */
    public static ArrayList<ActiveData> getActiveList(long uid) {
        ArrayList<ActiveData> datas = new ArrayList<>();
        String str = config().getString(getKey("active_pop_%d", uid), null);
        if (!TextUtils.isEmpty(str)) {
            String[] lables = str.split(INFO_REGULAR_EXPRESSION);
            for (String label : lables) {
                String[] vals = label.split(REGULAR_EXPRESSION);
                if (vals != null && vals.length == 2) {
                    try {
                        int id, num;
                        id = Integer.parseInt(vals[0]);
                        num = Integer.parseInt(vals[1]);
                        ActiveData data = new ActiveData(id, num);
                        datas.add(data);
                    } catch (NumberFormatException e) {
                        e.fillInStackTrace();
                    }
                }
            }
        }
        return datas;
    }


    private static Config config() {
        return Ln.config();
    }

    /**
     * Formats the uid into the "%d" pattern, so uid 1001 with "active_pop_%d" yields
     * "active_pop_1001".
     */
    private static String getKey(String key, long uid) {
        return String.format(key, uid);
    }

    /**
     * One history record: an activity id and how many times its pop-up was recorded.
     */
    public static class ActiveData {

        public int id;
        public int num;

        public ActiveData(int id, int num) {
            this.id = id;
            this.num = num;
        }
    }

    private static final String[] btStates = {"报名", "已报名", "预订", "已预订", "查看"};

    /**
     * States 0, 1, 3 and 4 map to btStates[0] through btStates[3]; state 2 and any other code fall
     * to btStates[4].
     */
    public static String getButtonStr(int iActButtionState) {
        String str;
        switch (iActButtionState) {
            case 0:
                str = btStates[0];
                break;
            case 1:
                str = btStates[1];
                break;
            case 3:
                str = btStates[2];
                break;
            case 4:
                str = btStates[3];
                break;
            default:
                str = btStates[4];
                break;
        }
        return str;
    }
}
