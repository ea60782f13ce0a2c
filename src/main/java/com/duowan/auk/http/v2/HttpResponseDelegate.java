package com.duowan.auk.http.v2;

/**
 * The response side of an HTTP request: the type that the request's answer is read into.
 */
public interface HttpResponseDelegate<Rsp> {
}
