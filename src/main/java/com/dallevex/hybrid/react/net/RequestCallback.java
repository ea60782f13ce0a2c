package com.dallevex.hybrid.react.net;

/**
 * The outcome of one NetService request, handed back with the request that was sent.
 */
public interface RequestCallback<Req, Resp> {

    void onResponse(Req request, Resp response);

    void onError(Req request, Exception error);
}
