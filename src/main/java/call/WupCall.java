package call;

import com.dallevex.mtp.hyns.NSCall;
import com.dallevex.mtp.hyns.NSResponse;
import com.dallevex.mtp.hyns.NSSettings;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

/**
 * What an NS api method returns: an Observable that sends its request on each subscription (with
 * the settings given by withSettings, else the default ones), emits the decoded response and
 * completes, or fails with the request's DataException.
 */
public class WupCall<T> extends Observable<T> {

    private final NSCall<T> mCall;
    /** Set instead of mCall for a stream made by create(source). */
    private final Observable<T> mCreated;
    private NSSettings mSettings = NSSettings.DEFAULT;

    public WupCall(NSCall.Request<T> request) {
        mCall = new NSCall<>(request);
        mCreated = null;
    }

    private WupCall(Observable<T> created) {
        mCall = null;
        mCreated = created;
    }

    /** Observable.create under the name WupCall, as callers write it. */
    public static <T> WupCall<T> create(ObservableOnSubscribe<T> source) {
        return new WupCall<T>(Observable.create(source));
    }

    public WupCall<T> withSettings(NSSettings settings) {
        mSettings = settings == null ? NSSettings.DEFAULT : settings;
        return this;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        Observable<T> source = mCreated != null ? mCreated : Observable.create(new ObservableOnSubscribe<T>() {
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
        source.subscribe(observer);
    }
}
