/*
 * Unwraps responses by subscribing to an upstream of NSResponse and emitting each response's
 * getData() value. Settings set on this observable are also written to the upstream, so the call
 * executes with them.
 */
package app.rx2;

import io.reactivex.Observer;

import com.dallevex.mtp.hyns.NSResponse;
import com.dallevex.mtp.hyns.NSSettings;

import io.reactivex.disposables.Disposable;

import io.reactivex.plugins.RxJavaPlugins;

public class BodyObservable<T> extends NSObservable<T> {

  public final NSObservable<NSResponse<T>> upstream;

  public BodyObservable(NSObservable<NSResponse<T>> upstream) {
    this.upstream = upstream;
    // Because setSettings is overridden, copying the upstream's settings here also writes them
    // back to the upstream.
    setSettings(upstream.getSettings());
  }


  @Override public void subscribeActual(Observer<? super T> observer) {
    // Each subscription wraps the downstream observer in a new BodyObserver, which forwards
    // subscription, completion and errors unchanged.
    upstream.subscribe(new BodyObserver<T>(observer));
  }

  @Override public NSObservable<T> setSettings(NSSettings settings) {
    upstream.setSettings(settings);
    return super.setSettings(settings);
  }

  public static class BodyObserver<R> implements Observer<NSResponse<R>> {

    public final Observer<? super R> observer;
    public boolean terminated;

    public BodyObserver(Observer<? super R> observer) {
      this.observer = observer;
    }

    @Override public void onSubscribe(Disposable disposable) {
      observer.onSubscribe(disposable);
    }

    @Override public void onNext(NSResponse<R> response) {
      observer.onNext(response.getData());
    }

    @Override public void onError(Throwable throwable) {
      if (!terminated) {
        observer.onError(throwable);
      } else {
        Throwable broken = new AssertionError(
            "This should never happen! Report as a bug with the full stacktrace.");
        broken.initCause(throwable);
        RxJavaPlugins.onError(broken);
      }
    }

    @Override public void onComplete() {
      if (!terminated) {
        observer.onComplete();
      }
    }
  }
}
