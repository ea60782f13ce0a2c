/*
 * Supplies shared fallback implementations for the web SDK's handler interfaces, each held in a
 * public static final field so one instance serves every caller. Most methods only pass a short
 * label to notImplemented, which writes a debug log line, and then return a fixed value, so a host
 * that supplies no handler of its own gets inert behaviour rather than a crash. The request
 * handler reports failure through its callback, and the exception handler logs the full stack
 * trace through WebLog.
 */
package com.dallevex.hybrid.webview.core;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dallevex.hybrid.webview.download.IWebDownloadHandler;
import com.dallevex.hybrid.webview.exception.IExceptionHandler;
import com.dallevex.hybrid.webview.fragment.view.IWebStateViewCreator;
import com.dallevex.hybrid.webview.utils.WebLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DefaultHandlers {

    public static final String TAG = "DefaultHandlers";

    /**
     * Returns the same constants on every call, whatever the device state; getTotalCpuPercent is
     * always 0, so it reports no CPU load.
     */
    public static final IMonitorHandler DEFAULT_MONITOR_HANDLER = new IMonitorHandler() {
        @Override
        public String getGUID() {
            return "";
        }

        @Override
        public String getUUID() {
            return "";
        }

        @Override
        public long getReportDelay() {
            return 8000L;
        }

        @Override
        public long getHrefRedirectTimeInterval() {
            return 3000L;
        }

        @Override
        public float getTotalCpuPercent() {
            return 0;
        }

        @Override
        public long getApiCallMonitorPerDuration() {
            return 60L;
        }

        @Override
        public long getApiCallMonitorWarningThreshold() {
            return 6000L;
        }
    };

    /**
     * Neither method opens a chooser or invokes the callback it is given. Returning false from
     * onShowFileChooser tells the WebView that the request was not handled, so the page receives
     * no file.
     */
    public static final IOpenFileHandler DEFAULT_OPEN_FILE_HANDLER = new IOpenFileHandler() {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            notImplemented("notImplemented onShowFileChooser");
            return false;
        }

        @Override
        public void openFileChooser(Context context, ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            notImplemented("notImplemented openFileChooser");
        }
    };


    /**
     * No request is ever sent. A non-null callback is failed synchronously with code -1 and a new
     * RuntimeException; with a null callback the call returns without any signal.
     */
    public static final IJceRequestHandler DEFAULT_REQUEST_HANDLER = new IJceRequestHandler() {
        @Override
        public void jceRequest(Map<String, Object> param, int responseClassType, JceCallback callback) {
            if (callback != null) {
                callback.onError(new JceError(-1, "noImplemented", new RuntimeException()));
            }
        }
    };

    /**
     * Custom caching is reported as off. The three lists differ in mutability: the whitelist from
     * Arrays.asList is fixed-size, the URL blacklist is the shared immutable empty list, and the
     * extension blacklist is a new mutable list on each call.
     */
    public static final ICacheHandler DEFAULT_CACHE_HANDLER = new ICacheHandler() {
        @Override
        public boolean enableCustomCache() {
            return false;
        }

        @Override
        public List<String> getHostWhiteList() {
            return Arrays.asList("dallevex.com");
        }

        @Override
        public List<String> getUrlBlackList() {
            return Collections.emptyList();
        }

        @Override
        public List<String> getExtensionBlackList() {
            return new ArrayList<>();
        }
    };


    /**
     * Only logs every download parameter; nothing is fetched. String.format runs without a Locale
     * here, so the text follows the device's default locale.
     */
    public static final IWebDownloadHandler DEFAULT_DOWNLOAD_HANDLER = new IWebDownloadHandler() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
            notImplemented(String.format("onDownloadStart, url = %s, userAgent = %s, contentDisposition = %s, mimeType = %s, contentLength = %s", url, userAgent, contentDisposition, mimeType, contentLength));
        }
    };
    /**
     * Logs the whole stack trace as one message under a fixed tag. The throwable is neither
     * rethrown nor passed on.
     */
    public static final IExceptionHandler DEFAULT_EXCEPTION_HANDLER = new IExceptionHandler() {
        @Override
        public void exception(Throwable e) {
            WebLog.error("oak-web-sdk", "error = %s", Log.getStackTraceString(e));
        }
    };

    /**
     * Both methods only log; nothing is added to contentViewParent, so the content area shows no
     * error or loading view.
     */
    public static final IWebStateViewCreator DEFAULT_STATE_VIEW_CREATOR = new IWebStateViewCreator() {
        @Override
        public void createErrorView(ViewGroup contentViewParent) {
            notImplemented("createErrorView");
        }

        @Override
        public void createLoadingView(ViewGroup contentViewParent) {
            notImplemented("createLoadingView");
        }
    };

    public static final ISDKEventHandler DEFAULT_SDK_EVENT_HANDLER = new ISDKEventHandler() {
        @Override
        public void reportLoadTime(WebReportLoadTimeEntry entry) {
            notImplemented("web statistics report");
        }
    };

    /**
     * Blank-screen checking is reported as disabled, yet getBlankCheckInterval still returns 1500
     * for callers that read it anyway.
     */
    public static final IBlankScreenHandler DEFAULT_BLANK_SCREEN_HANDLER = new IBlankScreenHandler() {
        @Override
        public void reportWebBlankScreen(WebReportBlankScreenEntry entry) {
            notImplemented("web statistics reportBlankScreen");
        }

        @Override
        public boolean getEnableBlankCheck() {
            notImplemented("web statistics getEnableBlankCheck");
            return false;
        }

        @Override
        public int getBlankCheckInterval() {
            notImplemented("web statistics getBlankCheckInterval");
            return 1500;
        }
    };

    /**
     * Reports are dropped after a debug log line; the entry is never read.
     */
    public static final IErrorResourceHandler DEFAULT_ERROR_RESOURCE_HANDLER = new IErrorResourceHandler() {
        @Override
        public void reportErrorResourceEntry(WebReportErrorResourceEntry entry) {
            notImplemented("web statistics reportErrorResource");
        }
    };

    public static final IApiCallStatisticsHandler DEFAULT_API_CALL_STATISTICS_HANDLER = new IApiCallStatisticsHandler() {
        @Override
        public void reportApiCallStatisticsEntry(WebReportApiCallStatisticsEntry entry) {
            notImplemented("web statistics reportApiCallStatisticsEntry");
        }
    };

    /**
     * Appends " notImplemented" to the given text and logs it at debug level under the literal tag
     * "DefaultHandlers". For example, "createErrorView" becomes "createErrorView notImplemented".
     * Locale.US keeps the output the same on every device locale.
     */
    public static void notImplemented(String redundancy) {
        Log.d("DefaultHandlers", String.format(Locale.US, "%s notImplemented", redundancy));
    }

}
