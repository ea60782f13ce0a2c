package com.dallevex.mtp.hyhotfix.tinker.reporter;

/**
 * Holds the reporter that receives the hot-fix events of Tinker; the app sets it at start.
 */
public class SampleTinkerReport {

    /** Receives the hot-fix events. */
    public interface Reporter {
    }

    private static Reporter reporter;

    public static void setReporter(Reporter newReporter) {
        reporter = newReporter;
    }
}
