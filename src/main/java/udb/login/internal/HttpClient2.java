package udb.login.internal;

import com.dallevex.udb.mobilequicklogin.utils.IHttpCallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a request body to the quick-login servers. The callback gets the answer's bytes with
 * result code 0 and the HTTP status, or null, -1 and 0 when the request could not be made.
 */
public class HttpClient2 {

    private static final int TIMEOUT_MS = 10000;

    /** Sends on the calling thread when sync is true, else on a thread of its own. */
    public void send(final String url, final byte[] body, boolean sync, final IHttpCallBack callBack) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                post(url, body, callBack);
            }
        };
        if (sync) {
            task.run();
        } else {
            new Thread(task, "udb-HttpClient2").start();
        }
    }

    private void post(String url, byte[] body, IHttpCallBack callBack) {
        HttpURLConnection connection = null;
        byte[] data;
        int httpCode;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            httpCode = connection.getResponseCode();
            InputStream in = httpCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            if (in != null) {
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) > 0) {
                    buffer.write(chunk, 0, n);
                }
                in.close();
            }
            data = buffer.toByteArray();
        } catch (Exception e) {
            SdkConfig.getInstance().log("HttpClient2", "send " + url + " error:" + e.getMessage());
            callBack.onResponse(null, -1, 0);
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        callBack.onResponse(data, 0, httpCode);
    }
}
