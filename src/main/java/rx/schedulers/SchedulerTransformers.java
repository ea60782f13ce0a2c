/*
 * Supplies reusable RxJava ObservableTransformers, applied with compose, that move an Observable's
 * subscription work onto the RxSchedulers background scheduler. Three of the four,
 * mainThreadTransformer, ioObserveTransformer and ioObserveDefaultTransformer, also switch
 * downstream delivery to the Android main thread, and all three behave the same way.
 * subscribeMainTransformer only sets the subscription scheduler.
 */
package rx.schedulers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import schedulers.RxSchedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SchedulerTransformers {
    /**
     * 在RxSchedulers.background()上订阅，在MainScheduler上回调
     * @param <T> 数据类型
     */
    public static <T> ObservableTransformer<T, T> mainThreadTransformer() {
        // Subscribes on the background scheduler and delivers results on the main scheduler.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // observeOn hands each onNext, onError and onComplete over to the main looper, so
                // subscribers may touch views. Upstream operators still run on the background
                // thread chosen by subscribeOn.
                return upstream.subscribeOn(RxSchedulers.background()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 在RxSchedulers.background()上订阅，在MainScheduler上回调
     * @param <T> 数据类型
     */
    public static <T> ObservableTransformer<T, T> ioObserveTransformer() {
        // Each call builds a new stateless transformer, so one instance can be shared across
        // chains.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(RxSchedulers.background()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * 在RxSchedulers.background()上订阅
     * @param <T> 数据类型
     */
    public static <T> ObservableTransformer<T, T> subscribeMainTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // With no observeOn, downstream callbacks run on the thread the source emits on.
                // For a synchronous source that is the background thread, so UI work must switch
                // threads itself.
                return upstream.subscribeOn(RxSchedulers.background());
            }
        };
    }

    /**
     * 在RxSchedulers.background()上订阅，在MainScheduler上回调
     * @param <T> 数据类型
     */
    public static <T> ObservableTransformer<T, T> ioObserveDefaultTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(RxSchedulers.background()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
