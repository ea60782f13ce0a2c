/*
 * Decides whether a push message id is reported by comparing its last four decimal digits against
 * a ratio, and updates that ratio from a string config map. Both shouldReport and
 * updateReportMsgIdRatio go through getInstance(), so they read and write the holder's instance
 * whichever object they are called on.
 */
package app.push.report;

import android.text.TextUtils;

import com.dallevex.mtp.api.MTPApi;

import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class NsPushReporter {

    public static AtomicLong counter = new AtomicLong(0);

    public int msgIdRatio = 0;

    public NsPushReporter() {}

    public static NsPushReporter getInstance() {
        return SingletonHolder.getInstance();
    }

    public int getMsgIdRatio() {
        return msgIdRatio;
    }

    /**
     * Example: with ratio 50, id 1234567 leaves 4567, so false, and id 10042 leaves 42, so true.
     * Ratio 0 reports no non-negative id, and 10000 or more reports all of them. A negative id
     * gives a negative remainder, so it passes even at ratio 0.
     */
    public boolean shouldReport(long nsMsgId) {
        return getInstance().getMsgIdRatio() > nsMsgId % 10000;
    }

    public final void setMsgIdRatio(int ratio) {
        this.msgIdRatio = ratio;
    }

    public void updateReportMsgIdRatio(Map<String, String> configs) {
        if (configs == null) {
            return;
        }
        // Only a present key changes the ratio, and a missing key keeps the current value. Empty,
        // "0" and unparsable values, such as "abc" or a number beyond int range, all set it to 0.
        final String key = "ns.need_push_report_msgid";
        if (configs.containsKey(key)) {
            String ratio = configs.get(key);
            MTPApi.LOGGER.info("NSPushReporter", "will updateReportMsgIdRatio: %s", ratio);
            if (TextUtils.isEmpty(ratio) || "0".equals(ratio)) {
                getInstance().setMsgIdRatio(0);
            } else {
                try {
                    getInstance().setMsgIdRatio(Integer.parseInt(ratio));
                } catch (Throwable throwable) {
                    getInstance().setMsgIdRatio(0);
                    MTPApi.LOGGER.error("NSPushReporter", throwable);
                }
            }
        }
    }

    public static class SingletonHolder {
        public static NsPushReporter instance = new NsPushReporter();

        public static NsPushReporter getInstance() {
            return instance;
        }
    }
}
