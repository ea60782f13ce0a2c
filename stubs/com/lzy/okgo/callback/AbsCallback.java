package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

/**
 * Stands in for OkGo's callback (no served artifact): convertResponse turns the HTTP response into
 * the result on the request's thread, reporting downloadProgress as it goes; onStart, uploadProgress,
 * onSuccess or onError, then onFinish, come on the main thread.
 */
public abstract class AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response, Progress progress) throws Throwable;

    public abstract void onSuccess(Response<T> response);

    public void onError(Response<T> response) {
    }

    public void downloadProgress(Progress progress) {
    }

    public void onStart(com.lzy.okgo.request.base.Request<T, ? extends com.lzy.okgo.request.base.Request> request) {
    }

    public void uploadProgress(Progress progress) {
    }

    public void onFinish() {
    }
}
