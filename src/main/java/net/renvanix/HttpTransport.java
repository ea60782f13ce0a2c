package net.renvanix;

import com.dallevex.mtp.data.transporter.TransportRequestListener;
import com.dallevex.mtp.data.transporter.param.HttpParams;

import app.http.SizedResponse;
import data.transport.BaseTransporter;

/**
 * A transporter of HTTP requests that says which requests it supports (isSupported) and sends them
 * (request); the listener gets the raw response or the error.
 */
public abstract class HttpTransport extends BaseTransporter<HttpParams, SizedResponse> {

    public abstract boolean isSupported(HttpParams params);

    public abstract void request(HttpParams params, TransportRequestListener<SizedResponse> listener);

    @Override
    public void transport(HttpParams params, TransportRequestListener<SizedResponse> listener) {
        request(params, listener);
    }

    @Override
    public boolean canHandle(HttpParams params) {
        return isSupported(params);
    }
}
