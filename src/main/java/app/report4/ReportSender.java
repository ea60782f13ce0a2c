package app.report4;

import android.content.Context;

import com.dallevex.live.utils.SystemInfoUtils2;
import com.duowan.auk.ArkValue;

/**
 * Sends the statistics events of StatsManager, and gives the device's mid that requests carry.
 */
public class ReportSender {

    /** The device's mid: its device id. */
    public String getMid() {
        return SystemInfoUtils2.getDeviceId(ArkValue.gContext);
    }

    /** The event goes out with its value and label; the other fields name where it happened. */
    public void report(Context context, String eventId, String activityAndreferId, String duration, String label,
                       String value, String pageId) {
        ReportUtils2.reportEventWithValues(eventId, value, label);
    }
}
