package callback;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import network.HttpResult;

/**
 * A request callback that hands its outcome on as the app's HttpResult: the body is what
 * convertResponse made of the HTTP response; an error carries the failure.
 */
public abstract class BaseCallback<T> extends AbsCallback<T> {

    public abstract T convertResponse(okhttp3.Response response) throws Throwable;

    public abstract void onSuccess(HttpResult<T> result);

    public void onError(HttpResult<T> result) {
    }

    @Override
    public final T convertResponse(okhttp3.Response response, Progress progress) throws Throwable {
        return convertResponse(response);
    }

    @Override
    public final void onSuccess(Response<T> response) {
        onSuccess(HttpResult.success(true, response.body(), null, null));
    }

    @Override
    public final void onError(Response<T> response) {
        onError(HttpResult.<T>error(false, null, null, response.getException()));
    }
}
