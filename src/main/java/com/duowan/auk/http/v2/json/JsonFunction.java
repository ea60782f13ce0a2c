/*
 * Sends a function's form parameters to getServerUrl()/getFuncPath() through one Volley queue
 * shared by all JsonFunctions, and reads the reply into Rsp. The constructor installs the VOLLEY
 * executor, which the inherited execute() calls. VOLLEY wraps the function in a Volley Request
 * that asks it for its method, url, params and headers when sending. The reply is parsed by
 * onReadResponse, and the result or error goes back through onResponse or onError.
 */
package com.duowan.auk.http.v2.json;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.duowan.auk.ArkValue;
import com.duowan.auk.http.v2.HttpFunction;
import com.duowan.auk.http.v2.executor.FunctionExecutor;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import network.NetResponse;

/**
 * An HTTP call whose parameters go as a form to getServerUrl()/getFuncPath() and whose answer is
 * JSON text: a String function gets the text as it came, any other type is read from it by Gson.
 * It sends itself through Volley, retrying getMaxRetryTimes() times.
 */
public abstract class JsonFunction<Rsp> extends HttpFunction<Rsp> {
    /**
     * The timeout for each attempt; DefaultRetryPolicy grows it by the backoff multiplier on each
     * retry.
     */
    private static final int TIMEOUT_MS = 10000;
    private static RequestQueue sQueue;

    private final Map<String, String> mParams;

    public JsonFunction(Map<String, String> params) {
        mParams = params;
        // Without this, the inherited execute() finds no executor and reports an error instead of
        // sending.
        setFunctionExecutor(VOLLEY);
    }

    protected abstract String getServerUrl();

    protected abstract String getFuncPath();

    public int getMaxRetryTimes() {
        return DefaultRetryPolicy.DEFAULT_MAX_RETRIES;
    }

    @Override
    public String getUrl() {
        return getServerUrl() + "/" + getFuncPath();
    }

    @Override
    public Map<String, String> getParams() {
        return mParams;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Rsp onReadResponse(NetResponse response) throws VolleyError {
        String text = new String(response.data, StandardCharsets.UTF_8);
        Type type = String.class;
        // Only the direct superclass is read. A class extending JsonFunction<User> is parsed by
        // Gson as User, and one extending JsonFunction<String> gets the raw text. A class whose
        // direct superclass is not parameterized keeps String.class, so its text is cast to Rsp.
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            type = ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        if (type == String.class) {
            return (Rsp) text;
        }
        try {
            return new Gson().fromJson(text, type);
        } catch (Exception e) {
            // A Gson failure becomes a ParseError, which parseNetworkResponse turns into
            // Response.error and so into onError.
            throw new ParseError(e);
        }
    }

    private static final FunctionExecutor VOLLEY = new FunctionExecutor() {
        @Override
        public <T> void execute(final HttpFunction<T> function) {
            Request<T> request = new Request<T>(function.getMethod(), function.getUrl(), new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    function.onError(error);
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    return function.getParams();
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    return function.getHeaders();
                }

                @Override
                protected Response<T> parseNetworkResponse(NetworkResponse response) {
                    try {
                        // This runs on Volley's network thread; a VolleyError from onReadResponse,
                        // such as ParseError, becomes an error response instead of escaping.
                        T rsp = function.onReadResponse(new NetResponse(response.statusCode, response.data, response.headers));
                        return Response.success(rsp, HttpHeaderParser.parseCacheHeaders(response));
                    } catch (VolleyError e) {
                        return Response.error(e);
                    }
                }

                @Override
                protected void deliverResponse(T response) {
                    function.onResponse(response, true);
                }
            };
            // Functions that are not JsonFunctions get no retries; a JsonFunction gets
            // getMaxRetryTimes().
            int retries = function instanceof JsonFunction ? ((JsonFunction<?>) function).getMaxRetryTimes() : 0;
            request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, retries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Volley's cache is neither read nor written for these requests.
            request.setShouldCache(false);
            // The class lock makes sure that two threads sending the first request at once create
            // only one queue.
            synchronized (JsonFunction.class) {
                if (sQueue == null) {
                    sQueue = Volley.newRequestQueue(ArkValue.gContext);
                }
            }
            sQueue.add(request);
        }
    };
}
