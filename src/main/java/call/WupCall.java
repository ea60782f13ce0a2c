package call;

import com.dallevex.mtp.hyns.NSResponse;

import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

/**
 * What an NS api method returns: an Observable that sends its request on each subscription,
 * emits the decoded response and completes, or fails with the request's DataException.
 */
public class WupCall<T> extends Observable<T> {

    private final Callable<NSResponse<T>> mRequest;

    public WupCall(Callable<NSResponse<T>> request) {
        mRequest = request;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                NSResponse<T> response;
                try {
                    response = mRequest.call();
                } catch (Throwable e) {
                    emitter.tryOnError(e);
                    return;
                }
                if (response != null && response.getData() != null) {
                    emitter.onNext(response.getData());
                }
                emitter.onComplete();
            }
        }).subscribe(observer);
    }
}
