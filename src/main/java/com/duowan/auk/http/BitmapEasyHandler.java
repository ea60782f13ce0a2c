package com.duowan.auk.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.List;
import java.util.Map;

/**
 * An HttpClient handler that takes the answer as an image: the body decoded as a Bitmap on
 * success; a failed request or a body that is no image is a failure.
 */
public abstract class BitmapEasyHandler implements HttpClient.HttpHandler {

    public abstract void onSuccess(Bitmap response);

    public abstract void onFailure();

    @Override
    public void onSuccess(int statusCode, Map<String, List<String>> headers, byte[] content) {
        Bitmap bitmap = content == null || content.length == 0 ? null
                : BitmapFactory.decodeByteArray(content, 0, content.length);
        if (bitmap == null) {
            onFailure();
        } else {
            onSuccess(bitmap);
        }
    }

    @Override
    public void onFailure(int statusCode, Map<String, List<String>> headers, byte[] content, Exception e) {
        onFailure();
    }
}
