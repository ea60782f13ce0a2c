/*
 * Sends HTTPS GET requests and returns the body as a string, or null on any failure. get appends
 * URL-encoded parameters as a query string. openConnection2 opens the connection and installs a
 * new TLS socket factory built from the shared trustManagers, plus MyHostnameVerifier. readStream
 * then collects the body. The connection is disconnected in get's finally block whenever it was
 * opened.
 */
package com.duowan.live.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * https请求工具类
 *
 */

public class JHttpsRequst {
    /**
     * 请求预处理
     */
    static TrustManager[] trustManagers = new MyTrustManager[] { new MyTrustManager() };

    /**
     * 打开https连接
     *
     * @return 连接
     * @throws IOException 服务器链接异常
     */
    private static HttpsURLConnection openConnection2(String path)
            throws IOException, KeyManagementException, NoSuchAlgorithmException {
        try {
            // The cast assumes an https URL; an http path yields a connection that fails the cast
            // with ClassCastException, which get catches and turns into null.
            HttpsURLConnection conn = (HttpsURLConnection) new URL(path).openConnection();
            if (conn instanceof HttpsURLConnection) {
                HttpsURLConnection httpsConn = conn;
                SSLContext sslContext = SSLContext.getInstance("TLS");
                // A fresh TLS context is built for each connection with no key managers, so no
                // client certificate is sent, and server certificates are judged by the shared
                // trustManagers.
                sslContext.init(new KeyManager[0], trustManagers, new SecureRandom());
                SSLSocketFactory socketFactory = sslContext.getSocketFactory();
                httpsConn.setSSLSocketFactory(socketFactory);
                // Hostname checking goes to MyHostnameVerifier, which defers to the platform
                // default.
                httpsConn.setHostnameVerifier(new MyHostnameVerifier());
            }
            return conn;
        } catch (MalformedURLException e) {
            throw new MalformedURLException();
        } catch (IOException e) {
            throw new IOException();
        }
    }

    /**
     * 读取流中数据
     *
     * @param inSream 输入流
     * @return String
     */
    private static String readStream(InputStream inSream) {
        // The body is read with the platform default charset through a 16 KB buffer; readLine
        // drops line terminators, so "a\nb" comes back as "ab".
        BufferedReader reader = new BufferedReader(new InputStreamReader(inSream), 16 * 1024);
        StringBuilder builder = new StringBuilder();

        String line;
        try {
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e1) {
            // On a read error the text gathered so far is returned rather than null.
            e1.printStackTrace();
        } finally {
            try {
                // The stream is closed here, so callers must not read it again.
                inSream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    /**
     * 通过https采用get方式发送数据
     *
     * @return 响应内容, 失败时为null
     */
    public static String get(String url, Map<String, String> params) {
        HttpsURLConnection conn = null;
        try {
            String queryString = "";
            if (params != null && !params.isEmpty()) {
                Set<Entry<String, String>> set = params.entrySet();
                for (Entry<String, String> entry : set) {
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    // Only values are URL-encoded; keys go in as they are, in the map's iteration
                    // order. For example, {uid: "7", name: "a b"} builds "&uid=7&name=a+b".
                    queryString += "&" + key + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8");
                }
                if (!queryString.equals("")) {
                    // Replacing the first & turns the example into "?uid=7&name=a+b", which is
                    // appended to url.
                    url += queryString.replaceFirst("&", "?");
                }
            }

            conn = openConnection2(url);
            String result = null;
            if (conn != null) {
                // Connect timeout is 5 seconds; only status 200 produces a body, and any other
                // status returns null.
                conn.setConnectTimeout(5 * 1000);

                if (conn.getResponseCode() == 200) {
                    InputStream inStream = conn.getInputStream();
                    result = readStream(inStream);
                }
            }

            return result;
        } catch (Exception e) {
            // Every failure, from a bad URL to a TLS or read error, is reported as null instead of
            // an exception.
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                // disconnect runs on every path, including after readStream has closed the input.
                conn.disconnect();
            }
        }
    }
}
