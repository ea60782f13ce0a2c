/*
 * Turns an NSCall into the reactive type its flags select. The call is first wrapped in a
 * CallObservable, which emits the raw NSResponse. That observable is then optionally wrapped as
 * Result2 items or bare bodies, and finally converted to a Flowable, Completable, Single or Maybe,
 * or returned as the Observable itself.
 */
package app.rx2;

import io.reactivex.Scheduler;
import io.reactivex.Observable;

import com.dallevex.mtp.hyns.NSCall;
import com.dallevex.mtp.hyns.NSCallAdapter;

import io.reactivex.BackpressureStrategy;

import java.lang.reflect.Type;

public class CallAdapter<R> implements NSCallAdapter<Object, NSCall> {
    public final Type responseType;
    public final Scheduler scheduler;
    public final boolean isResult;
    public final boolean isBody;
    public final boolean isVoid;
    public final boolean isCompletable;
    public final boolean isSingle;
    public final boolean isMaybe;
    public final boolean isLatest;

    public CallAdapter(Type responseType, boolean isResult, boolean isBody, boolean isLatest, boolean isCompletable,
                boolean isSingle, boolean isMaybe) {
        this.isVoid = false;
        this.responseType = responseType;
        this.scheduler = null;
        this.isResult = isResult;
        this.isBody = isBody;
        this.isLatest = isLatest;
        this.isCompletable = isCompletable;
        this.isSingle = isSingle;
        this.isMaybe = isMaybe;
    }

    @Override
    public Object adapt(NSCall call) {
        CallObservable<R> responseObservable;
        responseObservable = new CallObservable<>(call);

        Observable<?> observable;
        // isResult takes precedence over isBody; with both false, subscribers receive the
        // NSResponse itself.
        if (isResult) {
            observable = new ResultObservable<>(responseObservable);
        } else if (isBody) {
            observable = new BodyObservable<>(responseObservable);
        } else {
            observable = responseObservable;
        }

        if (scheduler != null) {
            observable = observable.subscribeOn(scheduler);
        }

        // The first true flag in this order decides the return type. For example, isLatest and
        // isSingle both true yield a Flowable with LATEST backpressure, never a Single.
        if (isLatest) {
            return observable.toFlowable(BackpressureStrategy.LATEST);
        }

        if (isCompletable) {
            return observable.ignoreElements();
        }
        if (isSingle) {
            // singleOrError signals an error when nothing is emitted, whereas singleElement just
            // completes empty.
            return observable.singleOrError();
        }
        if (isMaybe) {
            return observable.singleElement();
        }
        return observable;
    }

}
