package sharereport;

import app.report4.ReportUtils2;
import app.statistics.StatisticEvent;

/**
 * Reports that a share panel was shown for a link.
 */
public final class ShareShowReporter {

    private ShareShowReporter() {
    }

    public static void reportShow(String url) {
        StatisticEvent event = new StatisticEvent();
        event.putString("url", url == null ? "" : url);
        ReportUtils2.reportEventWithParams("Show/Share/Panel", "show/share/panel", null, event);
    }
}
