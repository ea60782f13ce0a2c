package app.dorvinor;

import com.duowan.live.one.module.report.Report;

/**
 * Reports the use of the custom living background.
 */
public class DorviNorReporter {

    /** A custom background was added (true) or deleted (false). */
    public static void reportCustomBackground(boolean added) {
        Report.event("dorvinor/custom_background", added ? "add" : "delete");
    }

    /** The background changed; from is "camera", "dorvinor" or "change". */
    public static void reportDorviNorSwitch(String from) {
        Report.event("dorvinor/switch", from);
    }
}
