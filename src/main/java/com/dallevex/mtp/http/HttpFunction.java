/*
 * Subclasses fill in the HttpParams getters that the transporter reads, and receive a typed result
 * in return. parseResponse turns the raw bytes into Rsp by decoding them as UTF-8, then either
 * keeping the text or reading it as JSON. Transport failures and parse failures both end in
 * onError(DataException, transporter), which by default logs the url and the error.
 */
package com.dallevex.mtp.http;

import com.dallevex.mtp.api.MTPApi;
import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.data.exception.NullResponseException;
import com.dallevex.mtp.data.exception.ParseException;
import com.dallevex.mtp.data.transporter.TransportRequestListener;
import com.dallevex.mtp.data.transporter.param.HttpParams;

import net.renvanix.HttpTransport;
import net.renvanix.HttpTransporter;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.http.SizedResponse;
import data.transport.BaseTransporter;
import json.JsonUtils;

/**
 * An HTTP call of the mtp data layer, written as a class: the subclass names the address (getUrl),
 * the method, the form parameters or the body (encodeBody), and the type of its answer.
 * execute() sends it through its transporter (the one set with setFunctionExecutor, else
 * initDefaultTransporter, else a plain HttpTransporter) and calls onResponse or onError back on
 * the transporter's thread.
 */
public abstract class HttpFunction<Rsp> implements HttpParams {

    private static final String TAG = "HttpFunction";
    /**
     * Shared by every call that has no executor of its own; it is created on first need in
     * getDefaultTransporter.
     */
    private static BaseTransporter<HttpParams, SizedResponse> defaultTransporter;

    private BaseTransporter<HttpParams, SizedResponse> functionExecutor;
    private int timeout = 10000;

    public void setFunctionExecutor(BaseTransporter<HttpParams, SizedResponse> executor) {
        functionExecutor = executor;
    }

    public BaseTransporter<HttpParams, SizedResponse> getFunctionExecutor() {
        return functionExecutor;
    }

    /** The transporter this kind of call uses when none is set; null takes the shared default. */
    public HttpTransport initDefaultTransporter() {
        return null;
    }

    public abstract String getCgi();

    /** The answer's type: String gives the body's text, any other class is read from JSON. */
    public abstract Class<Rsp> getResponseType();

    public abstract void onResponse(Rsp rsp, boolean fromCache);

    /**
     * This is the form the transport listener calls. It drops the transporter and passes
     * forceCallback false, so which overload a subclass overrides decides where its errors end up.
     */
    public void onError(DataException error, BaseTransporter<?, ?> transporter) {
        onError(error, false);
    }

    public void onError(DataException error, boolean forceCallback) {
        MTPApi.LOGGER.error(TAG, "%s failed: %s", getUrl(), error);
    }

    /** The request body; null sends the form parameters instead. */
    public byte[] encodeBody() {
        return null;
    }

    @Override
    public byte[] getBody() {
        return encodeBody();
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Returns a fresh map on each call, so an override can add entries to super's result
        // without affecting another request.
        return new HashMap<>();
    }

    @Override
    public Map<String, String> getParams() {
        return new HashMap<>();
    }

    @Override
    public String getBodyContentType() {
        return null;
    }

    @Override
    public String getCacheKey() {
        // Keyed by url alone, so two requests to the same url with different bodies share one key.
        return getUrl();
    }

    @Override
    public String getReportId() {
        return getCgi();
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public int getTimeout() {
        return timeout;
    }

    @Override
    public int getTimeoutIncrement() {
        // No timeout growth and no retries by default, so the transporter tries once with
        // getTimeout and updateCurrentRetryTimes has nothing to track.
        return 0;
    }

    @Override
    public int getMaxRetryTimes() {
        return 0;
    }

    @Override
    public void updateCurrentRetryTimes(int currentRetryTimes) {
    }

    @SuppressWarnings("unchecked")
    public Rsp parseResponse(byte[] data) throws DataException {
        // A missing body (a null response or a null response field in execute) throws
        // NullResponseException before any decoding.
        if (data == null) {
            throw new NullResponseException();
        }
        String text = new String(data, StandardCharsets.UTF_8);
        Class<Rsp> type = getResponseType();
        // This compares the class by identity: only exactly String.class returns the decoded text
        // unchanged. For example, the bytes of {"result":"1"} with type String come back as that
        // same text.
        if (type == String.class) {
            return (Rsp) text;
        }
        try {
            Rsp rsp = JsonUtils.fromJson(text, type);
            if (rsp == null) {
                throw new NullResponseException();
            }
            return rsp;
        } catch (RuntimeException e) {
            // Runtime errors from JsonUtils surface as ParseException with the original as cause,
            // so callers handle only DataException.
            throw new ParseException(e);
        }
    }

    public void execute() {
        // The transporter is picked as the instance's executor, then the subclass's
        // initDefaultTransporter, then the shared default. The pick is not stored, so every
        // execute makes it again.
        BaseTransporter<HttpParams, SizedResponse> transporter = functionExecutor;
        if (transporter == null) {
            transporter = initDefaultTransporter();
        }
        if (transporter == null) {
            transporter = getDefaultTransporter();
        }
        transporter.transport(this, new TransportRequestListener<SizedResponse>() {
            @Override
            public void onResponse(SizedResponse response, BaseTransporter<?, ?> transporter) {
                Rsp rsp;
                try {
                    rsp = parseResponse(response == null || response.response == null ? null : response.response.data);
                } catch (DataException e) {
                    // A parse failure goes to the same onError as a transport failure, and
                    // onResponse is skipped; on this path fromCache is false.
                    HttpFunction.this.onError(e, transporter);
                    return;
                }
                HttpFunction.this.onResponse(rsp, false);
            }

            @Override
            public void onError(DataException dataException, BaseTransporter<?, ?> transporter) {
                HttpFunction.this.onError(dataException, transporter);
            }

            // Producer events and cancellation are ignored, so a cancelled call gets neither
            // onResponse nor onError from this listener.
            @Override
            public void onProducerEvent(int eventCode) {
            }

            @Override
            public void onCancelled() {
            }
        });
    }

    /**
     * Synchronized, so concurrent first executes create only one shared HttpTransporter.
     */
    private static synchronized BaseTransporter<HttpParams, SizedResponse> getDefaultTransporter() {
        if (defaultTransporter == null) {
            defaultTransporter = new HttpTransporter();
        }
        return defaultTransporter;
    }
}
