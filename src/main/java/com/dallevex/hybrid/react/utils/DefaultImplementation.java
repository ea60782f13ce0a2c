/*
 * Holds one ready-made, stateless instance for each of four Hybrid RN dependency interfaces, and
 * none of them does real work. Fetches resolve to null. Exception and report calls only write a
 * debug log line through notImplemented. The monitor methods report monitoring as off, and
 * requests fail at once. Callers use the public constants directly, and the class cannot be
 * instantiated.
 */
package com.dallevex.hybrid.react.utils;

import android.util.Log;

import com.facebook.react.common.JavascriptException;
import com.facebook.react.common.JavascriptSoftException;
import com.dallevex.hybrid.react.core.IReactExceptionHandler;
import com.dallevex.hybrid.react.core.IReactModuleFetcher;
import com.dallevex.hybrid.react.core.IReactRequestHandler;
import com.dallevex.hybrid.react.core.IReactStatisticsReport;
import com.dallevex.hybrid.webview.core.JceError;
import com.dallevex.hybrid.react.pkg.HYRNAppBundleConfig;
import com.dallevex.hybrid.react.ui.HYReactFragment;

import java.util.Locale;
import java.util.Map;

/**
 * Default implementation of external dependencies which Hybrid RN needs.
 *
 * @deprecated now you should not use these interfaces
 */
@Deprecated
public final class DefaultImplementation {
    /**
     * default implementation of {@link IReactModuleFetcher}
     */
    public static final IReactModuleFetcher MODULE_FETCHER = new IReactModuleFetcher() {
        // Invokes the callback immediately on the caller's thread with a null result, so a waiting
        // caller continues without any lookup.
        @Override
        public void fetch(String module, OnFetcherCallback callback) {
            callback.onResult(null);
        }
    };

    /**
     * default implementation of {@link IReactExceptionHandler}
     */
    public static final IReactExceptionHandler EXCEPTION_HANDLER = new IReactExceptionHandler() {
        // Each of the three handlers only logs its own label; the exception, the metrics and the
        // report arguments are ignored and nothing is rethrown.
        @Override
        public void fatal(JavascriptException jsException, Map<String, String> loadingMetrics, Map<String, Object> report) {
            notImplemented("fatal");
        }

        @Override
        public void soft(JavascriptSoftException jsSoftException, Map<String, String> loadingMetrics, Map<String, Object> report) {
            notImplemented("soft");
        }

        @Override
        public void unknown(Throwable throwable, Map<String, String> loadingMetrics, Map<String, Object> report) {
            notImplemented("unknown");
        }
    };

    /**
     * default implementation of {@link IReactStatisticsReport}
     */
    public static final IReactStatisticsReport STATISTICS_REPORT = new IReactStatisticsReport() {
        // The labels report1 to report3 only tell the three report overloads apart in the log.
        @Override
        public void report(DownloadReportEntry entry) {
            notImplemented("report2");
        }

        @Override
        public void report(ReactReportEntry entry, HYReactFragment fragment) {
            notImplemented("report1");
        }

        // Returning false reports FPS monitoring as disabled for every bundle, whatever the
        // config.
        @Override
        public boolean enableFPSMonitor(String bundlePath, HYRNAppBundleConfig placeHolder) {
            return false;
        }

        @Override
        public void report(FPSReportEntry entry) {
            notImplemented("report3");
        }

        // Returns -1 as the context id because no monitor starts; both stopSmoothMonitor overloads
        // accept any call and do nothing.
        @Override
        public long startSmoothMonitor(String bundlePath, String componentName) {
            return -1;
        }

        @Override
        public void stopSmoothMonitor() {
        }

        @Override
        public void stopSmoothMonitor(long contextId) {

        }
    };

    /**
     * default implementation of {@link IReactRequestHandler}
     */
    public static final IReactRequestHandler REQUEST_HANDLER = new IReactRequestHandler() {
        // Fails every request synchronously with a JceError of code -1 and message notImplemented,
        // with a fresh RuntimeException as the cause; a null callback turns the call into a no-op.
        @Override
        public void jceRequest(Map<String, Object> request, int requestFunc, JceCallback callback) {
            if (null != callback) {
                callback.onError(new JceError(-1, "notImplemented", new RuntimeException()));
            }
        }
    };

    /**
     * Log it when this method is called
     *
     * @param method method name to log it
     */
    private static void notImplemented(String method) {
        // Locale.US keeps the formatted text identical on every device locale; the line goes to
        // logcat at debug level under the HYReactNative tag.
        Log.d("HYReactNative", String.format(Locale.US, "%s notImplemented", method));
    }

    /**
     * no instance
     */
    private DefaultImplementation() {
    }
}
