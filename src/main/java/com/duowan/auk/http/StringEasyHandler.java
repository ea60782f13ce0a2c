package com.duowan.auk.http;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * An HttpClient handler that takes the answer as text: the body decoded as UTF-8 on success, the
 * error's message (or the status and body) on failure.
 */
public abstract class StringEasyHandler implements HttpClient.HttpHandler {

    public abstract void onSuccess(String response);

    public abstract void onFailure(String error);

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
        onSuccess(content == null ? "" : new String(content, StandardCharsets.UTF_8));
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Exception e) {
        if (e != null && e.getMessage() != null) {
            onFailure(e.getMessage());
        } else {
            onFailure(statusCode + (content == null ? "" : " " + new String(content, StandardCharsets.UTF_8)));
        }
    }
}
