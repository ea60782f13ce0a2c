package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;

/**
 * Stands in for OkGo's request base (no served artifact): the url, its headers and a tag, shared by
 * the request kinds; the tag lets OkGo cancel requests together.
 */
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected final okhttp3.Request.Builder builder;

    public Request(String url) {
        this.url = url;
        this.builder = new okhttp3.Request.Builder().url(url);
    }

    public String getUrl() {
        return url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        builder.tag(tag);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        builder.header(key, value);
        return (R) this;
    }

    protected okhttp3.OkHttpClient client() {
        return OkGo.getInstance().getOkHttpClient();
    }
}
