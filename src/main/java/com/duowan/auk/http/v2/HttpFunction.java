package com.duowan.auk.http.v2;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.duowan.auk.http.v2.executor.FunctionExecutor;

import java.util.HashMap;
import java.util.Map;

import network.NetResponse;

/**
 * An HTTP call written as a class: the subclass names the address, method, parameters and body,
 * and reads its answer (onReadResponse). execute() hands the function to its FunctionExecutor,
 * which sends it and calls onResponse or onError back.
 */
public abstract class HttpFunction<Rsp> extends Function<Rsp> implements HttpResponseDelegate<Rsp> {

    private FunctionExecutor mFunctionExecutor;

    public void setFunctionExecutor(FunctionExecutor executor) {
        mFunctionExecutor = executor;
    }

    public FunctionExecutor getFunctionExecutor() {
        return mFunctionExecutor;
    }

    public abstract String getUrl();

    public abstract Rsp onReadResponse(NetResponse response) throws VolleyError;

    public int getMethod() {
        return Request.Method.GET;
    }

    public Map<String, String> getParams() {
        return new HashMap<>();
    }

    public Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    public byte[] getBody() {
        return null;
    }

    public String getBodyContentType() {
        return null;
    }

    public String getCacheKey() {
        return getUrl();
    }

    public Request.Priority getPriority() {
        return Request.Priority.NORMAL;
    }

    @Override
    public void execute() {
        if (mFunctionExecutor == null) {
            onError(new VolleyError("no executor set for " + getClass().getName()));
            return;
        }
        mFunctionExecutor.execute(this);
    }
}
