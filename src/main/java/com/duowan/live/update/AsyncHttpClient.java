/*
 * Minimal asynchronous HTTP client: get and post wrap the request in a GetTask or PostTask run on
 * AsyncTask's thread pool and return it so the caller can cancel it. Results reach an
 * AsyncHttpResponseHandler as raw bytes; FileAsyncHttpResponseHandler turns them into a file on
 * disk and reports through file-based success and failure methods, and a handler may also take
 * progress updates. RequestParams collects string fields and stream parts for a request.
 */
package com.duowan.live.update;

import android.os.AsyncTask;
import android.os.Looper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AsyncHttpClient {
    /**
     * Defaults used by both get overloads; executeGet and post take explicit values instead.
     */
    private static int connectTimeout = 3000;
    private static int readTimeout = 6000;

    public interface AsyncHttpResponseHandler {
        public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody);

        public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Throwable error);
    }

    interface ProgressHandler {
        public void onProgress(int completed, int max);
    }

    /**
     * Subclasses implement only the file-based onSuccess and onFailure; the byte-based callbacks
     * below route into them.
     */
    public static abstract class FileAsyncHttpResponseHandler implements AsyncHttpResponseHandler, ProgressHandler {

        private File file;

        public FileAsyncHttpResponseHandler(File file) {
            this.file = file;
        }

        /**
         * Writes the whole body to the file; an error while writing or while closing makes the
         * call report failure instead, and a close error replaces any earlier one. If the stream
         * could not be opened, there is nothing to close and the open error is reported.
         */
        @Override
        public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] responseBody) {
            Throwable throwable = null;
            FileOutputStream fos;
            BufferedOutputStream bos = null;
            try {
                fos = new FileOutputStream(file);
                bos = new BufferedOutputStream(fos);
                bos.write(responseBody);
            } catch (Exception e) {
                throwable = e;
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                        throwable = e;
                    }
                }
            }

            if (null == throwable) {
                this.onSuccess(statusCode, headers, file);
            } else {
                this.onFailure(statusCode, headers, throwable, file);
            }
        }

        /**
         * Forwards the error with the target file; the partial body is dropped.
         */
        @Override
        public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] responseBody, Throwable error) {
            this.onFailure(statusCode, headers, error, file);
        }

        public abstract void onSuccess(int statusCode, Map<String, List<String>> headers, File file);

        public abstract void onFailure(int statusCode, Map<String, List<String>> headers, Throwable error, File file);
    }

    /**
     * Both encoding and content type default to empty strings; adding a param with an existing key
     * replaces the earlier value.
     */
    public static class RequestParams {
        private String encoding = "";
        private String contentType = "";
        private Map<String, String> stringParams = new HashMap<String, String>();
        private Map<String, AsyncHttpClient.StreamWrapper> streamParams = new HashMap<String, AsyncHttpClient.StreamWrapper>();

        public String getEncoding() {
            return encoding;
        }

        public String getContentType() {
            return contentType;
        }

        public Map<String, String> getStringParams() {
            return stringParams;
        }

        public Map<String, AsyncHttpClient.StreamWrapper> getStreamParams() {
            return streamParams;
        }

        public void addStringParam(String key, String val) {
            stringParams.put(key, val);
        }

        /**
         * The stream is stored as given inside a StreamWrapper along with its part name and
         * content type; it is not read here.
         */
        public void addStreamParam(String key, InputStream stream, String name, String contentType) {
            streamParams.put(key, new AsyncHttpClient.StreamWrapper(stream, name, contentType));
        }
    }

    public static class StreamWrapper {
        public InputStream stream;
        public String name;
        public String contentType;

        public StreamWrapper(InputStream stream, String name, String contentType) {
            this.stream = stream;
            this.name = name;
            this.contentType = contentType;
        }
    }

    public HttpTask get(String url, AsyncHttpClient.AsyncHttpResponseHandler handler) {
        return this.get(url, null, handler);
    }

    public HttpTask get(String url, AsyncHttpClient.RequestParams params, AsyncHttpClient.AsyncHttpResponseHandler handler) {
        return this.executeGet(url, params, handler, connectTimeout, readTimeout);
    }

    /**
     * Prepares a looper on the calling thread if it has none, then runs the task on the shared
     * thread pool rather than the serial default executor.
     */
    public HttpTask executeGet(String url, AsyncHttpClient.RequestParams params, AsyncHttpClient.AsyncHttpResponseHandler handler, int connectTimeout, int readTimeout) {

        this.prepareLooper();
        HttpTask task = new GetTask(url, params, handler, connectTimeout, readTimeout);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        return task;
    }

    public HttpTask post(String url, AsyncHttpClient.RequestParams params, AsyncHttpClient.AsyncHttpResponseHandler handler, int connectTimeout, int readTimeout) {

        this.prepareLooper();
        HttpTask task = new PostTask(url, params, handler, connectTimeout, readTimeout);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
        return task;
    }

    /**
     * Looper.prepare throws if the thread already has a looper, so it is only called when none
     * exists.
     */
    private void prepareLooper() {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }

    }
}
