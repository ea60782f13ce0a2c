package report;

import app.report4.ReportUtils2;

/**
 * The event reports under the name that the older screens import; the reports themselves are
 * ReportUtils2's.
 */
public class ReportUtils extends ReportUtils2 {
}
