/*
 * Sends HTTP GET and POST requests through a shared OkHttp client and reports each result to the
 * caller's handler on the main thread. send turns RequestParams into an OkHttp request and gives
 * each call its own total timeout on a client derived from the shared one. Every outcome goes
 * through a post to the main-thread Handler: a malformed request, a network error, a non-2xx
 * status or a 2xx answer. init swaps in a shared client with fixed connect and read timeouts;
 * calls made before init use a client with OkHttp defaults. The key-to-entry cache is a separate
 * thread-safe map that send never reads or writes.
 */
package com.duowan.auk.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Cache;
import com.duowan.auk.util.L;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous HTTP GET and POST (OkHttp underneath); the handler is called on the main thread.
 * It also holds a small in-memory cache of entries by key.
 */
public class HttpClient {

    private static final String TAG = "HttpClient";
    private static final int DEFAULT_TIMEOUT_MS = 15000;

    /**
     * Volatile, so a client replaced by init on one thread is seen by requests sent from other
     * threads.
     */
    private static volatile OkHttpClient sClient = new OkHttpClient();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    /**
     * ConcurrentHashMap accepts no null keys or values, which is why setCache and getCache check
     * for null.
     */
    private static final Map<String, Cache.Entry> sCache = new ConcurrentHashMap<>();

    /**
     * Told the answer of a request: the status, the headers and the body.
     */
    public interface HttpHandler {
        void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content);

        void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Exception e);
    }

    /**
     * What a request sends: form fields or a raw body, headers, query parameters and a timeout.
     */
    public static class RequestParams {
        /**
         * Insertion-ordered, so fields and parameters go out in the order they were put; putting a
         * key again replaces its value in place.
         */
        private final Map<String, String> mBody = new LinkedHashMap<>();
        private final Map<String, String> mHeaders = new LinkedHashMap<>();
        private final Map<String, String> mUrlParams = new LinkedHashMap<>();
        private byte[] mRawBody;
        private String mContentType;
        private int mTimeout = DEFAULT_TIMEOUT_MS;

        public void put(String key, String value) {
            putBody(key, value);
        }

        public void putBody(String key, String value) {
            if (key != null) {
                // A null value is sent as an empty field rather than dropped.
                mBody.put(key, value == null ? "" : value);
            }
        }

        /**
         * When set, this raw body replaces the form fields in a POST.
         */
        public void putBody(byte[] body) {
            mRawBody = body;
        }

        public void putHeader(String key, String value) {
            if (key != null && value != null) {
                mHeaders.put(key, value);
            }
        }

        public void putUrlParam(String key, String value) {
            if (key != null) {
                mUrlParams.put(key, value == null ? "" : value);
            }
        }

        public void setBodyContentType(String contentType) {
            mContentType = contentType;
        }

        /**
         * Applied as OkHttp's call timeout, which covers the whole call; under OkHttp's rules 0
         * means no limit.
         */
        public void setTimeout(int timeoutMs) {
            mTimeout = timeoutMs;
        }

        @Override
        public String toString() {
            return "RequestParams{body=" + mBody + ", headers=" + mHeaders + ", url=" + mUrlParams + "}";
        }
    }

    public static void init(Context context) {
        init(context, true);
    }

    public static void init(Context context, boolean release) {
        // Connect and read timeouts are fixed at 15 s; the per-request timeout is added later in
        // send.
        sClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .build();
    }

    public static void setCache(String key, Cache.Entry entry) {
        if (key != null && entry != null) {
            sCache.put(key, entry);
        }
    }

    public static Cache.Entry getCache(String key) {
        return key == null ? null : sCache.get(key);
    }

    public static void get(String url, HttpHandler handler) {
        get(url, null, handler);
    }

    public static void get(String url, RequestParams params, HttpHandler handler) {
        send(url, params, false, handler);
    }

    public static void post(String url, RequestParams params, HttpHandler handler) {
        send(url, params, true, handler);
    }

    private static void send(String url, RequestParams params, boolean post, final HttpHandler handler) {
        if (params == null) {
            params = new RequestParams();
        }
        Request request;
        try {
            // HttpUrl.get throws IllegalArgumentException on a malformed URL, and the catch below
            // turns that into a failure with status 0.
            HttpUrl parsed = HttpUrl.get(url);
            HttpUrl.Builder urlBuilder = parsed.newBuilder();
            for (Map.Entry<String, String> e : params.mUrlParams.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
            if (!post) {
                // A GET has no body, so the form fields join the query after the URL parameters;
                // e.g. URL parameter a=1 and field b=2 give ?a=1&b=2.
                for (Map.Entry<String, String> e : params.mBody.entrySet()) {
                    urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            Request.Builder builder = new Request.Builder().url(urlBuilder.build());
            for (Map.Entry<String, String> e : params.mHeaders.entrySet()) {
                // header() replaces any earlier value under the same name.
                builder.header(e.getKey(), e.getValue());
            }
            if (post) {
                builder.post(bodyOf(params));
            }
            request = builder.build();
        } catch (Exception e) {
            L.error(TAG, "bad request %s: %s", url, e);
            fail(handler, 0, null, null, e);
            return;
        }
        // newBuilder shares the shared client's connection pool and dispatcher; only the call
        // timeout differs.
        OkHttpClient client = sClient.newBuilder()
                .callTimeout(params.mTimeout, TimeUnit.MILLISECONDS)
                .build();
        // The callback runs on an OkHttp worker thread, so every path below hands its result to
        // the main thread through sMainHandler.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(handler, 0, null, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                final Map<String, List<String>> headers = response.headers().toMultimap();
                final byte[] body;
                try {
                    // The body is read in full here, off the main thread, and the finally block
                    // closes the response on every path, including a failed read.
                    body = response.body() == null ? new byte[0] : response.body().bytes();
                } catch (IOException e) {
                    fail(handler, code, headers, null, e);
                    return;
                } finally {
                    response.close();
                }
                // Only 2xx counts as success; e.g. a 404 reaches onFailure with status 404, its
                // headers and body, and an IOException naming the status.
                if (code >= 200 && code < 300) {
                    sMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (handler != null) {
                                handler.onSuccess(code, headers, body);
                            }
                        }
                    });
                } else {
                    fail(handler, code, headers, body, new IOException("http status " + code));
                }
            }
        });
    }

    /**
     * A raw body takes precedence over form fields. With no content type set, the FormBody is sent
     * with its own form-encoded type. With one set, the already-encoded pairs are rejoined as
     * name=value joined by & and sent under that type instead.
     */
    private static RequestBody bodyOf(RequestParams params) {
        // MediaType.parse returns null for a string it cannot parse, and that then counts as no
        // content type.
        MediaType type = params.mContentType == null ? null : MediaType.parse(params.mContentType);
        if (params.mRawBody != null) {
            return RequestBody.create(params.mRawBody, type);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.mBody.entrySet()) {
            form.add(e.getKey(), e.getValue());
        }
        FormBody encoded = form.build();
        if (type == null) {
            return encoded;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < encoded.size(); i++) {
            sb.append(i == 0 ? "" : "&").append(encoded.encodedName(i)).append('=').append(encoded.encodedValue(i));
        }
        return RequestBody.create(sb.toString(), type);
    }

    /**
     * Posts the failure to the main thread; a null handler means the result is dropped there.
     */
    private static void fail(final HttpHandler handler, final int code, final Map<String, List<String>> headers,
                             final byte[] body, final Exception e) {
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onFailure(code, headers, body, e);
                }
            }
        });
    }
}
