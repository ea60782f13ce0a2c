/*
 * Runs HTTP GET requests on a new thread per request and reports the outcome through CallBack. get
 * and getImage build an HttpsThread, whose run method picks the path by msgTag. GET_IMG downloads
 * raw bytes and delivers them through onImageResult; any other tag reads the body as text and
 * delivers it through onSuccess. getImage can retry once with a backup URL and can hold its
 * callback only weakly. Every callback runs on the worker thread, so listeners must switch threads
 * themselves before touching UI.
 */
package com.dallevex.mtp.social.base;

import com.didiglobal.booster.instrument.ShadowThread;
import com.dallevex.mtp.api.MTPApi;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class NetworkUtil {

    private static String TAG = "SocialSDK";

    /**
     * Each method matches one request path: onImageResult for GET_IMG, onSuccess for text
     * requests, and onFailed for errors on either path.
     */
    public interface CallBack {
        void onFailed(String message);

        void onSuccess(String response);
        void onImageResult(byte[] image);
    }

    /**
     * Only GET_IMG changes behaviour in HttpsThread.run; the other four tags all take the same
     * text path.
     */
    public static final int GET_TOKEN = 1;
    public static final int CHECK_TOKEN = 2;
    public static final int REFRESH_TOKEN = 3;
    public static final int GET_INFO = 4;
    public static final int GET_IMG = 5;

    /**
     * Returns at once after starting the thread. When msgTag is not GET_IMG, a URL that is not
     * https fails the HttpsURLConnection cast in run and comes back as onFailed.
     */
    public static void get(CallBack callback, String httpsUrl, int msgTag) {
        ShadowThread.setThreadName(new HttpsThread(callback, httpsUrl, msgTag), "\u200bcom.huya.mtp.social.base.NetworkUtil").start();
    }

    public static void getImage(CallBack callback, String httpsUrl) {
        getImage(callback, httpsUrl, null);
    }


    /**
     * Wraps the caller's callback so that a primary failure with a non-empty backUpImageUrl starts
     * a second download. That second thread uses the caller's callback directly, so a backup
     * failure is reported without any further retry. With a null or empty backup, failures go
     * straight to the caller.
     */
    public static void getImage(final CallBack callback, String httpsUrl, final String backUpImageUrl) {
        ShadowThread.setThreadName(new HttpsThread(new CallBack() {
            @Override
            public void onFailed(String message) {
                if (!SocialTool.isNullOrEmpty(backUpImageUrl)) {
                    MTPApi.LOGGER.info(TAG,"download image fail:" + message);
                    MTPApi.LOGGER.info(TAG,"start download backUp:" + backUpImageUrl);
                    ShadowThread.setThreadName(new HttpsThread(callback, backUpImageUrl, GET_IMG), "\u200bcom.huya.mtp.social.base.NetworkUtil$1").start();
                } else {
                    callback.onFailed(message);
                }
            }

            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onImageResult(byte[] image) {
                callback.onImageResult(image);
            }
        }, httpsUrl, GET_IMG), "\u200bcom.huya.mtp.social.base.NetworkUtil").start();
    }


    public static void getImage(final WeakReference<CallBack> callback, String httpsUrl) {
        getImage(callback, httpsUrl, null);
    }

    /**
     * Passes a strong wrapper that looks up the weak reference at each callback. If the referent
     * has been collected by then, the result is dropped silently and nothing is reported.
     */
    public static void getImage(final WeakReference<CallBack> callback, String httpsUrl, String backUpImageUrl) {
        getImage(new CallBack() {
            @Override
            public void onFailed(String message) {
                if (callback != null && callback.get() != null) {
                    callback.get().onFailed(message);
                }
            }

            @Override
            public void onSuccess(String response) {
                if (callback != null && callback.get() != null) {
                    callback.get().onSuccess(response);
                }
            }

            @Override
            public void onImageResult(byte[] image) {
                if (callback != null && callback.get() != null) {
                    callback.get().onImageResult(image);
                }
            }
        }, httpsUrl, backUpImageUrl);
    }

    /**
     * Holds one request; the fields are set once in the constructor and read by run on the new
     * thread.
     */
    public static class HttpsThread extends Thread {
        private CallBack callback;
        private String httpsUrl;
        private int msgTag;

        public HttpsThread(CallBack callback, String httpsUrl, int msgTag) {
            super("\u200bcom.huya.mtp.social.base.NetworkUtil$HttpsThread");
            this.callback = callback;
            this.httpsUrl = httpsUrl;
            this.msgTag = msgTag;
        }

        /**
         * 使用HttpURLConnection获取图片数据
         */
        private static byte[] httpURLConnectionGet(String strUrl) throws Exception {
            URL url = new URL(strUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            if (connection == null) {
                MTPApi.LOGGER.info(TAG,"open connection failed.");
            }
            // Only a 302 with a non-empty Location is followed, by closing this connection and
            // recursing on the new URL. Any other status of 300 or above throws, including 301,
            // 404 or a 302 without Location, so run reports onFailed.
            int responseCode = connection.getResponseCode();
            if (responseCode >= 300) { //302 重定向
                if (responseCode == 302) {
                    String location = connection.getHeaderField("Location");
                    if (location != null && location.length() > 0) {
                        MTPApi.LOGGER.info(TAG,"302:" + location);
                        connection.disconnect();
                        return httpURLConnectionGet(location);
                    }
                }
                connection.disconnect();
                MTPApi.LOGGER.warn(TAG,"[httpURLConnectionGet " + responseCode + "]");
                throw new Exception("getImage error");
            }
            InputStream inputStream = null;
            // The finally block closes the stream and disconnects even when reading throws.
            try {
                inputStream = connection.getInputStream();
                byte[] data = readStream(inputStream);
                return data;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                connection.disconnect();
            }
        }

        /**
         * 从输入流中读取数据
         */
        private static byte[] readStream(InputStream inputStream) throws IOException {
            // Copies at most 1024 bytes per read until read returns -1, so the whole body is
            // buffered in memory. For example, a 2500-byte image needs at least three reads.
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outStream.write(buffer, 0, len);
            }
            byte[] result = outStream.toByteArray();//得到output的byte[]
            outStream.close();
            inputStream.close();
            return result;
        }

        @Override
        public void run() {
            // The image branch returns early so it never reaches the text reading below. Any
            // exception from the download becomes onFailed with the exception message.
            if (msgTag == GET_IMG) {
                try {
                    byte[] imageBytes = httpURLConnectionGet(httpsUrl);
                    callback.onImageResult(imageBytes);
                } catch (Exception e) {
                    callback.onFailed(e.getMessage());
                    MTPApi.LOGGER.error(TAG,e.getMessage());
                }
                return;
            }
            HttpsURLConnection connection = null;
            try {
                String result;
                URL url = new URL(httpsUrl);
                connection = (HttpsURLConnection) url.openConnection();
                connection.setAllowUserInteraction(false);
                // Unlike the image path, redirects here are followed by the connection itself.
                connection.setInstanceFollowRedirects(true);
                connection.setRequestMethod("GET");
                connection.connect();
                int responseCode = connection.getResponseCode();
                // Only exactly 200 counts as success; any other code, for example 204, is reported
                // as "errorCode:204".
                if (responseCode == 200) {
                    InputStream in = connection.getInputStream();
                    // Bytes are decoded as ISO-8859-1, one char per byte, and each line gets a
                    // "\n" appended, so a body "a\r\nb" comes back as "a\nb\n".
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in, "iso-8859-1"), 8);
                    StringBuilder sb = new StringBuilder();
                    String line;
                    try {
                        while ((line = reader.readLine()) != null) {
                            sb.append(line).append("\n");
                        }
                    } finally {
                        reader.close();
                        in.close();
                    }
                    result = sb.toString();
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    callback.onFailed("errorCode:" + responseCode);
                }
            } catch (final Exception e) {
                MTPApi.LOGGER.error(TAG,e.getMessage());
                callback.onFailed(e.getMessage());
            } finally {
                // Runs after success, an error status or an exception alike, so the connection is
                // always released.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

    }

}
