/*
 * Base class for a single-URL HTTP GET or POST whose result goes to the subclass's onResponse.
 * mHttpTask holds the request in flight, so each instance has at most one active request. run and
 * runPost start a request only when idle, unless runInRunning tells them to cancel and replace the
 * active one. GET requests also report their load time when a report key is set.
 */
package com.duowan.live.one.module.report.damo;

import com.duowan.auk.app.BaseApp;
import com.duowan.auk.http.HttpTask;
import com.duowan.auk.util.StringUtils;
import com.duowan.auk.util.http.AsyncHttpClient;
import com.duowan.live.one.module.report.Report;

import java.util.List;
import java.util.Map;

public abstract class DownloadTask {

    private HttpTask mHttpTask;
    private String mUrl;
    private String mLoadTimeReportKey;

    /**
     * Load times of 60000 ms or more, or of zero or less, are not reported.
     */
    private final int LOAD_TIME_MAX_MILLIS = 60000;

    public DownloadTask(String url) {
        mUrl = url;
    }

    public void setLoadTimeReportKey(String loadTimeReportKey) {
        this.mLoadTimeReportKey = loadTimeReportKey;
    }

    /**
     * When a request is active and runInRunning is false, the call is dropped along with its
     * params.
     */
    public void run(final AsyncHttpClient.RequestParams params, boolean runInRunning) {
        if (mHttpTask == null) {
            realRun(params);
        } else {
            if (runInRunning) {
                mHttpTask.cancel();
                realRun(params);
            }
        }
    }

    public void runPost(final AsyncHttpClient.RequestParams params, boolean runInRunning) {
        if (mHttpTask == null) {
            realRunPost(params);
        } else {
            if (runInRunning) {
                mHttpTask.cancel();
                realRunPost(params);
            }
        }
    }

    protected void realRun(final AsyncHttpClient.RequestParams params) {
        // The time is taken before the request is queued, so the reported time covers queueing and
        // the network round trip.
        final long timeStamp = System.currentTimeMillis();
        mHttpTask = BaseApp.gAsyncHttpClient.get(mUrl, params, new AsyncHttpClient.AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
                if (!StringUtils.isNullOrEmpty(mLoadTimeReportKey)) {
                    // A request sent at 1000 ms that succeeds at 1450 ms reports 450. One that
                    // takes 60000 ms or more is skipped.
                    int delta = (int) (System.currentTimeMillis() - timeStamp);
                    if (delta > 0 && delta < LOAD_TIME_MAX_MILLIS) {
                        Report.value(mLoadTimeReportKey, delta);
                    }
                }
                final HttpTask current = mHttpTask;
                // A null body becomes an empty string. Otherwise the bytes are decoded with the
                // platform default charset.
                onResponse(true, params, (responseBody == null) ? "" : new String(responseBody));
                // Cleared only after onResponse returns, so a run() made inside onResponse still
                // sees this request as active, and only if no such run() replaced it.
                if (mHttpTask == current) {
                    mHttpTask = null;
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Throwable error) {

                final HttpTask current = mHttpTask;
                onResponse(false, params, getErrorMsg(statusCode, error));
                if (mHttpTask == current) {
                    mHttpTask = null;
                }
            }
        });
    }

    /**
     * An error message of "timeout" with status 0 gives "timeout statusCode: 0". A null error or
     * null message leaves only " statusCode: 0".
     */
    private String getErrorMsg(int statusCode, Throwable error) {
        String _error = "";
        if (error != null) {
            _error = error.getMessage();
        }
        if (_error == null) {
            _error = "";
        }
        return _error + " statusCode: " + statusCode;
    }

    protected void realRunPost(final AsyncHttpClient.RequestParams params) {
        // POST requests do no load-time reporting; otherwise they clear mHttpTask the same way GET
        // requests do.
        mHttpTask = BaseApp.gAsyncHttpClient.post(mUrl, params, new AsyncHttpClient.AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
                final HttpTask current = mHttpTask;
                onResponse(true, params, (responseBody == null) ? "" : new String(responseBody));
                if (mHttpTask == current) {
                    mHttpTask = null;
                }
            }

            @Override
            public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Throwable error) {
                final HttpTask current = mHttpTask;
                onResponse(false, params, getErrorMsg(statusCode, error));
                if (mHttpTask == current) {
                    mHttpTask = null;
                }
            }
        });
    }

    /**
     * Called on both success and failure. The response is the body text on success, or the error
     * text from getErrorMsg on failure.
     */
    protected abstract void onResponse(boolean success, AsyncHttpClient.RequestParams params, String response);
}
