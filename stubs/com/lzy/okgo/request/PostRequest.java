package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Stands in for OkGo's POST request (no served artifact): a multipart form of the given file
 * parts, sent with OkGo's OkHttp client on a background thread. The callback hears onStart and the
 * upload progress, then onSuccess or onError and onFinish, all on the main thread. A status outside
 * 2xx is an error.
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * The body here is always a multipart form, even with no file part, whereas OkGo sends
     * multipart only when files are added or multipart is forced.
     */
    private final MultipartBody.Builder mForm = new MultipartBody.Builder().setType(MultipartBody.FORM);

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> params(String key, File file, String fileName) {
        // Each file part is typed application/octet-stream whatever its name, whereas OkGo guesses
        // the type from the file name.
        mForm.addFormDataPart(key, fileName, RequestBody.create(file, MediaType.parse("application/octet-stream")));
        return this;
    }

    public void execute(final AbsCallback<T> callback) {
        final Progress progress = new Progress();
        progress.url = url;
        final RequestBody body = countingBody(mForm.build(), progress, callback);
        final Call call = client().newCall(builder.post(body).build());
        callback.onStart(this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Response<T> result;
                try (okhttp3.Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        result = Response.error(new IOException("HTTP " + response.code()), response.code(), response.message());
                    } else {
                        result = Response.success(callback.convertResponse(response, progress), response.code(), response.message());
                    }
                } catch (Throwable e) {
                    progress.status = Progress.ERROR;
                    progress.exception = e;
                    result = Response.error(e, -1, String.valueOf(e.getMessage()));
                }
                final Response<T> done = result;
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (done.isSuccessful()) {
                            callback.onSuccess(done);
                        } else {
                            callback.onError(done);
                        }
                        callback.onFinish();
                    }
                });
            }
        }, "OkGo-" + url).start();
    }

    /** Wraps the body so that each written chunk updates progress and is posted to uploadProgress. */
    private static <T> RequestBody countingBody(final RequestBody delegate, final Progress progress, final AbsCallback<T> callback) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return delegate.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return delegate.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                progress.totalSize = contentLength();
                progress.currentSize = 0;
                progress.status = Progress.LOADING;
                Sink counting = new ForwardingSink(sink) {
                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        progress.currentSize += byteCount;
                        if (progress.totalSize > 0) {
                            progress.fraction = progress.currentSize * 1f / progress.totalSize;
                        }
                        // Every written chunk posts its own progress update, whereas OkGo limits
                        // these updates to a fixed refresh interval.
                        sMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.uploadProgress(progress);
                            }
                        });
                    }
                };
                BufferedSink buffered = Okio.buffer(counting);
                delegate.writeTo(buffered);
                buffered.flush();
            }
        };
    }
}
