package call;

import com.dallevex.mtp.hyns.NSCall;
import com.dallevex.mtp.hyns.NSResponse;
import com.dallevex.mtp.hyns.NSSettings;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

/**
 * What an NS api method returns: an Observable that sends its request on each subscription (with
 * the settings given by withSettings, else the default ones), emits the decoded response and
 * completes, or fails with the request's DataException.
 */
public class WupCall<T> extends Observable<T> {

    private final NSCall<T> mCall;
    /** Set instead of mCall for a call made by c(transformer): the composed stream. */
    private final Observable<T> mComposed;
    private NSSettings mSettings = NSSettings.DEFAULT;
    private Scheduler mSubscribeOn;
    private Scheduler mObserveOn;

    public WupCall(NSCall.Request<T> request) {
        mCall = new NSCall<>(request);
        mComposed = null;
    }

    private WupCall(Observable<T> composed) {
        mCall = null;
        mComposed = composed;
    }

    /** Observable.create as a WupCall, so that a stream made by a caller has the short names too. */
    public static <T> WupCall<T> create(ObservableOnSubscribe<T> source) {
        return new WupCall<T>(Observable.create(source));
    }

    public WupCall<T> withSettings(NSSettings settings) {
        mSettings = settings == null ? NSSettings.DEFAULT : settings;
        return this;
    }

    /** The scheduler that sends the request (subscribeOn), under the short name api callers use. */
    public WupCall<T> L(Scheduler scheduler) {
        mSubscribeOn = scheduler;
        return this;
    }

    /** The scheduler that the response is delivered on (observeOn), under the short name api callers use. */
    public WupCall<T> y(Scheduler scheduler) {
        mObserveOn = scheduler;
        return this;
    }

    /** as(converter) under the short name api callers use, e.g. to bind the call to a lifecycle. */
    public final <R> R a(ObservableConverter<T, ? extends R> converter) {
        return as(converter);
    }

    /** compose(transformer) under the short name api callers use; the result keeps the short names. */
    public final <R> WupCall<R> c(ObservableTransformer<? super T, ? extends R> transformer) {
        return new WupCall<R>(compose(transformer));
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable<T> source = mComposed != null ? mComposed : Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> emitter) {
                NSResponse<T> response;
                try {
                    response = mCall.execute(mSettings);
                } catch (Throwable e) {
                    emitter.tryOnError(e);
                    return;
                }
                if (response != null && response.getData() != null) {
                    emitter.onNext(response.getData());
                }
                emitter.onComplete();
            }
        });
        if (mSubscribeOn != null) {
            source = source.subscribeOn(mSubscribeOn);
        }
        if (mObserveOn != null) {
            source = source.observeOn(mObserveOn);
        }
        source.subscribe(observer);
    }
}
