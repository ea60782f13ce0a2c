/*
 * Static facade over one shared AsyncHttpClient: each method forwards its arguments unchanged to
 * the client's matching HEAD, GET, PUT, POST or DELETE call and returns the RequestHandle, which
 * callers can use to cancel or check the request. Requests run asynchronously, so results reach
 * the supplied handler, not the return value. Because the client is shared, settings made by
 * initHttpTimeOut apply to every request sent afterwards, so it should be called before the first
 * request that needs them.
 */
package com.albezo.utils;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpEntity;

public class HttpClientWrapper {

    /**
     * Created once when the class loads and never replaced, so every wrapper call uses the same
     * client and its configuration.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static RequestHandle head(String url, AsyncHttpResponseHandler responseHandler) {
        return client.head(url, responseHandler);
    }
    
    public static RequestHandle get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
    	return client.get(url, params, responseHandler);
    }

    /**
     * The Context overloads pass a Context that AsyncHttpClient uses to group requests, so they
     * can be cancelled together for that Context; the headers are added to the request.
     */
    public static RequestHandle get(Context context, String url, Header[] headers, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        return client.get(context, url, headers, params, responseHandler);
    }

    public static RequestHandle put(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
    	return client.put(url, params, responseHandler);
    }
    
    public static RequestHandle put(Context context, String url, RequestParams params, ResponseHandlerInterface responseHandler) {
    	return client.put(context, url, params, responseHandler);
    }
    
    /**
     * The entity overloads send a prepared body, such as one from
     * ConverUtil.inputStream2HttpEntity, labelled with the given content type.
     */
    public static RequestHandle put(Context context, String url, Header[] headers, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
    	return client.put(context, url, headers, entity, contentType, responseHandler);
    }

    public static RequestHandle post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        return client.post(url, params, responseHandler);
    }

    public static RequestHandle post(Context context, String url, HttpEntity entity, String contentType, AsyncHttpResponseHandler responseHandler) {
        return client.post(context, url, entity, contentType, responseHandler);
    }

    public static RequestHandle post(Context context, String url, Header[] headers, RequestParams params, String contentType, ResponseHandlerInterface responseHandler) {
        return client.post(context, url, headers, params, contentType, responseHandler);
    }

    public static RequestHandle post(Context context, String url, Header[] headers, HttpEntity entity, String contentType, ResponseHandlerInterface responseHandler) {
        return client.post(context, url, headers, entity, contentType, responseHandler);
    }

    public static RequestHandle delete(Context context, String url, Header[] headers, ResponseHandlerInterface responseHandler) {
        return client.delete(context, url, headers, responseHandler);
    }
    
    public static void initHttpTimeOut(int timeout, int max_retry_time, int timeout_retry_time) {
    	// setTimeout sets the connection and socket timeouts in milliseconds.
    	client.setTimeout(timeout);
    	// Sets how many times a failed request is retried and the wait between retries, in
    	// milliseconds.
    	client.setMaxRetriesAndTimeout(max_retry_time, timeout_retry_time);
    }
}
