/*
 * Runs one HTTP exchange for the transport layer. execute builds an OkHttp request from the params
 * and enqueues it, and this object then receives OkHttp's callbacks on its threads. The mFinished
 * flag, checked under the task's lock, lets only the first ending reach the listener and stat:
 * cancel, fail, or the handled response. Each ending also drops the task from the static registry.
 * setListener and setTransporter must be called before execute, since execute reads the
 * transporter's stat once.
 */
package net.renvanix;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.transporter.TransportRequestListener;
import com.dallevex.mtp.data.transporter.param.HttpParams;
import com.dallevex.mtp.hyns.FallbackHandler;
import com.dallevex.mtp.hyns.NSHttpTransporter;
import com.dallevex.mtp.hyns.NSResponse;
import com.dallevex.mtp.hyns.NSStat;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import app.http.SizedResponse;
import httpclient.HttpClient2;
import net.norvivia.NetworkResponse;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One HttpParams sent over an HttpClient2. obtain(params, true) makes the task and keeps it under
 * its params until it ends, so that obtain(params, false) finds it again to cancel it. A failed
 * connection is tried again up to the params' getMaxRetryTimes (each retry reported to the params
 * and to the transporter's stat); an answer is handed to the listener with the transporter.
 */
public class HttpRequestTask implements FallbackHandler<SizedResponse>, Callback {

    /**
     * Keyed by HttpParams' equals and hashCode. A later create for equal params replaces the
     * entry; the earlier task keeps running but can no longer be found to cancel.
     */
    private static final Map<HttpParams, HttpRequestTask> sTasks = new HashMap<>();

    private final HttpParams mParams;
    private TransportRequestListener<SizedResponse> mListener;
    private NSHttpTransporter mTransporter;
    private NSStat mStat;
    private HttpClient2 mClient;
    private Call mCall;
    /**
     * Counts retries already made, not attempts; the first send is attempt zero.
     */
    private int mRetryTimes;
    /**
     * Guarded by this. Once set, every later ending and the retry path return without touching the
     * listener or stat.
     */
    private boolean mFinished;

    private HttpRequestTask(HttpParams params) {
        mParams = params;
    }

    /** With create, a new task kept under params; without, the running task of params or null. */
    public static HttpRequestTask obtain(HttpParams params, boolean create) {
        synchronized (sTasks) {
            if (!create) {
                // Null once the task has ended, since every ending removes it, or when none was
                // made.
                return sTasks.get(params);
            }
            HttpRequestTask task = new HttpRequestTask(params);
            sTasks.put(params, task);
            return task;
        }
    }

    public HttpRequestTask setListener(TransportRequestListener<SizedResponse> listener) {
        mListener = listener;
        return this;
    }

    public HttpRequestTask setTransporter(NSHttpTransporter transporter) {
        mTransporter = transporter;
        return this;
    }

    public void execute(HttpClient2 client) {
        mClient = client;
        // With a null transporter or stat, all stat reports are simply skipped.
        mStat = mTransporter != null ? mTransporter.getStat() : null;
        if (mStat != null) {
            // onStart is reported before the client check, so even a missing client gives the stat
            // an onStart followed by onError.
            mStat.onStart(this);
        }
        if (client == null) {
            fail(new DataException("no http client for " + mParams.getUrl()));
            return;
        }
        send();
    }

    public void cancel() {
        Call call;
        synchronized (this) {
            if (mFinished) {
                return;
            }
            // Setting the flag before call.cancel makes OkHttp's resulting onFailure return at its
            // guard. No retry starts, and the listener hears only onCancelled.
            mFinished = true;
            call = mCall;
        }
        remove();
        if (call != null) {
            call.cancel();
        }
        if (mListener != null) {
            mListener.onCancelled();
        }
    }

    private void send() {
        Request request;
        try {
            // HttpUrl.get throws IllegalArgumentException for a malformed url. That, or any other
            // runtime error while building, ends the task through fail instead of escaping to the
            // caller or an OkHttp thread.
            request = buildRequest(mParams);
        } catch (RuntimeException e) {
            fail(new DataException("bad request " + mParams.getUrl(), e));
            return;
        }
        Call call = mClient.newCall(request, mParams.getTimeout());
        // A cancel that lands between newCall and this check wins: the new call is never stored or
        // enqueued.
        synchronized (this) {
            if (mFinished) {
                return;
            }
            mCall = call;
        }
        call.enqueue(this);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        synchronized (this) {
            if (mFinished) {
                return;
            }
        }
        // Example with getMaxRetryTimes 2: the first failure makes retry 1, the second makes retry
        // 2, and the third fails the task, so at most three attempts are made. Each retry is sent
        // at once from the OkHttp callback thread.
        if (mRetryTimes < mParams.getMaxRetryTimes()) {
            mRetryTimes++;
            mParams.updateCurrentRetryTimes(mRetryTimes);
            if (mStat != null) {
                mStat.onRetry(this, mRetryTimes);
            }
            send();
            return;
        }
        fail(new DataException("request failed: " + mParams.getUrl(), e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        NetworkResponse networkResponse;
        try {
            ResponseBody body = response.body();
            // The whole body is read into memory. A read error goes to onFailure below, so it
            // counts as a failed attempt that may be retried.
            byte[] data = body != null ? body.bytes() : new byte[0];
            Map<String, String> headers = new HashMap<>();
            Headers responseHeaders = response.headers();
            for (int i = 0; i < responseHeaders.size(); i++) {
                // A header name that repeats keeps only its last value, since the map overwrites.
                headers.put(responseHeaders.name(i), responseHeaders.value(i));
            }
            // 304 is flagged as not modified. The last argument is the network time in ms, taken
            // from the send and receive stamps OkHttp recorded.
            networkResponse = new NetworkResponse(response.code(), data, headers, response.code() == 304,
                    response.receivedResponseAtMillis() - response.sentRequestAtMillis());
        } catch (IOException e) {
            onFailure(call, e);
            return;
        } finally {
            // Closing in finally releases the connection whether or not the body was read.
            response.close();
        }
        // The ending is claimed only after the body is read, so a cancel during the read still
        // wins.
        synchronized (this) {
            if (mFinished) {
                return;
            }
            mFinished = true;
        }
        remove();
        // An HTTP error status is never retried; only connection and read failures reach the retry
        // path. 304 is handed on as an answer.
        if (!response.isSuccessful() && response.code() != 304) {
            DataException error = new DataException("http " + response.code() + ": " + mParams.getUrl());
            if (mStat != null) {
                mStat.onError(this, error, mTransporter);
            }
            if (mListener != null) {
                mListener.onError(error, mTransporter);
            }
            return;
        }
        SizedResponse sizedResponse = new SizedResponse(networkResponse);
        if (mStat != null) {
            // The stat records success before the listener runs, so it counts the response as a
            // success even when the listener then rejects it.
            mStat.onSuccess(this, new NSResponse<>(sizedResponse, networkResponse.statusCode, networkResponse.data),
                    mTransporter);
        }
        if (mListener != null) {
            try {
                mListener.onResponse(sizedResponse, mTransporter);
            } catch (DataException e) {
                mListener.onError(e, mTransporter);
            }
        }
    }

    private void fail(DataException error) {
        synchronized (this) {
            if (mFinished) {
                return;
            }
            mFinished = true;
        }
        remove();
        if (mStat != null) {
            mStat.onError(this, error, mTransporter);
        }
        if (mListener != null) {
            mListener.onError(error, mTransporter);
        }
    }

    private void remove() {
        synchronized (sTasks) {
            // Removes only its own entry, so a newer task kept under equal params stays findable.
            if (sTasks.get(mParams) == this) {
                sTasks.remove(mParams);
            }
        }
    }

    /**
     * GET, HEAD and DELETE carry the params in the query; the others send the body, or the params
     * form-encoded when there is no body.
     */
    private static Request buildRequest(HttpParams params) {
        Map<String, String> query = params.getParams();
        int method = params.getMethod();
        // Method codes, as the switch below maps them: 0 GET, 3 DELETE, 4 HEAD; 2 PUT, 7 PATCH, 5
        // OPTIONS, 6 TRACE; any other value POST.
        boolean bodyless = method == 0 || method == 3 || method == 4;
        HttpUrl url = HttpUrl.get(params.getUrl());
        if (bodyless && query != null && !query.isEmpty()) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, String> entry : query.entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
            url = urlBuilder.build();
        }
        Request.Builder builder = new Request.Builder().url(url);
        Map<String, String> headers = params.getHeaders();
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    // header replaces any earlier value of the same name; entries with a null name
                    // or value are skipped.
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        RequestBody body = null;
        if (!bodyless) {
            String contentType = params.getBodyContentType();
            byte[] data = params.getBody();
            if (data == null) {
                // With no explicit body the params are form-encoded; a null or empty map yields a
                // zero-length body.
                data = encodeParams(query);
                if (contentType == null) {
                    contentType = "application/x-www-form-urlencoded; charset=UTF-8";
                }
            }
            // A body given without a content type is sent with no media type.
            body = RequestBody.create(data, contentType != null ? MediaType.parse(contentType) : null);
        }
        switch (method) {
            case 0:
                builder.get();
                break;
            case 3:
                builder.delete();
                break;
            case 4:
                builder.head();
                break;
            case 2:
                builder.put(body);
                break;
            case 7:
                builder.patch(body);
                break;
            case 5:
                builder.method("OPTIONS", body);
                break;
            case 6:
                builder.method("TRACE", body);
                break;
            default:
                builder.post(body);
                break;
        }
        return builder.build();
    }

    private static byte[] encodeParams(Map<String, String> params) {
        StringBuilder encoded = new StringBuilder();
        if (params != null) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (encoded.length() > 0) {
                        encoded.append('&');
                    }
                    // Example: {a: x y, b: null} encodes to a=x+y&b=, keys in the map's iteration
                    // order; URLEncoder writes a space as +.
                    encoded.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return encoded.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
