/*
 * Fetches a URL's whole body into memory on a new thread and delivers the outcome through a
 * Handler. download creates an HttpHandler, bound to the calling thread's Looper, and starts an
 * HttpThread. The thread calls the blocking fetch and posts a message with what 100 and the bytes
 * on success, or 101 on failure, with the url in both cases. The handler then calls the listener's
 * onSuccess or onError on the thread that called download.
 */
package com.duowan.live.update;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpService {
    public static interface OnDownloadListener {
        void onSuccess(byte[] data, String url);

        void onError(String url);
    }

    /**
     * Must be called on a thread with a Looper, because the no-argument Handler constructor binds
     * to the current thread's Looper.
     */
    public static void download(final String url, final OnDownloadListener listner) {
        final HttpHandler handler = new HttpHandler(listner);
        new HttpThread(url, handler).start();
    }

    /**
     * Blocks with 5-second connect and read timeouts. Any exception, including the IOException
     * getInputStream throws for an error status, is logged and gives null. An empty body gives an
     * empty array, not null.
     */
    public static byte[] fetch(final String url) {
        try {
            final URL netUrl = new URL(url);
            final HttpURLConnection conn = (HttpURLConnection) netUrl.openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);

            InputStream in = null;
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] temp = new byte[16];

            try {
                in = new BufferedInputStream(conn.getInputStream());
                for (int len = in.read(temp); len != -1; len = in.read(temp)) {
                    out.write(temp, 0, len);
                }
            } finally {
                // The nested finally disconnects even if closing a stream throws.
                try {
                    if (in != null) {
                        in.close();
                    }
                    out.close();
                } finally {
                    conn.disconnect();
                }
            }

            return out.toByteArray();
        } catch (Exception e) {
            Log.d("HttpService.java readFile", Log.getStackTraceString(e));
        }

        return null;
    }

    private static class HttpThread extends Thread {
        private final String url;
        private Handler handler;

        public HttpThread(final String url, final Handler handler) {
            this.url = url;
            this.handler = handler;
        }

        @Override
        public void run() {
            final byte[] buffer = HttpService.fetch(url);
            final Message msg = new Message();
            msg.getData().putString("url", url);

            // A null buffer from fetch is the only failure signal, so it is mapped to what 101.
            if (buffer != null) {
                msg.what = 100;
                msg.getData().putByteArray("data", buffer);
            } else {
                msg.what = 101;
            }

            handler.sendMessage(msg);
        }
    }

    private static class HttpHandler extends Handler {
        private OnDownloadListener listner = null;

        public HttpHandler(final OnDownloadListener listner) {
            this.listner = listner;
        }

        @Override
        public void handleMessage(final Message msg) {
            if (listner != null) {
                switch (msg.what) {
                    case 100:
                        listner.onSuccess(msg.getData().getByteArray("data"), msg.getData().getString("url"));
                        break;
                    case 101:
                        listner.onError(msg.getData().getString("url"));
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
