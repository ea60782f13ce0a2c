/*
 * A GET variant of HttpTask that leaves the connection at its default settings and carries the
 * parameters in the query string.
 */
package com.duowan.live.update;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

class GetTask extends HttpTask {

    GetTask(final String url, final AsyncHttpClient.RequestParams params, final AsyncHttpClient.AsyncHttpResponseHandler handler, final int connectTimeout, final int readTimeout) {
        super(url, params, handler, connectTimeout, readTimeout);
    }


    /**
     * Nothing is set, so the request uses HttpURLConnection's default GET method.
     */
    @Override
    protected void configureConnection(HttpURLConnection connection, AsyncHttpClient.RequestParams params) {

    }

    @Override
    protected URL buildUrl(String url, AsyncHttpClient.RequestParams params) throws UnsupportedEncodingException, MalformedURLException {
        URL newUrl;
        if (params == null) {
            newUrl = new URL(url);
        } else {
            StringBuilder sb = new StringBuilder(url);
            Map<String, String> map = params.getStringParams();
            boolean first = true;
            for (String key : map.keySet()) {
                if (first) {
                    sb.append("?");
                    first = false;
                } else {
                    sb.append("&");
                }

                sb.append(key).append("=")
                        .append(URLEncoder.encode(map.get(key), "UTF-8"));

            }
            newUrl = new URL(sb.toString());
        }
        return newUrl;
    }
}
