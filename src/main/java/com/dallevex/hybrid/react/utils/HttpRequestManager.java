/*
 * Performs asynchronous HTTP GET requests over one lazily created OkHttpClient that all calls
 * share, and reports the outcome through the small Callback interface. requestGet builds the
 * request, enqueues it, and maps OkHttp's result to onSuccess or onFailure. Those callbacks run on
 * OkHttp's background threads, not the caller's.
 */
package com.dallevex.hybrid.react.utils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpRequestManager {
    public interface Callback {
        void onSuccess(int code, byte[] data);
        void onFailure(int code, Throwable error);
    }

    private static OkHttpClient sOkHttpClient = null;

    /**
     * Double-checked creation: concurrent first calls build only one client, and later calls skip
     * the lock.
     */
    private static OkHttpClient getHttpClient(){
        if (sOkHttpClient == null) {
            synchronized (HttpRequestManager.class) {
                if (sOkHttpClient == null) {
                    sOkHttpClient = new OkHttpClient.Builder().build();
                }
            }
        }
        return sOkHttpClient;
    }

    public static void requestGet(String url, final Callback callback) {
        // An unparsable url makes Request.Builder throw on the caller's thread before anything is
        // enqueued.
        Request request = new Request.Builder()
                .get()
                .url(url)
                .build();

        getHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    // Code -1 marks a transport failure that has no HTTP status.
                    callback.onFailure(-1, e);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                try {
                    if(callback != null) {
                        int code = response.code();
                        // Statuses 200 to 399 with a body succeed, and the whole body is read into
                        // memory; for example, a 404 calls onFailure(404, new IOException()).
                        if (code >= 200 && code < 400 && body != null) {
                            callback.onSuccess(code, body.bytes());
                        } else {
                            callback.onFailure(code, new IOException());
                        }
                    }
                } finally {
                    // The body is closed even when callback is null or a callback throws, which
                    // releases the connection.
                    if (body != null) {
                        body.close();
                    }
                }
            }
        });
    }
}
