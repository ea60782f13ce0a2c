/*
 * Runs each request on a pooled worker thread. There, send builds the connection: withParams adds
 * the query, bodyOf picks the body bytes, and the response code decides between a NetResponse and
 * a VolleyError. Both the read and the function's onReadResponse stay on that worker thread, and
 * only the final onResponse or onError call is posted to ArkValue.gMainHandler. The class keeps no
 * per-request state, so one instance can run requests at the same time.
 */
package executor;

import com.android.volley.Request;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.duowan.auk.ArkValue;
import com.duowan.auk.http.v2.HttpFunction;
import com.duowan.auk.http.v2.executor.FunctionExecutor;
import com.duowan.auk.http.v2.wup.WupRequestDelegate;
import com.duowan.jce.wup.UniPacket;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import network.NetResponse;

/**
 * The executor that UniPacketFunction shares: sends each function off the main thread over HTTP
 * (its parameters in the query, its body, or else its UniPacket, as the request body), reads the
 * answer through the function's onReadResponse and hands the result, or the failure, to the
 * function on the main thread. A timeout fails as TimeoutError, an answer other than 2xx as a
 * VolleyError.
 */
public class UniPacketFunctionProvider implements FunctionExecutor {

    private static final int TIMEOUT_MS = 10000;

    /**
     * A cached pool gives each concurrent request its own thread and reuses idle ones, so a slow
     * request never queues behind another.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    @Override
    public <Rsp> void execute(final HttpFunction<Rsp> function) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // onReadResponse runs here on the worker thread, so decoding the bytes adds no
                    // work to the main thread.
                    final Rsp response = function.onReadResponse(send(function));
                    ArkValue.gMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            function.onResponse(response, true);
                        }
                    });
                } catch (final VolleyError error) {
                    ArkValue.gMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            function.onError(error);
                        }
                    });
                }
            }
        });
    }

    private static NetResponse send(HttpFunction<?> function) throws VolleyError {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(withParams(function.getUrl(), function.getParams())).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            for (Map.Entry<String, String> header : function.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = bodyOf(function);
            // Any body forces POST. For example, a GET function carrying a UniPacket is still sent
            // as a POST with the encoded packet.
            if (function.getMethod() == Request.Method.POST || body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                if (function.getBodyContentType() != null) {
                    connection.setRequestProperty("Content-Type", function.getBodyContentType());
                }
                // A POST without a body still opens and closes the output stream, so an empty body
                // is sent.
                OutputStream out = connection.getOutputStream();
                if (body != null) {
                    out.write(body);
                }
                out.close();
            }
            int code = connection.getResponseCode();
            // A 404, for example, becomes VolleyError "http 404 from <url>" without reading the
            // body.
            if (code < 200 || code >= 300) {
                throw new VolleyError("http " + code + " from " + function.getUrl());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                data.write(buf, 0, n);
            }
            in.close();
            Map<String, String> headers = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // HttpURLConnection lists the status line under a null key, which is skipped. A
                // repeated header keeps only its first value.
                if (header.getKey() != null && header.getValue() != null && !header.getValue().isEmpty()) {
                    headers.put(header.getKey(), header.getValue().get(0));
                }
            }
            return new NetResponse(code, data.toByteArray(), headers);
        } catch (VolleyError e) {
            throw e;
        } catch (SocketTimeoutException e) {
            throw new TimeoutError();
        } catch (Exception e) {
            throw new VolleyError(e);
        } finally {
            // Runs on success and on failure, so no connection is left open.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static byte[] bodyOf(HttpFunction<?> function) {
        byte[] body = function.getBody();
        // An explicit body takes priority, so the UniPacket is encoded only when getBody gives
        // null.
        if (body == null && function instanceof WupRequestDelegate) {
            UniPacket packet = ((WupRequestDelegate) function).getUniPacketBody();
            if (packet != null) {
                body = packet.encode();
            }
        }
        return body;
    }

    private static String withParams(String url, Map<String, String> params) throws Exception {
        if (params == null || params.isEmpty()) {
            return url;
        }
        // For example, url "a?x=1" with param k="v w" gives "a?x=1&k=v+w", because URLEncoder
        // turns a space into '+'.
        StringBuilder query = new StringBuilder(url).append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!first) {
                query.append('&');
            }
            first = false;
            query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
        }
        return query.toString();
    }
}
