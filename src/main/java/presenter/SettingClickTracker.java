/*
 * Reports setting-page clicks for the location and personal entries, each with an event path and a
 * matching Chinese description.
 */
package presenter;

import app.report4.ReportUtils2;

public class SettingClickTracker {

    public static void trackLocationClick() {
        ReportUtils2.reportEventWithValue("Click/Setting/Location", "点击/配置页/定位");
    }

    public static void trackPersonalClick() {
        ReportUtils2.reportEventWithValue("Click/Setting/Personal", "点击/配置页/头像");
    }

}
