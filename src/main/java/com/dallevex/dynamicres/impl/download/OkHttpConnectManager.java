/*
 * Supplies the download manager's connections through one OkHttp client with 20-second connect and
 * read timeouts. A GET request returns the body stream of a successful response, which is later
 * closed through cleanDownloadFileInputStream. A HEAD request reports the file size, whether the
 * server answered with partial content, and the final URL after redirects.
 */
package com.dallevex.dynamicres.impl.download;

import android.text.TextUtils;

import com.dallevex.downloadmanager.connect.ConnectManager;
import com.dallevex.dynamicres.impl.hyex.MapEx;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.result.Result2;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpConnectManager implements ConnectManager {

    private OkHttpClient client;

    private static final int HTTP_OK = 200;

    private static final int HTTP_PARTIAL = 206;

    public OkHttpConnectManager() {
        client = buildClient();
    }

    private OkHttpClient buildClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    @Override
    public InputStream getDownloadFileInputStream(String downloadUrl, Boolean isMD5Enable, Map<String, String> headers) throws Exception {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> headerEntry : MapEx.entrySet(headers)) {
            String key = headerEntry.getKey();
            String value = headerEntry.getValue();
            builder.add(key, value);
        }
        Request request = new Request.Builder()
                .url(downloadUrl)
                .get()
                .headers(builder.build())
                .build();
        Response response = client.newCall(request).execute();
        // Any status outside 200 to 299 closes the response and throws; the code stays readable
        // after close because it is held on the Response object.
        if (!response.isSuccessful()) {
            response.close();
            throw new IllegalStateException("download fail with error response code " + response.code());
        }
        if (response.body() == null) {
            throw new IllegalStateException("download fail with body null !");
        }
        // The response is left open because closing it would end the stream; closing the returned
        // stream releases it.
        return response.body().byteStream();
    }

    @Override
    public void cleanDownloadFileInputStream(InputStream is) {
        // A null stream is skipped, and close errors are swallowed so that cleanup never throws.
        if (is == null) {
            return;
        }

        try {
            is.close();
        } catch (IOException e) {
            // ignore
        }
    }

    // 请求文件头信息，获取文件大小、是否支持断点续传及重定向后的地址
    @Override
    public Result2 getDownloadFileSize(String downloadUrl, Map<String, String> headers) {
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> headerEntry : MapEx.entrySet((headers))) {
            String key = headerEntry.getKey();
            String value = headerEntry.getValue();
            builder.add(key, value);
        }
        Request request = new Request.Builder()
                .url(downloadUrl)
                .head()
                .headers(builder.build())
                .build();
        Exception exception = null;
        // try-with-resources closes the HEAD response on every path, including the early error
        // return.
        try (Response response = client.newCall(request).execute()) {
            int code = response.code();
            // The client follows redirects by default, so code is the status of the final
            // response; only 200 and 206 count as success here.
            if (code != HTTP_OK && code != HTTP_PARTIAL) {
                return new Result2("connect fail with error response code " + code);
            }
            String contentLength = response.header("Content-Length");
            // A missing Content-Length is read as size 0 instead of failing the lookup; a
            // non-numeric value throws NumberFormatException, which is caught below.
            if (contentLength == null) {
                contentLength = "0";
            }
            // response.request() is the request that produced the final response, so a redirected
            // download yields the new URL and an unredirected one yields null.
            String url = response.request().url().toString();
            return new Result2(Long.parseLong(contentLength, 10), code == HTTP_PARTIAL,
                    TextUtils.equals(downloadUrl, url) ? null : url);
        } catch (IOException e) {
            exception = e;
        } catch (NumberFormatException e) {
            exception = e;
        }
        return new Result2(exception);
    }

}
