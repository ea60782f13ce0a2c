/*
 * Executes an NSCall synchronously for each subscriber, emits its one response, then completes.
 * Disposing the subscription cancels the call and suppresses any later emission. Failures go to
 * onError unless the subscription was already disposed, and a failure after completion goes to
 * RxJavaPlugins.
 */
package app.rx2;

import io.reactivex.Observer;

import com.dallevex.mtp.hyns.NSCall;
import com.dallevex.mtp.hyns.NSResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;

import io.reactivex.plugins.RxJavaPlugins;

public class CallObservable<T> extends NSObservable<NSResponse<T>> {

    public final NSCall<T> call;

    public CallObservable(NSCall<T> call) {
        this.call = call;
    }

    @Override
    public void subscribeActual(Observer<? super NSResponse<T>> observer) {
        // Each subscription works on its own clone of the call.
        NSCall<T> call = this.call.clone();
        // The disposable is handed to the observer before the blocking execute, so the observer
        // can cancel the call while it runs.
        CallDisposable disposable = new CallDisposable(call);
        observer.onSubscribe(disposable);

        boolean terminated = false;
        try {
            // Blocks the subscribing thread and uses whatever settings this observable holds at
            // subscription time.
            NSResponse<T> response = call.execute(getSettings());
            if (!disposable.isDisposed()) {
                observer.onNext(response);
            }

            if (!disposable.isDisposed()) {
                // The flag is set before onComplete, so an exception thrown from onComplete goes
                // to RxJavaPlugins instead of a second terminal onError.
                terminated = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            if (terminated) {
                RxJavaPlugins.onError(t);
            } else if (!disposable.isDisposed()) {
                // If onError itself throws, the original and the new exception are reported
                // together rather than one being lost.
                try {
                    observer.onError(t);
                } catch (Throwable inner) {
                    Exceptions.throwIfFatal(inner);
                    RxJavaPlugins.onError(new CompositeException(t, inner));
                }
            }
        }
    }

    public static final class CallDisposable
            implements Disposable {

        public final NSCall<?> call;
        /**
         * Volatile because dispose can run on a different thread from the one blocked in execute.
         */
        public volatile boolean disposed;

        public CallDisposable(NSCall<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            disposed = true;
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
