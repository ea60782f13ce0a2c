/*
 * RxJava observer that ignores subscription, values and completion and only logs an error's
 * toString; subclasses can override the callbacks they need.
 */
package rxutil;

import io.reactivex.Observer;

import com.duowan.auk.util.L;

import io.reactivex.disposables.Disposable;

public class EmptyObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onError(Throwable e) {
        L.error(e.toString());
    }

    @Override
    public void onComplete() {

    }
}
