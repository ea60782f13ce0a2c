package com.dallevex.live.talnoto.api;

/**
 * The page that a React navigation is about to open; an interceptor may replace its url.
 */
public class InterceptorData {

    public String url;

    public InterceptorData(String url) {
        this.url = url;
    }
}
