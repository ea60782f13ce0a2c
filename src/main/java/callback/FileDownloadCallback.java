package callback;

import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

import network.HttpResult;

/**
 * A file download callback that hands its outcome on as the app's HttpResult: the body is the
 * file written to destFileDir/destFileName; an error carries the failure.
 */
public abstract class FileDownloadCallback extends FileCallback {

    public FileDownloadCallback(String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
    }

    public abstract void onSuccess(HttpResult<File> response);

    public void onError(HttpResult<File> response) {
    }

    @Override
    public final void onSuccess(Response<File> response) {
        onSuccess(HttpResult.success(true, response.body(), null, null));
    }

    @Override
    public final void onError(Response<File> response) {
        onError(HttpResult.<File>error(false, null, null, response.getException()));
    }
}
