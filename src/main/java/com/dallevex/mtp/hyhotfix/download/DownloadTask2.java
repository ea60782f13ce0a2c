/*
 * Downloads one URL by HTTP GET into a file on an AsyncTask worker thread. Listener callbacks run
 * on that thread: first onProgress(-1, -1), then byte progress, then onSuccess or onFailure. The
 * task's result is the requested URL.
 */
package com.dallevex.mtp.hyhotfix.download;

import android.os.AsyncTask;

import com.dallevex.mtp.api.MTPApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask2 extends AsyncTask<String, Integer, String> {

    public DownLoader.DownLoaderListener listener;
    public File file;
    public int connectTimeout;
    public int readTimeout;

    public DownloadTask2(File inputFile, DownLoader.DownLoaderListener listener) {
        this(inputFile, listener, 60 * 1000, 60 * 1000);
    }


    /**
     * The arguments come as read timeout, then connect timeout. A zero falls back to 60000 ms;
     * other values pass through unchanged.
     */
    public DownloadTask2(File inputFile, DownLoader.DownLoaderListener listener, int readTimeout, int connectTimeout) {
        this.listener = listener;
        this.file = inputFile;
        this.readTimeout = readTimeout == 0 ? 60 * 1000 : readTimeout;
        this.connectTimeout = connectTimeout == 0 ? 60 * 1000 : connectTimeout;
    }

    @Override
    public String doInBackground(String... params) {
        HttpURLConnection urlConnection = null;
        FileOutputStream writer = null;
        InputStream reader = null;

        listener.onProgress(-1, -1);

        // This stays -1 when the failure comes before a response code. A failure during the body,
        // such as cancellation, reports 200.
        int code = -1;
        try {
            URL url = new URL(params[0]);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoOutput(false);
            urlConnection.setDoInput(true);
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(connectTimeout);
            urlConnection.setReadTimeout(readTimeout);
            urlConnection.connect();
            code = urlConnection.getResponseCode();
            // Any status other than 200, even another 2xx code, is a failure, and the file is not
            // opened.
            if (HttpURLConnection.HTTP_OK != code) {
                MTPApi.LOGGER.error("DownLoadTask", "connect failed code " + code);
                listener.onFailure(code, file);
                return params[0];
            }
            int contentLength = urlConnection.getContentLength();
            reader = urlConnection.getInputStream();
            writer = new FileOutputStream(file);

            byte[] buffer = new byte[4096];
            int read;
            int already = 0;
            while (-1 != (read = reader.read(buffer))) {
                // Cancellation is checked after each chunk is read. Throwing here routes it
                // through the catch block to onFailure.
                if (isCancelled()) {
                    throw new Exception("down load canceled");
                }
                writer.write(buffer, 0, read);
                // Progress is reported only when Content-Length is positive. For 10000 bytes read
                // in full 4096-byte chunks, the calls are (4096, 10000), (8192, 10000), (10000,
                // 10000).
                if (contentLength > 0) {
                    already += read;
                    listener.onProgress(already, contentLength);
                }
            }
        } catch (Throwable e) {
            MTPApi.LOGGER.error("DownLoadTask", "connect exception " + e.toString());
            listener.onFailure(code, file);
            return params[0];
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    MTPApi.LOGGER.error("DownLoadTask", "file output stream close exception " + e.toString());
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    MTPApi.LOGGER.error("DownLoadTask", "input stream connect exception " + e.toString());
                }
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // This runs only after the finally block has closed the file, so the listener sees all the
        // written data.
        listener.onSuccess(file);
        return params[0];
    }

}
