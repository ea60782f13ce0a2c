/*
 * Runs one HTTP GET download as an AsyncTask, writing the response body to a file with retries.
 * createTask copies a DownloadRequest into a DownloadTask2, and executeOn starts it on the given
 * executor with the URL as the only parameter. doInBackground wraps attempt and download in a
 * retryer that repeats only on DownloadExceptionInternal, waiting 50 ms between tries. It turns
 * the final failure into a DownloadException. Each event goes to the request's own listener and,
 * when the group has the default name, to the group too. All callbacks are invoked directly from
 * doInBackground, so they run on the background thread, not the UI thread.
 */
package com.velvator.android.comet.downloader;

import android.os.AsyncTask;

import com.velvator.android.mega.retry.RetryException;

import download.DownloadKey2;
import download.DownloadLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import util.retry.Retryer;
import util.retry.RetryerBuilder;
import util.retry.StopStrategies;
import util.retry.WaitStrategies;

public final class Downloader {

    public static DownloadTask2 createTask(DownloadRequest request) {
        return new DownloadTask2(request);
    }

    /**
     * Marks an attempt failure as retryable. It carries the HTTP status seen, or -1 if none was
     * read, so the final report can include it.
     */
    public static final class DownloadExceptionInternal extends Exception {
        int statusCode;

        public DownloadExceptionInternal(String detailMessage, Throwable throwable, int code) {
            super(detailMessage, throwable);
            this.statusCode = code;
        }

    }

    public static class DownloadTask2 extends BaseDownloadTask {

        public final String url;
        public final File file;
        public final int readTimeout;
        public final int connectTimeout;
        public final int retryCount;
        public final DownloadListener2 listener;
        public final DownloadKey2<?> retryer;
        public final CompositeDownloadListener group;

        public DownloadTask2(DownloadRequest request) {
            super();
            this.url = request.url;
            this.file = request.file;
            this.readTimeout = request.readTimeout;
            this.connectTimeout = request.connectTimeout;
            this.retryCount = request.retryCount;
            this.listener = request.listener;
            this.retryer = request.retryer;
            // The notify methods dispatch to the group only when its name is
            // "DownloadAsyncTaskImpl". A group supplied by the request under any other name
            // therefore gets no callbacks from this task.
            this.group = request.group != null ? request.group : CompositeDownloadListener.create("DownloadAsyncTaskImpl");
        }

        @Override
        public AsyncTask<String, Integer, Void> executeOn(Executor executor) {
            // The URL becomes params[0] in doInBackground. AsyncTask throws if the same task is
            // executed a second time.
            return executeOnExecutor(executor, url);
        }

        @Override
        public CompositeDownloadListener getListenerGroup() {
            return group;
        }

        @Override
        public boolean isFinished() {
            return getStatus() == Status.FINISHED;
        }

        @Override
        public boolean isPending() {
            return getStatus() == Status.PENDING;
        }

        @Override
        public boolean isRunning() {
            return getStatus() == Status.RUNNING;
        }

        public final int getRetryCount() {
            return retryCount;
        }

        public final int getConnectTimeout() {
            return connectTimeout;
        }

        public final DownloadListener2 getListener() {
            return listener;
        }

        public final File getFile() {
            return file;
        }

        @Override
        public Void doInBackground(String... params) {
            // Only the first parameter is used; executeOn passes exactly one.
            String url = params[0];
            Callable<Void> callable = new Callable<Void>() {

                @Override
                public Void call() throws Exception {
                    return attempt(url);
                }
            };

            // Retry the download on DownloadExceptionInternal, waiting 50 ms between attempts
            Retryer retryer = RetryerBuilder
                    .newBuilder()
                    .withWaitStrategy(WaitStrategies.fixedWait(50L, TimeUnit.MILLISECONDS))
                    .withStopStrategy(StopStrategies.stopAfterAttempt(getRetryCount()))
                    .retryIfExceptionOfType(DownloadExceptionInternal.class)
                    .build();
            try {
                retryer.call(callable);
            } catch (Throwable e) {
                // Reached when the retryer gives up or a non-retried exception, such as
                // cancellation, escapes. Status and attempt count are filled only when the failure
                // is a RetryException whose cause is DownloadExceptionInternal; otherwise both
                // stay -1. For example, repeated 404 responses would report statusCode 404 and the
                // retryer's failed-attempt count.
                DownloadLog.warn("DownloadAsyncTaskImpl", "error when retry " + e);
                int statusCode = -1;
                int retryCount = -1;
                String message = e.getMessage();
                if (e instanceof RetryException && ((RetryException) e).getCause() instanceof DownloadExceptionInternal) {
                    statusCode = ((DownloadExceptionInternal) e.getCause()).statusCode;
                    retryCount = ((RetryException) e).getNumberOfFailedAttempts();
                }
                notifyFailed(file, new DownloadException(message, e, statusCode, retryCount));
            }
            // Failure is delivered through notifyFailed rather than thrown, so the AsyncTask
            // result is null either way.
            return null;
        }

        public final Void attempt(String url) throws Exception {
            return download(url);
        }

        /**
         * The per-request listener is called before the group; either may be absent.
         */
        public final void notifyFailed(File newFile, DownloadException e) {
            if (getListener() != null)
                getListener().onFailed(newFile, e);

            if (group != null && group.getName().equals("DownloadAsyncTaskImpl")) {
                group.onFailed(retryer, newFile, e);
            }
        }

        public final void notifyProgress(int done, int total) {
            if (getListener() != null)
                getListener().onProgress(done, total);
            if (group != null && group.getName().equals("DownloadAsyncTaskImpl"))
                group.onProgress(retryer, done, total);
        }

        public final void notifySuccess(File newFile) {
            if (getListener() != null)
                getListener().onSuccess(newFile);
            if (group != null && group.getName().equals("DownloadAsyncTaskImpl"))
                group.onSuccess(retryer, newFile);
        }

        public final int getReadTimeout() {
            return readTimeout;
        }

        /**
         * One attempt. Any failure other than cancellation, such as a non-200 code or an I/O
         * error, is wrapped in DownloadExceptionInternal, so the retryer treats all of them alike.
         * Cancellation is thrown unwrapped so it is not retried. Success
         * is reported only after the streams are closed.
         */
        public final Void download(String urlDownload) throws DownloadExceptionInternal {
            int total_read = 0;
            int count = -1;
            int responseCode = -1;
            // Sent at the start of every attempt, so listeners see (-1, -1) again on each retry
            // before any byte counts.
            notifyProgress(-1, -1);
            URL url;
            HttpURLConnection urlConn = null;
            InputStream inStream = null;
            FileOutputStream fileStream = null;

            try {
                url = new URL(urlDownload);
                urlConn = (HttpURLConnection) url.openConnection();
                urlConn.setDoOutput(false);
                urlConn.setDoInput(true);
                urlConn.setRequestMethod("GET");
                urlConn.setConnectTimeout(getConnectTimeout());
                urlConn.setReadTimeout(getReadTimeout());
                urlConn.connect();
                responseCode = urlConn.getResponseCode();
                // Any code other than 200, including other 2xx codes, throws here. The catch below
                // wraps it with responseCode, so the retry decision and the final report keep the
                // code.
                if (HttpURLConnection.HTTP_OK != responseCode) {
                    DownloadLog.warn("DownloadAsyncTaskImpl", "connect failed code " + responseCode);
                    throw new Exception("statusCode is not 200 ok");
                }
                int contentLength = urlConn.getContentLength();
                inStream = urlConn.getInputStream();
                // FileOutputStream(File) truncates the file, so each retry rewrites it from byte
                // zero rather than appending.
                fileStream = new FileOutputStream(getFile());
                byte[] buffer = new byte[4096];
                while ((count = inStream.read(buffer)) != -1) {
                    // Cancellation is checked only after a read returns, so a blocked read waits
                    // up to readTimeout. The cancel exception is not retried.
                    if (isCancelled()) {
                        throw new Exception("download is canceled");
                    }

                    fileStream.write(buffer, 0, count);

                    // When Content-Length is absent, getContentLength returns -1 and only the
                    // initial (-1, -1) is sent. With 10000 bytes and full 4096-byte reads,
                    // listeners see 4096, 8192, then 10000 out of 10000.
                    if (contentLength > 0) {
                        total_read += count;
                        this.notifyProgress(total_read, contentLength);
                    }
                }
            } catch (Throwable e) {
                DownloadLog.warn("DownloadAsyncTaskImpl", "connect exception " + e.toString());
                // Checked again here so that any failure occurring after cancel() is treated as
                // cancellation, not as a retryable error.
                if (isCancelled()) {
                    throw new RuntimeException("download is canceled", e);
                }
                // responseCode is still -1 if the failure came before a status was read, such as a
                // malformed URL or a connect timeout.
                throw new DownloadExceptionInternal("download failed", e, responseCode);
            } finally {
                // The file is closed first, then the input stream, then the connection. Close
                // errors are only logged, so they never turn a completed transfer into a failure.
                if (fileStream != null) {
                    try {
                        fileStream.close();
                    } catch (IOException e) {
                        DownloadLog.warn("DownloadAsyncTaskImpl", "file output stream close exception " + e.toString());
                    }
                }
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        DownloadLog.warn("DownloadAsyncTaskImpl", "input stream connect exception " + e.toString());
                    }
                }
                if (urlConn != null) {
                    urlConn.disconnect();
                }
            }
            // Reached only when the read loop hit end of stream without an exception. attempt then
            // returns normally, which ends the retry loop.
            DownloadLog.info("DownloadAsyncTaskImpl", "download success %s", getFile());
            notifySuccess(getFile());

            return null;
        }
    }

}
