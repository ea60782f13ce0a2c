package app.hotfix;

import com.dallevex.mtp.hyhotfix.tinker.reporter.SampleTinkerReport;

/**
 * A hot-fix reporter that reports nothing.
 */
public class EmptyTinkerReporter implements SampleTinkerReport.Reporter {
}
