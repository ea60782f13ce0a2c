/*
 * Unlike OkGo, whose GetRequest extends the shared request base and calls the callback's onStart
 * before sending, this stub stands on its own and never calls onStart; only onSuccess or onError
 * and then onFinish reach the callback.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Stands in for OkGo's GET request (no served artifact): the url, its headers and a tag; execute
 * sends it with OkGo's OkHttp client on a background thread. A status outside 2xx is an error.
 */
public class GetRequest<T> {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private final String mUrl;
    private final Request.Builder mBuilder;

    public GetRequest(String url) {
        mUrl = url;
        mBuilder = new Request.Builder().url(url);
    }

    public String getUrl() {
        return mUrl;
    }

    public GetRequest<T> tag(Object tag) {
        mBuilder.tag(tag);
        return this;
    }

    public GetRequest<T> headers(String key, String value) {
        mBuilder.header(key, value);
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        final Call call = OkGo.getInstance().getOkHttpClient().newCall(mBuilder.get().build());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Progress progress = new Progress();
                progress.url = mUrl;
                Response<T> result;
                try (okhttp3.Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        result = Response.error(new java.io.IOException("HTTP " + response.code()),
                                response.code(), response.message());
                    } else {
                        result = Response.success(callback.convertResponse(response, progress),
                                response.code(), response.message());
                    }
                } catch (Throwable e) {
                    progress.status = Progress.ERROR;
                    progress.exception = e;
                    result = Response.error(e, -1, String.valueOf(e.getMessage()));
                }
                final Response<T> done = result;
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done.isSuccessful()) {
                            callback.onSuccess(done);
                        } else {
                            callback.onError(done);
                        }
                        callback.onFinish();
                    }
                });
            }
        }, "OkGo-" + mUrl).start();
    }

    /** Sends the request on the calling thread and returns the raw response (the caller closes it). */
    public okhttp3.Response execute() throws java.io.IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(mBuilder.get().build()).execute();
    }
}
