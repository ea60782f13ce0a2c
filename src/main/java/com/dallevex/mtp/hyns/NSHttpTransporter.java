package com.dallevex.mtp.hyns;

import com.dallevex.mtp.data.transporter.TransportRequestListener;
import com.dallevex.mtp.data.transporter.param.HttpParams;

import app.http.SizedResponse;

import data.transport.BaseTransporter;

/**
 * The HTTP side of the network service: sends HttpParams and answers with the raw response, and
 * tells its NSStat about each request. The app hands one in at start (net.renvanix.HttpTransporter).
 */
public abstract class NSHttpTransporter extends BaseTransporter<HttpParams, SizedResponse> {

    public abstract void sendRequest(HttpParams params, TransportRequestListener<SizedResponse> listener);

    public abstract boolean cancelRequest(HttpParams params);

    public abstract NSStat getStat();

    @Override
    public void transport(HttpParams params, TransportRequestListener<SizedResponse> listener) {
        sendRequest(params, listener);
    }

    @Override
    public boolean canHandle(HttpParams params) {
        return params != null && params.getUrl() != null;
    }
}
