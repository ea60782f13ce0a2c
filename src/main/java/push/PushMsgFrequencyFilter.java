/*
 * Decides whether each incoming push message should be dropped, using two checks in order. The
 * first is a duplicate check by message id in one of two bitmap caches, chosen by whether a group
 * uri is given. The second is a per-uri frequency check, whose counters are created lazily and
 * scaled by a load coefficient. updateCoefficient and onMsgConsumed together track how many
 * messages are pending, and that count sets the coefficient. Limits come from a string map given
 * to init or updateConfig. init must run before any check, because the caches are created only
 * there. Over-frequency events can also be logged in batches on a timer.
 */
package push;

import android.os.SystemClock;
import android.text.TextUtils;

import netlog.NetLogger;
import pushcore.BitmapCacheManager;
import pushcore.DecodeStatusMonitor;
import pushcore.SessionManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 客户端限制推送消息:

a: 如果 msgID 为 0，则消息不过滤；否则判断缓存中是否已存在该 msgID，以过滤重复消息
b: 根据后台配置的结果，获取各 uri 消息推送的最大频率，进行频率限制判断

coefficient:动态调节参数系数。待处理消息数与队列上限之比超过 threshold 时更新该值，
该值在 minThreshold～1 区间，值越小，频率限制越严格；未超过时该值为1。
{@link #checkUriFrequency}
**/
public class PushMsgFrequencyFilter {
    /**
     * Default for maxQueueSize when the config gives no valid max_push_queue_size.
     */
    private static final int MAX_PUSH_QUEUE_SIZE_LIMIT = 2000;
    /**
     * With the default of 1, the ratio pending/maxQueueSize must pass 1, that is more than 2000
     * pending at the default size, before the coefficient drops below 1.
     */
    private static final float DEFAULT_THRESHOLD = 1;
    /**
     * Lower bound for the coefficient, so the scaled limit never falls below this fraction of the
     * configured limit.
     */
    private static final float DEFAULT_MIN_THRESHOLD = 0.2F;
    /**
     * Created lazily by getInstance, with no locking around the check and the assignment.
     */
    public static PushMsgFrequencyFilter instance;
    /**
     * One counter per uri number, created on the first checkUriFrequency for that uri and updated
     * again by updateConfig.
     */
    public final Map<Integer, DecodeStatusMonitor> frequencyCounters = new ConcurrentHashMap<>();
    public BitmapCacheManager msgCacheFilter;
    public BitmapCacheManager groupMsgCacheFilter;

    public int maxQueueSize = MAX_PUSH_QUEUE_SIZE_LIMIT;
    /**
     * Goes up in updateCoefficient and down in onMsgConsumed, so each call to one should be paired
     * with a call to the other.
     */
    public final AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * Passed to each counter's isOverFrequency; it is recomputed only by updateCoefficient.
     */
    public float coefficient = 1;
    public float threshold = DEFAULT_THRESHOLD;
    public float minThreshold = DEFAULT_MIN_THRESHOLD;
    public Map<String, String> config;
    /**
     * Both print times start at 0 and hold SystemClock uptime values, so the first batch is
     * printed on the first over-frequency event once the device has been up more than 5 or 10
     * seconds.
     */
    public long lastPrintTime = 0;
    public long lastGroupPrintTime = 0;
    public final Map<String, Integer> overFrequencyCounts = new HashMap<>();
    public final Map<String, List<Long>> overFrequencyMsgIds = new HashMap<>();
    /**
     * Shared buffer for both batch logs; it is emptied after each print so they never mix.
     */
    public StringBuilder logBuilder = new StringBuilder(1024);

    public static PushMsgFrequencyFilter getInstance() {
        if (instance == null) {
            instance = new PushMsgFrequencyFilter();
        }
        return instance;
    }

    /**
     * An id of 0 always passes and is never added to a cache, so messages with id 0 are never
     * treated as duplicates.
     */
    public final boolean acceptMsgId(long msgId, BitmapCacheManager msgCacheFilter) {
        if (msgId == 0) {
            NetLogger.w("PushMsgFrequencyFilter", "add Msg server id=0, return");
            return true;
        }

        // Returns what the cache's add reports, which callers take as accepted; the class note
        // says an id already present is meant to be filtered.
        return msgCacheFilter.add(msgId);
    }

    /**
     * Returns true when the uri is over its limit, and then the counter is not incremented.
     * Returns false after counting the message.
     */
    public final boolean checkUriFrequency(int uri, long msgId) {
        // The map is concurrent, but the get followed by put is not atomic, so two threads meeting
        // a new uri could each create a counter.
        DecodeStatusMonitor entity = this.frequencyCounters.get(uri);
        if (entity == null) {
            entity =
                new DecodeStatusMonitor(this.getMaxFrequency(uri), SystemClock.uptimeMillis());
            this.frequencyCounters.put(uri, entity);
        }

        // The coefficient is handed to the counter; per the class note, a smaller value makes the
        // limit stricter.
        if (entity.isOverFrequency(coefficient)) {
            long currentTimeInMs = SystemClock.uptimeMillis();

            // In per-event mode every over-frequency hit is logged at once and the batch logs
            // below are skipped.
            if (SessionManager.getInstance().isPrintEveryOverFrequency()) {
                NetLogger.i("PushMsgFrequencyFilter",
                    "uri= %s is over frequency, maxFrequency = %d, currentCount = %d, " +
                        "coefficient=%s; Regularly print other all OverFrequency push msg uri: {%s}",
                    uri,
                    entity.getMaxFrequency(),
                    entity.getCount(),
                    coefficient);
            }

            // Batch mode runs only when per-event printing is off and regular printing is on; with
            // both off, rejections are not logged.
            if (!SessionManager.getInstance().isPrintEveryOverFrequency()
                && SessionManager.getInstance().isRegularPrintEnabled()) {
                String uriKey = String.valueOf(uri);

                List<String> dcUris = SessionManager.getInstance().getMsgIdPrintUris();
                // Message ids are collected only for uris named in the session's print list;
                // counts below are kept for all uris.
                if (dcUris != null && dcUris.contains(uriKey)) {
                    List<Long> msgIds = overFrequencyMsgIds.get(uriKey);
                    if (msgIds == null) {
                        msgIds = new ArrayList<>();
                        overFrequencyMsgIds.put(uriKey, msgIds);
                    }
                    msgIds.add(msgId);

                    // Id batches are flushed after more than 5000 ms of uptime since the last id
                    // flush, covering every uri collected so far.
                    if (currentTimeInMs - lastGroupPrintTime > 5000) {
                        for (String uriStr : overFrequencyMsgIds.keySet()) {
                            logBuilder
                                .append(uriStr)
                                .append(":")
                                .append(overFrequencyMsgIds.get(uriStr).toString())
                                .append("; ");
                        }

                        // Cleared before logging, so ids arriving after the flush start a new
                        // batch.
                        overFrequencyMsgIds.clear();
                        lastGroupPrintTime = currentTimeInMs;

                        NetLogger.i("PushMsgFrequencyFilter",
                            "Regularly print all OverFrequency push msg uri and msgId: {%s}",
                            logBuilder.toString());

                        logBuilder.delete(0, logBuilder.length());
                    }
                }

                // Counts rejections per uri between count flushes, e.g. three hits on uri 1001
                // give "1001:3; " in the next batch.
                Integer currentCount = overFrequencyCounts.get(uriKey);
                if (currentCount == null) {
                    currentCount = 0;
                }
                overFrequencyCounts.put(uriKey, currentCount + 1);

                // The count batch is flushed on a separate 10 second timer, and the current uri's
                // details are logged with it.
                if (currentTimeInMs - lastPrintTime > 10 * 1000) {
                    for (String uriStr : overFrequencyCounts.keySet()) {
                        logBuilder
                            .append(uriStr)
                            .append(":")
                            .append(overFrequencyCounts.get(uriStr).toString())
                            .append("; ");
                    }

                    overFrequencyCounts.clear();
                    lastPrintTime = currentTimeInMs;

                    NetLogger.i("PushMsgFrequencyFilter",
                        "uri= %s is over frequency, maxFrequency = %d, currentCount = %d, " +
                            "coefficient=%s; Regularly print all OverFrequency push msg uri: " +
                            "{%s}",
                        uri,
                        entity.getMaxFrequency(),
                        entity.getCount(),
                        coefficient,
                        logBuilder.toString());

                    logBuilder.delete(0, logBuilder.length());
                }
            }
            // Over-frequency returns without incrementing, so rejected messages do not count
            // toward the limit.
            return true;
        } else {
            entity.increment();
            return false;
        }
    }

    public final boolean isNullOrEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    /**
     * Builds a log string with keys in sorted order, e.g. {b=2, a=1} gives "a.1,b.2". A null or
     * empty map gives "".
     */
    public final String formatConfig(Map<String, String> config) {
        String configStr = "";
        if (config != null && !config.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            // The TreeMap copy sorts the keys so the output does not depend on the order of the
            // given map.
            Map<String, String> configMap = new TreeMap<>(config);
            for (Map.Entry<String, String> entry : configMap.entrySet()) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(entry.getKey());
                sb.append(".");
                sb.append(entry.getValue());
            }
            configStr = sb.toString();
        }
        return configStr;
    }

    /**
     * Starts at 200. A valid "default" entry replaces that, and a valid entry for the uri replaces
     * the result. E.g. {default=50, 1001=10} gives 10 for uri 1001 and 50 for uri 7.
     */
    public final int getMaxFrequency(int uri) {
        int maxFrequency = 200;
        if (config != null) {
            // An empty or unparseable value keeps the previous value, so a bad entry falls back
            // and does not fail.
            maxFrequency = parseIntConfig(config.get("default"), maxFrequency);
            maxFrequency = parseIntConfig(config.get(String.valueOf(uri)), maxFrequency);
        }
        return maxFrequency;
    }

    /**
     * Creates both duplicate caches, so it must run before acceptMsgId or the setMax methods are
     * used. The config is applied the same way as in updateConfig.
     */
    public void init(long maxMsgCount, long maxGroupMsgCacheCount, Map<String, String> config) {
        msgCacheFilter = new BitmapCacheManager(3, maxMsgCount);
        groupMsgCacheFilter = new BitmapCacheManager(3, maxGroupMsgCacheCount);
        updateConfig(config);
    }

    /**
     * Returns true when the message should be dropped, either as a duplicate or as over frequency,
     * and false when it passes both checks. number is the uri number used for frequency limits.
     */
    public boolean shouldPushMsg(String uri, long msgId, int number) {
        if (!acceptMsgIdForUri(uri, msgId)) {
            NetLogger.e("PushMsgFrequencyFilter", "msg is invalid, uri:%d msgid:%d",
                number, msgId);
            // Duplicates return before the frequency check, so they never use up the uri's count.
            return true;
        }

        if (checkUriFrequency(number, msgId)) {
            return true;
        }

        return false;
    }

    /**
     * An empty or null uri uses the plain message cache; any other uri string uses the group
     * cache.
     */
    public final boolean acceptMsgIdForUri(String uri, long msgId) {
        if (isNullOrEmpty(uri)) {
            return acceptMsgId(msgId, this.msgCacheFilter);
        } else {
            return acceptMsgId(msgId, this.groupMsgCacheFilter);
        }
    }

    /**
     * Pairs with the increment in updateCoefficient; it does not recompute the coefficient itself.
     */
    public void onMsgConsumed() {
        pendingCount.decrementAndGet();
    }

    /**
     * Each call counts one more pending message and recomputes the coefficient from the new ratio.
     */
    public void updateCoefficient() {
        // E.g. with maxQueueSize 2000 and threshold 0.5, 1200 pending gives 0.6, which is above
        // 0.5, so the coefficient is max(0.2, 0.4) = 0.4. At 1700 pending, 1-0.85 = 0.15 falls
        // below minThreshold, so it becomes 0.2.
        float currentProperty = pendingCount.incrementAndGet() * 1f / maxQueueSize;
        if (currentProperty > threshold) {
            coefficient = Math.max(minThreshold, 1 - currentProperty);
        } else {
            coefficient = 1;
        }
    }

    /**
     * An empty value or one that fails to parse returns the default and does not throw.
     */
    public final float parseFloatConfig(String value, float defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Float.parseFloat(value);
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    public final int parseIntConfig(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value);
        } catch (Exception ignored) {
            return defaultValue;
        }
    }

    /**
     * A null or empty map changes nothing. Otherwise the map itself is stored, and any of the
     * three keys missing from it reset that value to its default.
     */
    public void updateConfig(Map<String, String> config) {
        if (config != null && !config.isEmpty()) {
            NetLogger.i("PushMsgFrequencyFilter", "will update frequency mConfig: %s",
                formatConfig(config));
            // The map is stored by reference, so later reads by getMaxFrequency see any changes
            // made to the caller's map.
            this.config = config;
            maxQueueSize = parseIntConfig(this.config.get("max_push_queue_size"),
                MAX_PUSH_QUEUE_SIZE_LIMIT);
            threshold = parseFloatConfig(this.config.get("threshold"), DEFAULT_THRESHOLD);
            minThreshold = parseFloatConfig(this.config.get("min_threshold"), DEFAULT_MIN_THRESHOLD);
            // Counters that already exist get the new limit here; uris seen later pick it up when
            // their counter is created.
            for (Map.Entry<Integer, DecodeStatusMonitor> entry : frequencyCounters.entrySet()) {
                entry.getValue()
                    .setMaxFrequency(this.getMaxFrequency(entry.getKey()));
            }
        } else {
            NetLogger.d("PushMsgFrequencyFilter", "update frequency mConfig, mConfig is null");
        }
    }

    /**
     * Values of zero or less are logged and ignored. Otherwise the group cache's limit is changed
     * in place, which needs init to have run.
     */
    public void setMaxGroupMsgCacheCount(long maxGroupMsgCacheCount) {
        if (maxGroupMsgCacheCount <= 0) {
            NetLogger.i("PushMsgFrequencyFilter", "msg push count<=0, count: %d",
                maxGroupMsgCacheCount);
            return;
        }
        NetLogger.i("PushMsgFrequencyFilter", "will update max group msg cache count: %d",
            maxGroupMsgCacheCount);
        // Only the group cache changes; setMaxMsgCacheCount below does the same for the plain
        // message cache with the same zero-or-less guard.
        this.groupMsgCacheFilter.setMaxCount(maxGroupMsgCacheCount);
    }

    public void setMaxMsgCacheCount(long maxMsgCacheCount) {
        if (maxMsgCacheCount <= 0) {
            NetLogger.i("PushMsgFrequencyFilter", "msg push count<=0, count: %d",
                maxMsgCacheCount);
            return;
        }
        NetLogger.i("PushMsgFrequencyFilter", "will update max msg cache count: %d",
            maxMsgCacheCount);
        this.msgCacheFilter.setMaxCount(maxMsgCacheCount);
    }
}
