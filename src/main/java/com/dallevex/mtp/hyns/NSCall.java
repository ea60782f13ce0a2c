package com.dallevex.mtp.hyns;

import com.dallevex.mtp.data.exception.DataException;
import com.dallevex.mtp.hyns.wup.WupError;

/**
 * One request of an NS api method, run when asked: execute() sends it on the calling thread,
 * enqueue() on a background thread with the answer handed to the callback. Transport failures are
 * retried as often as the settings say; a server's error answer (WupError) is not.
 */
public class NSCall<T> implements Cloneable {

    /** Sends the request once with the given settings. */
    public interface Request<T> {
        NSResponse<T> send(NSSettings settings) throws DataException;
    }

    private final Request<T> mRequest;
    private volatile boolean mCanceled;

    public NSCall(Request<T> request) {
        mRequest = request;
    }

    public NSResponse<T> execute(NSSettings settings) throws DataException {
        return run(mRequest, settings == null ? NSSettings.DEFAULT : settings);
    }

    static <T> NSResponse<T> run(Request<T> request, NSSettings settings) throws DataException {
        for (int attempt = 0; ; attempt++) {
            try {
                return request.send(settings);
            } catch (WupError e) {
                throw e;
            } catch (DataException e) {
                if (attempt >= settings.getRetryCount()) {
                    throw e;
                }
            }
        }
    }

    public void enqueue(NSCallback<T> callback) {
        enqueue(callback, null);
    }

    public void enqueue(final NSCallback<T> callback, final NSSettings settings) {
        MtpMarsTransporter.DispatcherThread.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (mCanceled) {
                    callback.onCancelled();
                    return;
                }
                NSResponse<T> response;
                try {
                    response = execute(settings);
                } catch (DataException e) {
                    if (mCanceled) {
                        callback.onCancelled();
                    } else {
                        callback.onError(e instanceof NSException ? (NSException) e : new NSException(e));
                    }
                    return;
                }
                if (mCanceled) {
                    callback.onCancelled();
                } else {
                    callback.onResponse(response);
                }
            }
        });
    }

    public void cancel() {
        mCanceled = true;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    @Override
    public NSCall<T> clone() {
        return new NSCall<>(mRequest);
    }
}
