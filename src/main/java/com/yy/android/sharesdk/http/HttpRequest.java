/*
 * Sends one query-string or form HTTP request on a new thread and hands the response body to a
 * callback as a string. send stores its arguments in fields and starts a thread running
 * executeRequest. executeRequest builds a client with createHttpClient, encodes parameters with
 * encodeParameters for GET or as a UTF-8 form body for POST, and reads the body with readResponse.
 * The worker thread reads the same fields, so a second send on one instance overwrites the data
 * the first thread may still read. The callback runs on the worker thread, not the caller's.
 */
package com.yy.android.sharesdk.http;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.wifi.WifiManager;

import com.yy.android.sharesdk.impl.HttpCallback;
import com.yy.android.sharesdk.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpRequest {

    private Context context;
    private String url;
    private String method;
    private RequestParameters parameters;
    private HttpCallback callback;
    private Runnable requestTask = new Runnable() {

        @Override
        public void run() {
            executeRequest();
        }
    };

    public void send(Context context, String url, String method,
                     RequestParameters parameters, final String accessToken,
                     final String consumerKey, final Bitmap pic, final HttpCallback callback) {
        this.context = context;
        this.url = url;
        this.method = method;
        this.parameters = parameters;
        this.callback = callback;

        // Returns at once; the result arrives later through callback.onResult on the new thread.
        new Thread(requestTask).start();
    }

    /**
     * After any outcome, shuts down the client's connection manager and, if a callback is set,
     * passes it responseBody. responseBody stays the empty string when an exception is thrown
     * before a body is read.
     */
    private void executeRequest() {
        String responseBody = "";
        LogUtil.debug(" HttpRequest , openUrl = %s = " + url);
        HttpClient client = null;
        try {
            client = HttpRequest.createHttpClient(context);
            HttpUriRequest request = null;
            // method is compared case-sensitively, so only exactly GET or POST builds a request.
            if (method.equals("GET")) {
                url = url + "?" + encodeParameters(parameters);
                LogUtil.debug(" HttpRequest url = %s", url);
                request = new HttpGet(url);

            }else if(method.equals("POST"))
            {
                HttpPost httpPost=new HttpPost(url);
                httpPost.setHeader("Referer", "http://openmobile.qq.com/oauth2.0/m_jump?page=qzshare.html");
                httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
                ArrayList<BasicNameValuePair> list=new ArrayList<BasicNameValuePair>();
                // Null values are dropped rather than sent as empty fields. UrlEncodedFormEntity
                // form-encodes the remaining keys and values as UTF-8.
                for (String key : parameters.getKeys()) {
                    String value = parameters.getValue(key);
                    if (value == null) {
                        LogUtil.debug("lcy value is null for key %s", key);
                        continue;
                    }

                    LogUtil.verbose("key = %s ", key);
                    String valueStr = value;
                    BasicNameValuePair valuePair=new BasicNameValuePair(key,valueStr);
                    list.add(valuePair);
                }

                LogUtil.debug("size = %s ",list.size());
                UrlEncodedFormEntity formEntity=new UrlEncodedFormEntity(list, HTTP.UTF_8);
                httpPost.setEntity(formEntity);
                request=httpPost;

            }
            HttpResponse httpResponse=client.execute(request);
            final int ret = httpResponse.getStatusLine().getStatusCode();
            LogUtil.info("HttpRequest send status code : %d ", ret);

            // A non-200 status still reads the body, and the callback gets that body either way.
            // The JSON lookups below only log when the body is not JSON or lacks error or a
            // numeric error_code.
            if (ret != HttpStatus.SC_OK) {
                responseBody = readResponse(httpResponse);

                try {
                    JSONObject object = new JSONObject(responseBody);
                    object.getString("error");
                    object.getInt("error_code");

                } catch (JSONException e) {
                    LogUtil.debug("HttpRequest JSONException");
                    e.printStackTrace();
                }
            } else {
                responseBody=readResponse(httpResponse);
            }
        } catch (IOException e) {
            LogUtil.log("HttpRequest IOException ");
        } catch (Exception e) {
            LogUtil.debug("HttpRequest Exception  e = %s ", e.toString());
        }
        // Each request builds and discards its own client, so shutting down here releases that
        // client's pooled connections.
        if (client != null) {
            client.getConnectionManager().shutdown();
        }
        if (callback != null) {
            callback.onResult(responseBody);
        }
    }


    /**
     * Joins non-null values as key=value pairs in the order getKeys yields them. For example, keys
     * a, b and c with values "x y", null and "1" give a=x+y&c=1. A null parameter object, or null
     * keys, gives the empty string.
     */
    public static String encodeParameters(final RequestParameters httpParams) {
        if (httpParams == null || httpParams.getKeys() == null) {
            return "";
        }
        StringBuilder buf = new StringBuilder();

        boolean first = true;
        for (String key : httpParams.getKeys()) {
            String value = httpParams.getValue(key);
            if (value == null) {
                LogUtil.verbose("HttpRequest value is null for key %s", key);
                continue;
            }

            // first flips only after a pair is written, so skipped null values never leave a
            // leading or doubled ampersand.
            if (first) {
                first = false;
            } else {
                buf.append("&");
            }

            // Only values are URL-encoded, with spaces becoming plus signs; keys are appended as
            // given.
            String valueStr = null;
            try {
                valueStr = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            buf.append(key + "=" + valueStr);
        }

        return buf.toString();
    }

    /**
     * Returns the whole body decoded with the platform default charset. It returns the empty
     * string if reading fails, because strContent is set only after the full stream has been
     * copied.
     */
    private static String readResponse(final HttpResponse httpResponse) {
        String strContent = "";

        InputStream is = null;
        HttpEntity entry = httpResponse.getEntity();
        try {
            is = entry.getContent();
            ByteArrayOutputStream ous = new ByteArrayOutputStream();

            Header contentEncoding = httpResponse
                    .getFirstHeader("Content-Encoding");
            // Content-Encoding is matched case-insensitively by substring, so gzip and x-gzip both
            // wrap the stream in a GZIPInputStream.
            if (contentEncoding != null
                    && contentEncoding.getValue().toLowerCase()
                    .indexOf("gzip") > -1) {
                is = new GZIPInputStream(is);
            }

            // Copies in 512-byte chunks; read returns how many bytes it filled, which may be fewer
            // than 512.
            byte[] buf = new byte[512];
            int ch;
            while ((ch = is.read(buf)) != -1) {
                ous.write(buf, 0, ch);
            }

            byte[] conbyte = ous.toByteArray();
            strContent = new String(conbyte);

            try {
                is.close();
            } catch (IllegalStateException e) {
            } catch (IOException e) {
            }
        } catch (IllegalStateException e) {

        } catch (IOException e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return strContent;
    }

    /**
     * Builds a client with HTTP 1.1, UTF-8 content, a 40 s connect timeout and a 200 s read
     * timeout. Plain sockets serve port 80 and MySSLSocketFactory serves 443, pooled by a
     * ThreadSafeClientConnManager. Any exception while building discards all of that and returns a
     * default DefaultHttpClient, with no proxy set.
     */
    public static HttpClient createHttpClient(final Context context) {
        HttpClient client;
        try {
            KeyStore trustStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            // load with null stream and password creates an empty key store instead of reading
            // one.
            trustStore.load(null, null);
            SSLSocketFactory sf = new MySSLSocketFactory(trustStore);

            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, 40000);
            HttpConnectionParams.setSoTimeout(params, 200000);

            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            registry.register(new Scheme("https", sf, 443));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                    params, registry);

            HttpConnectionParams.setConnectionTimeout(params, 40000);
            HttpConnectionParams.setSoTimeout(params, 200000);

            client = new DefaultHttpClient(ccm, params);

            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            boolean isWifiOpen = wifiManager.isWifiEnabled();

            // 未开启 wifi 时使用 APN 设置的代理
            if (!isWifiOpen) {
                final Uri uri = Uri
                        .parse("content://telephony/carriers/preferapn");
                final Cursor mCursor = context.getContentResolver().query(uri,
                        null, null, null, null);
                try {
                    if (mCursor != null && mCursor.moveToFirst()) {
                        final String apnProxy = mCursor.getString(mCursor
                                .getColumnIndex("proxy"));
                        if (apnProxy != null && apnProxy.trim().length() > 0) {
                            HttpHost proxy = new HttpHost(apnProxy, 80);
                            client.getParams().setParameter(
                                    ConnRoutePNames.DEFAULT_PROXY, proxy);
                        }
                    }
                } finally {
                    if (mCursor != null) {
                        mCursor.close();
                    }
                }
            }

        } catch (Exception e) {
            client = new DefaultHttpClient();
        }
        return client;
    }

    /**
     * Creates every socket through its own TLS SSLContext while keeping the parent's hostname
     * verifier for layered sockets.
     */
    public static class MySSLSocketFactory extends SSLSocketFactory {
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public MySSLSocketFactory(final KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            // Null key managers, trust managers and random source make the context use the
            // installed providers' defaults.
            sslContext.init(null, null, null);
        }

        @Override
        public Socket createSocket(final Socket socket, final String host,
                                   final int port, final boolean autoClose) throws IOException {
            Socket sslSocket = sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
            // The layered socket is checked against host with the inherited verifier; a mismatch
            // throws, so the socket is not returned.
            getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
            return sslSocket;
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }
}
