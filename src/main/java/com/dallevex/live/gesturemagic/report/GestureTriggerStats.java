/*
 * Counts how often each gesture-magic effect fires during a live session and reports the totals.
 * Callers use the shared instance: enable starts counting, recordTrigger adds throttled counts
 * keyed by effect name, and disable stops counting and flushes through reportAndClear. Effect and
 * group names are read from GestureMagicGroups for the current user, so triggers without a stored
 * selection are ignored.
 */
package com.dallevex.live.gesturemagic.report;

import android.text.TextUtils;

import com.dallevex.ciku.apm.function.Func;
import com.dallevex.live.common.api.BaseApi;

import app.device.AppConfig;
import app.gesture3.GestureMagicGroups;
import app.report4.ReportUtils2;
import app.effect.GestureMagicCode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GestureTriggerStats {
    /**
     * Keyed by effect name, so two gestures with the same effect name share one counter, and its
     * gesture field keeps the tag of the most recent counted trigger.
     */
    public Map<String, TriggerStat> stats = new HashMap<>();

    /**
     * recordTrigger does nothing while this is false; it starts false until enable is called.
     */
    public boolean enabled;

    public class TriggerStat {
        public int count;
        public String gesture;
        public long lastTime;
    }

    /**
     * The holder class is loaded on first use of getInstance, which creates the single instance
     * lazily.
     */
    public static class InstanceHolder {
        public final static GestureTriggerStats INSTANCE =
                new GestureTriggerStats();

        public static GestureTriggerStats getInstance() {
            return INSTANCE;
        }
    }

    public static GestureTriggerStats getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Counts a trigger only if it is the first for that effect or at least 60,000 ms have passed
     * since the last counted one. Example: triggers at 0 s, 30 s and 61 s give a count of 2,
     * because the 30 s trigger is neither counted nor moves lastTime.
     */
    public void recordTrigger(String gestureId) {
        if (!enabled) return;
        String effectName = GestureMagicGroups.getItemName(gestureId, BaseApi.getUserId().lUid);
        String gestureTag = GestureMagicGroups.getGroupName(gestureId, BaseApi.getUserId().lUid);

        if (TextUtils.isEmpty(effectName) || TextUtils.isEmpty(gestureTag)) {
            return;
        }

        TriggerStat stat = stats.get(effectName);
        if (stat == null) {
            stat = new TriggerStat();
            stats.put(effectName, stat);
        }
        // 同一特效一分钟内只计一次
        long curTime = System.currentTimeMillis();
        if (stat.lastTime == 0 || curTime - stat.lastTime >= 60 * 1000) {
            stat.count++;
            stat.lastTime = System.currentTimeMillis();
            stat.gesture = gestureTag;
        }
    }

    /**
     * Each effect is reported twice, as a JSON event through ReportUtils2 and as a field map
     * through Func.report. A JSONException skips only that effect, and clearing afterwards also
     * resets the one-minute throttle for every effect.
     */
    public final void reportAndClear() {
        Iterator<Map.Entry<String, TriggerStat>> iterator = stats.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, TriggerStat> entry = iterator.next();
            JSONObject jsonObject = new JSONObject();
            TriggerStat stat = entry.getValue();
            try {
                jsonObject.put("effectname", entry.getKey());
                jsonObject.put("gesture", stat.gesture);
                jsonObject.put("gamename", AppConfig.getInstance().getGameName());
                jsonObject.put("count", stat.count);
                ReportUtils2.reportEventWithFields("usr/trigger/gesturemagic/live", "用户/触发/手势魔法/直播中",
                        "", jsonObject.toString());
                Map<String, Object> fields = new HashMap<>();
                fields.put("effectname", entry.getKey());
                fields.put("gesture", stat.gesture);
                fields.put("gamename", AppConfig.getInstance().getGameName());
                fields.put("count", stat.count);
                Func.report(GestureMagicCode.GestureMagicCodes.broadcastGesture, fields);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        stats.clear();
    }


    public void enable() {
        enabled = true;
    }


    /**
     * Disabling flushes immediately, so each enable-to-disable span produces one report per effect
     * that was triggered.
     */
    public void disable() {
        enabled = false;
        reportAndClear();
    }

}
