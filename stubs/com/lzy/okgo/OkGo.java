package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

/**
 * Stands in for OkGo (com.lzy.net:okgo, no served artifact), a request builder over OkHttp: get(url)
 * makes a request that execute(callback) sends on a background thread with the served OkHttp,
 * handing the result to the callback on the main thread. Requests carry a tag so that they can be
 * cancelled together.
 */
public class OkGo {

    private static final OkGo sInstance = new OkGo();

    private volatile OkHttpClient mClient = new OkHttpClient();

    public static OkGo getInstance() {
        return sInstance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    /** Later requests go through this client. */
    public OkGo setOkHttpClient(OkHttpClient client) {
        mClient = client;
        return this;
    }

    /** Cancels the queued or running requests that carry this tag. */
    public void cancelTag(Object tag) {
        for (okhttp3.Call call : mClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (okhttp3.Call call : mClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /** Cancels every queued or running request. */
    public void cancelAll() {
        mClient.dispatcher().cancelAll();
    }
}
