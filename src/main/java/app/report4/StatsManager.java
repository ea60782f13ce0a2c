/*
 * Eager singleton that keeps one ReportSender and forwards each report call to it with the
 * arguments unchanged. reportEnabled starts false and sessionId and userId start null; nothing
 * here changes them.
 */
package app.report4;

import android.content.Context;

public class StatsManager {

    public static StatsManager instance = new StatsManager();
    public static StatsManager getInstance() {
        return  instance;
    }

    public ReportSender sender = new ReportSender();

    public boolean reportEnabled = false;

    public String sessionId = null;
    public Long userId = null;

    public ReportSender getSender() {
        return sender;
    }

    public void report(Context context, String eventId, String activityAndreferId, String duration, String label, String value, String pageId){
        sender.report(context, eventId, activityAndreferId, duration, label, value, pageId);
    }

}
