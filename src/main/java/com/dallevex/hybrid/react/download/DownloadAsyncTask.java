/*
 * Downloads one URL into a fixed file on an AsyncTask worker thread, retrying failed attempts, and
 * reports progress, success or failure to an optional listener. doInBackground wraps tryDownload
 * in a retryer. Each attempt opens a GET connection, streams the body into the file and calls
 * onSuccess itself once the streams are closed. Any failure inside an attempt becomes a
 * DownloadExceptionInternal carrying a status code. When attempts run out, doInBackground turns
 * that code and the failed-attempt count into one onFailed call made on the worker thread.
 */
package com.dallevex.hybrid.react.download;

import android.os.AsyncTask;

import com.dallevex.hybrid.react.ReactLog;
import com.dallevex.hybrid.react.utils.DownloadListener;
import com.dallevex.ciku.apm.util.CloseUtils;
import com.velvator.android.mega.retry.RetryException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import util.retry.Retryer;
import util.retry.RetryerBuilder;
import util.retry.StopStrategies;
import util.retry.WaitStrategies;

import app.safe.SafeArrays;

public class DownloadAsyncTask extends AsyncTask<String,Integer,Void> {
    private static final String TAG = "DownloadAsyncTask";
    private static final int TIMEOUT_CONNECT = 60 * 1000;
    private static final int TIMEOUT_READ = 60 * 1000;
    private static final int BufferSize = 4096;
    private final File mFile;
    private final DownloadListener mListener;
    private final int mReadTimeOut;
    private final int mConnectTimeOut;

    public DownloadAsyncTask(File file,DownloadListener listener,int readTimeOut,int connectTimeOut) {
        super();
        mListener = listener;
        mFile = file;
        // A value of 0 selects the 60-second default; any other value, including a negative one,
        // is passed to HttpURLConnection as given.
        mReadTimeOut = readTimeOut == 0 ? TIMEOUT_READ : readTimeOut;
        mConnectTimeOut = connectTimeOut == 0 ? TIMEOUT_CONNECT :  connectTimeOut;
    }

    private int getConnectTimeOut() {
        return mConnectTimeOut;
    }

    private File getDownloadFile() {
        return mFile;
    }

    private DownloadListener getDownloadListener() {
        return mListener;
    }

    private int getReadTimeOut() {
        return mReadTimeOut;
    }

    private void onFailedInternal(int statusCode, File file,int decHostTag,String ex) {
        final DownloadListener listener = getDownloadListener();
        if (listener != null) {
            listener.onFailed(statusCode,file,decHostTag,ex);
        }
    }

    private void onProgressInternal(int dlLen, int totalLen) {
        final DownloadListener listener = getDownloadListener();
        if (listener != null) {
            listener.onProgress(dlLen, totalLen);
        }
    }

    private void onSuccessInternal(File file) {
        final DownloadListener listener = getDownloadListener();
        if (listener != null) {
            listener.onSuccess(file);
        }
    }

    private Integer tryDownload(String url) throws DownloadExceptionInternal {
        InputStream is = null;
        FileOutputStream fos = null;
        // Status code reported on failure: -1 means the attempt failed before a 200 response
        // arrived (bad URL, connect or timeout error), and -2 means the body read or file write
        // failed after a 200. A non-200 reply is stored as its code plus 1000, so 404 becomes
        // 1404.
        int statusCode = -1;
        // Each attempt first reports (-1, -1), so a listener sees progress reset on every retry.
        onProgressInternal(-1, -1); // init
        HttpURLConnection connection = null;
        try {
            java.net.URL urlObj = new java.net.URL(url);
            connection = (HttpURLConnection) urlObj.openConnection();
            connection.setDoOutput(false);
            connection.setDoInput(true);
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(getConnectTimeOut());
            connection.setReadTimeout(getReadTimeOut());
            connection.connect();
            final int respCode = connection.getResponseCode();
            if (HttpURLConnection.HTTP_OK == respCode) {
                statusCode = -2;
                final int totalLen = connection.getContentLength();
                is = connection.getInputStream();
                // FileOutputStream truncates the target, so a new attempt overwrites any partial
                // data left by an earlier one.
                fos = new FileOutputStream(getDownloadFile());
                byte[] buffer = new byte[BufferSize];
                int current = 0;
                int readLen;
                // isCancelled只会在每次读到数据之后才检查
                while (true) {
                    readLen = is.read(buffer);
                    if (-1 == readLen) {
                        break;
                    }
                    // A cancel detected here throws and is reported like any other read failure,
                    // with status -2; the chunk just read is not written.
                    if (isCancelled()) {
                        throw new Exception("download is canceled");
                    }
                    fos.write(buffer, 0, readLen);
                    // getContentLength returns -1 when the length is unknown, in which case no
                    // progress beyond the initial (-1, -1) is reported, though the file is still
                    // written.
                    if (totalLen > 0) {
                        current += readLen;
                        onProgressInternal(current, totalLen);
                    }
                }
            } else {
                ReactLog.error(TAG, "connect failed,respCode=%s", respCode);
                statusCode = respCode + 1000;
                throw new Exception("statusCode is not 200 ok");
            }
        } catch (Throwable ex) {
            ReactLog.error(TAG, "download exception => %s", ex);
            throw new DownloadExceptionInternal("download failed", ex,statusCode);
        } finally {
            CloseUtils.closeQuietly(fos, is);//执行close
            if (connection != null) {
                // Disconnect the current HttpURLConnection freeing the underlying socket.
                connection.disconnect();
            }
        }
        ReactLog.debug(TAG, "download success");
        // Success is reported from inside the attempt, after finally has closed the file, so a
        // listener can read it; the returned null is not used by doInBackground.
        onSuccessInternal(getDownloadFile());
        return null;
    }

    @Override
    public Void doInBackground(String... params) {
        final String url = SafeArrays.safeGetString(params, 0, "");
        final Callable<Integer> action = () -> tryDownload(url);
        // Up to three attempts, with a wait that starts at 50 ms and grows by 50 ms after each
        // failure; only DownloadExceptionInternal triggers another attempt.
        final Retryer<Integer> retry = RetryerBuilder.<Integer>newBuilder()
                .withWaitStrategy(WaitStrategies.incrementingWait(50L, TimeUnit.MILLISECONDS, 50L, TimeUnit.MILLISECONDS))
                .withStopStrategy(StopStrategies.stopAfterAttempt(3))
                .retryIfExceptionOfType(DownloadExceptionInternal.class)
                .build();
        try {
            retry.call(action);
        } catch (Throwable ex) {
            ReactLog.error(TAG, "error when retry => n%s", ex);
            int statusCode = -1;
            int decHostTag = -1;
            // The code reads the cause of a RetryException as the final attempt's exception; any
            // other throwable keeps both values at -1. Example: three 404 replies give statusCode
            // 1404 and decHostTag 3.
            if (ex instanceof RetryException) { // download failed eventually
                Throwable lastException = ex.getCause();
                if (lastException instanceof DownloadExceptionInternal) {
                    DownloadExceptionInternal exception = (DownloadExceptionInternal) lastException;
                    statusCode = exception.statusCode;
                    //该值为retry失败的次数
                    decHostTag = ((RetryException) ex).getNumberOfFailedAttempts();
                }
            }
            onFailedInternal(statusCode, getDownloadFile(),decHostTag, ex.getMessage());
        }
        return null;
    }

    public static final class DownloadExceptionInternal extends Exception {
        int statusCode;
        public DownloadExceptionInternal(String message, Throwable cause,int statusCode) {
            super(message, cause);
            this.statusCode = statusCode;
        }
    }
}
