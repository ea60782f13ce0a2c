package sharereport;

import app.report4.ReportUtils2;
import app.statistics.StatisticEvent;

/**
 * Reports the target that was picked in a share panel, with the shared link.
 */
public final class ShareReporter {

    private ShareReporter() {
    }

    public static void reportShare(String type, String url) {
        StatisticEvent event = new StatisticEvent();
        event.putString("type", type);
        event.putString("url", url == null ? "" : url);
        ReportUtils2.reportEventWithParams("Click/Share/Panel", "click/share/panel", null, event);
    }
}
