/*
 * Converts an upstream of NSResponse into Result2 items. A successful response becomes a success
 * item, and an upstream error becomes an error item followed by onComplete, so subscribers never
 * see the call's failure through onError.
 */
package app.rx2;

import io.reactivex.Observer;
import io.reactivex.Observable;

import com.dallevex.mtp.hyns.NSResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;

import io.reactivex.plugins.RxJavaPlugins;

public class ResultObservable<T> extends NSObservable<Result2<T>> {
  public final Observable<NSResponse<T>> upstream;

  public ResultObservable(Observable<NSResponse<T>> upstream) {
    this.upstream = upstream;
  }

  @Override public void subscribeActual(Observer<? super Result2<T>> observer) {
    upstream.subscribe(new ResultObserver<T>(observer));
  }

  public static class ResultObserver<R> implements Observer<NSResponse<R>> {
    public final Observer<? super Result2<R>> observer;

    public ResultObserver(Observer<? super Result2<R>> observer) {
      this.observer = observer;
    }

    @Override public void onSubscribe(Disposable disposable) {
      observer.onSubscribe(disposable);
    }

    @Override public void onNext(NSResponse<R> response) {
      observer.onNext(Result2.success(response));
    }

    /**
     * If delivering the error item throws, that exception is passed to onError and completion is
     * skipped. If onError also throws, both are reported to RxJavaPlugins together.
     */
    @Override public void onError(Throwable throwable) {
      try {
        observer.onNext(Result2.<R>error(throwable));
      } catch (Throwable t) {
        try {
          observer.onError(t);
        } catch (Throwable inner) {
          Exceptions.throwIfFatal(inner);
          RxJavaPlugins.onError(new CompositeException(t, inner));
        }
        return;
      }
      observer.onComplete();
    }

    @Override public void onComplete() {
      observer.onComplete();
    }
  }
}
