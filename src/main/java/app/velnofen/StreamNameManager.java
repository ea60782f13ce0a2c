/*
 * Produces stream names for the push stream and for mix streams. The push name is built once and
 * kept until the uid changes. The mix, seat-mix and merge-mix names all end in one shared millis
 * value, which initLastTimes sets on first use and resetLastTimes clears.
 */
package app.velnofen;

import android.text.TextUtils;

import log.MintLogFacade;

import java.util.Locale;

public class StreamNameManager {
    public long lastTimeMillis = 0;

    public String streamName = "";

    public synchronized String buildStreamName(long uid, String device, boolean isAIST) {
        // For example, uid 42, device D and isAIST false give 42-42-D-123540-10057-A-0-1, where
        // 123540 is 2 times 42 plus 123456.
        return String.format(Locale.US, "%d-%d-%s-%d-%d-%s",
                uid,
                uid,
                device,
                2 * uid + 123456,
                isAIST ? 10060 : 10057,
                "A-0-1");
    }

    public String getStreamName(long uid, boolean isAIST) {

        // The cached name is reused while it starts with the uid digits and a dash, so isAIST only
        // affects a newly built name. The device slot gets the current millis.
        if (TextUtils.isEmpty(streamName) || !streamName.startsWith(uid + "-")) {
            streamName = buildStreamName(uid, String.valueOf(System.currentTimeMillis()), isAIST);
        }

        return streamName;
    }

    /**
     * 获取混合流获取小流流名，需保证一次直播连麦流名一致
     */
    public String getMergeMixStreamName(String targetMixSmallStreamName) {
        initLastTimes();
        return String.format(Locale.US, "%s-merge-mix-%d", targetMixSmallStreamName, lastTimeMillis);
    }

    public String getSeatMixStreamName(String _streamPrefix) {
        initLastTimes();
        return String.format(Locale.US, "%s-seat-mix-%d", _streamPrefix, lastTimeMillis);
    }

    public String getMixStreamName(boolean isSmoothLive, String _streamPrefix) {
        initLastTimes();
        // With prefix abc and saved millis T, smooth gives abc-smooth-mix-T and otherwise
        // abc-low-latency-mix-T.
        return isSmoothLive ? String.format(Locale.US, "%s-smooth-mix-%d", _streamPrefix, lastTimeMillis) : String.format(Locale.US, "%s-low-latency-mix-%d", _streamPrefix, lastTimeMillis);
    }

    public void resetLastTimes() {
        MintLogFacade.info("StreamNameMgr", "resetLastTimes");
        // Zero marks the value as unset, so the next mix name call takes a new timestamp.
        lastTimeMillis = 0;
    }

    public final void initLastTimes() {
        if (lastTimeMillis == 0) {
            // 首次使用时记录时间戳，之后保持不变直到重置
            lastTimeMillis = System.currentTimeMillis();
        }
    }

    public static class InstanceHolder {

        public static StreamNameManager instance = new StreamNameManager();
    }

    public static StreamNameManager getInstance() {
        return InstanceHolder.instance;
    }
}
