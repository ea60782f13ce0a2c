/*
 * Sends GET and form-POST requests over HttpURLConnection and returns the body of a 200 response
 * decoded as UTF-8, or null for any other status or I/O error. get, getWithParams and post all go
 * through request, which uses POST exactly when postData is non-null. The other helpers build
 * query strings and a third-party login parameter map, remove ShareSDK platform accounts and check
 * connectivity.
 */
package com.duowan.live.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import cn.sharesdk.framework.ShareSDK;

/**
 * http请求工具类: the plain-http side of JHttpsRequst. Each call answers the response body of a 200, else null.
 */
public class JHttpUtil {
    /**
     * Milliseconds, used as both the connect and the read timeout, so each phase gives up after 5
     * seconds on its own.
     */
    private static final int TIMEOUT = 5 * 1000;

    public static String get(String url) {
        return request(url, null);
    }

    /** GET with the parameters added to the url's query, url-encoded. */
    public static String getWithParams(String url, Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // The separator depends on whether anything was appended yet, and keys and values
                // are URL-encoded: {a=1, b="x y"} gives "a=1&b=x+y".
                query.append(query.length() == 0 ? "" : "&").append(encode(entry.getKey())).append('=')
                        .append(encode(entry.getValue()));
            }
        }
        // A null or empty map leaves the url unchanged, without a dangling "?".
        if (query.length() == 0) {
            return get(url);
        }
        // "&" is used when the url already has a query, so "p?x=1" with a=1 becomes "p?x=1&a=1",
        // and plain "p" becomes "p?a=1".
        return get(url + (url.contains("?") ? "&" : "?") + query);
    }

    /** POST of the given form data (key=value&...). */
    public static String post(String url, String postData) {
        // Null is turned into "" because request treats only null postData as a GET; an empty body
        // still makes a POST.
        return request(url, postData == null ? "" : postData);
    }

    /**
     * The query of a third-party token login: the platform's source and type, its token, the app's
     * id at the platform and the user's id there.
     */
    public static Map<String, String> buildThirdLoginParams(String source, String type, String token, String appId,
            String openId) {
        // LinkedHashMap keeps insertion order, so getWithParams writes the keys in the order
        // source, type, token, appid, openid.
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("source", source);
        params.put("type", type);
        params.put("token", token);
        params.put("appid", appId);
        params.put("openid", openId);
        return params;
    }

    /** The url of one page (from 1) of a user's list: uid, page and page size in the query. */
    public static String buildPageUrl(String url, String uid, int page, int pageSize) {
        // Only uid is encoded, and a null uid becomes "uid="; page and pageSize are appended as
        // plain numbers.
        return url + (url.contains("?") ? "&" : "?") + "uid=" + encode(uid) + "&page=" + page + "&pagesize=" + pageSize;
    }

    /** Forgets the accounts signed in on these third-party platforms. */
    public static void removePlatformAccounts(String[] platformNames) {
        for (String name : platformNames) {
            ShareSDK.getPlatform(name).removeAccount();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static String request(String url, String postData) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // Non-null postData switches to POST with a UTF-8 form body; otherwise the default
            // method, GET, is kept.
            if (postData != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                // The body is written and closed before getResponseCode, which completes the
                // request and reads the status.
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(postData.getBytes(StandardCharsets.UTF_8));
                } finally {
                    out.close();
                }
            }
            // Any status other than 200, other 2xx codes included, gives the same null as a
            // failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            return read(conn.getInputStream());
        } catch (IOException e) {
            // Timeouts, unreachable hosts and malformed urls (MalformedURLException is an
            // IOException) are all printed and reported as null.
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, the early null return for a non-200 status included.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // The whole body is buffered before decoding, so a multibyte UTF-8 character split
            // across two reads still decodes correctly.
            byte[] buffer = new byte[16 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static String encode(String value) {
        try {
            // Null becomes "", so a missing value yields "key=". The catch covers the checked
            // UnsupportedEncodingException, which UTF-8 never raises because Java requires it.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
